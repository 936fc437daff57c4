package com.calvilor.launcher;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvilor.launcher.app.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The guide covers the home screen on the first start only: its pages unlock, are swiped
 * through, and the start button ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    static void swipeLeft(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float y = loc[1] + view.getHeight() / 2f;
        float x = loc[0] + view.getWidth() * 0.8f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x - i * view.getWidth() * 0.06f, y, 0);
            view.getRootView().dispatchTouchEvent(ev);
            ev.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void guideShowsItsPagesOnTheFirstStartOnly() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        GuideView guide = find(launcher.getWindow().getDecorView(), GuideView.class).get(0);
        GuideViewPager pager = find(guide, GuideViewPager.class).get(0);
        assertTrue(guide.getGuideViewOnShown());
        // Locked at first, the pages unlock after a few seconds.
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        swipeLeft(pager);
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        launcher.findViewById(R.id.mapButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, guide.getVisibility());

        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        guide = find(again.getWindow().getDecorView(), GuideView.class).get(0);
        assertFalse(guide.getGuideViewOnShown());
        assertEquals(0, guide.getChildCount());
    }
}
