package com.calvilor.launcher.ui.widget.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.font.FontActivity;
import com.calvilor.launcher.stub.OpsServer;
import com.calvilor.launcher.thememanager.ui.BaiduThemeActivity;
import com.calvilor.launcher.thememanager.ui.BaiduWallpaperActivity;
import com.calvilor.launcher.ui.widget.baidu.ads.viewpager.VerticalViewPager;
import com.calvilor.launcher.ui.widget.baidu.searchbar.SearchActivity;
import com.calvilor.launcher.ui.widget.baidu.torch.TorchView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * The smaller built-in widgets, each placed as the home screen does: the clock shows the time,
 * the torch turns the flash on and off, the search bar opens the search screen, the beautify
 * widget opens the theme, wallpaper and font screens, and the banner pages by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class BuiltInWidgetsTest {
    private Application app;
    private Activity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        OpsServer.stop();
    }

    @Test
    public void clockShowsTheTime() throws Exception {
        Calendar now = Calendar.getInstance();
        now.set(2024, Calendar.MAY, 1, 13, 37, 5);
        SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
        BaiduWidgetHostView host = WidgetHost.place(home, 5, null);
        TextClock time = (TextClock) ((ViewGroup) ((ViewGroup) host.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(time.is24HourModeEnabled() ? "13:37" : "1:37", time.getText().toString());
    }

    @Test
    public void torchTurnsTheFlashOnAndOff() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        BaiduWidgetHostView host = WidgetHost.place(home, 8, null);
        View torch = host.getChildAt(0);
        ImageView image = host.findViewById(R.id.torchImage);

        torch.performClick();
        Camera camera = TorchView.mCamera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(R.drawable.torch_close, shadowOf(image.getBackground()).getCreatedFromResId());

        torch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(R.drawable.torch_open, shadowOf(image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchBarOpensTheSearchScreen() throws Exception {
        BaiduWidgetHostView host = WidgetHost.place(home, 1, null);
        ((EditText) host.findViewById(R.id.search_text)).setText("weather beijing");
        host.findViewById(R.id.search_icon).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.baidu.com/s?word=weather%20beijing", intent.getStringExtra("link"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        WebView page = search.findViewById(R.id.webview);
        assertEquals(intent.getStringExtra("link"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void beautifyWidgetOpensItsScreens() throws Exception {
        Class<?>[] screens = { BaiduWallpaperActivity.class, BaiduThemeActivity.class, FontActivity.class };
        int[] icons = { R.id.widget_wallpaper, R.id.widget_theme, R.id.widget_font };
        BaiduWidgetHostView host = WidgetHost.place(home, 10, null);
        for (int i = 0; i < icons.length; i++) {
            host.findViewById(R.id.widget_theme_icon).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog fan = ShadowDialog.getLatestDialog();
            assertTrue(fan.isShowing());
            View shownFan = null;
            for (int v : new int[] { R.id.theme_popup_center, R.id.theme_popup_top_left, R.id.theme_popup_top_right,
                    R.id.theme_popup_top, R.id.theme_popup_left, R.id.theme_popup_right }) {
                if (fan.findViewById(v).getVisibility() == View.VISIBLE) {
                    shownFan = fan.findViewById(v);
                }
            }
            shownFan.findViewById(icons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(!fan.isShowing());
        }
    }

    @Test
    public void bannerPagesByItself() throws Exception {
        OpsServer.start();
        BaiduWidgetHostView host = WidgetHost.place(home, 12, null);
        VerticalViewPager pager = host.findViewById(R.id.banner_viewpager);
        assertTrue(WidgetHost.await(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null, 10000));
        int first = pager.getCurrentItem();
        View firstPage = shownPage(pager);
        // the pages show the banner items of the operations list
        assertTrue(Arrays.asList("Notes that follow you", "Race through space")
                .contains(((TextView) firstPage.findViewById(R.id.item_text)).getText().toString()));
        // The banner stays on its page for 3 s after it is built, and for 3 s more before it moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(first + 1, pager.getCurrentItem());
        assertNotSame(firstPage, shownPage(pager));
        assertEquals(pager.getCurrentItem() * pager.getHeight(), pager.getScrollY());
    }

    /** The banner page in view. */
    private static View shownPage(VerticalViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getTop() == pager.getScrollY()) {
                return page;
            }
        }
        return null;
    }
}
