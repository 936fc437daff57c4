package com.calvilor.launcher.ui.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.HomeAppearanceSetting;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.app.LauncherPreference;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.homeview.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The page-turn effect chosen in the effect list (launcher menu, settings, appearance) is stored
 * and the home screen turns its pages with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class EffectListTest {
    private View root;

    @Test
    public void chosenEffectTurnsTheHomePages() throws Exception {
        UiTestSupport.setUp();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Workspace workspace = launcher.getViewManager().getWorkspace();
        root = launcher.getWindow().getDecorView();
        UiTestSupport.waitFor(() -> workspace.getChildCount() > 1 && workspace.getWidth() > 0);

        launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MENU));
        launcher.getPopupWindow().getContentView().findViewById(R.id.menu_desktop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        LauncherPreference settings = next(launcher, LauncherPreference.class);
        tap(settings, "appearance_set");
        HomeAppearanceSetting appearance = next(settings, HomeAppearanceSetting.class);
        tap(appearance, "scroll_type");
        EffectListActivity effects = next(appearance, EffectListActivity.class);
        String fade = effects.getString(R.string.effect_fade);
        for (TextView title : UiTestSupport.find(effects.findViewById(R.id.effect_grid_view),
                TextView.class)) {
            if (title.getId() == R.id.effect_thumbnail_title && fade.contentEquals(title.getText())) {
                ((View) title.getParent()).findViewById(R.id.btn_apply).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // A finger halfway across: the page being left fades out.
        View page = workspace.getChildAt(workspace.getCurrentScreen());
        int[] loc = new int[2];
        workspace.getLocationOnScreen(loc);
        float x = loc[0] + workspace.getWidth() * 0.8f;
        float y = loc[1] + workspace.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i <= 8; i++) {
            touch(MotionEvent.ACTION_MOVE, x - i * workspace.getWidth() * 0.05f, y, down);
        }
        assertTrue(page.getAlpha() < 0.9f);
    }

    /** Starts the activity the last one asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row of a setting. */
    private static void tap(PreferenceActivity screen, String key) {
        ListView list = screen.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == screen.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
    }

    private void touch(int action, float x, float y, long downTime) {
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(ev);
        ev.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888)));
    }
}
