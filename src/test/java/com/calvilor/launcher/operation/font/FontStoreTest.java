package com.calvilor.launcher.operation.font;

import static com.calvilor.launcher.operation.OpsTestSupport.texts;
import static com.calvilor.launcher.operation.OpsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.operation.OpsTestSupport;
import com.calvilor.launcher.operation.appdownload.AppDownloadService;
import com.calvilor.launcher.operation.store.StoreActivity;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.stub.OpsServer;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class FontStoreTest {

    @Before
    public void setUp() throws Exception {
        OpsTestSupport.setUpDevice();
        OpsServer.start();
        Robolectric.buildService(AppDownloadService.class).create().startCommand(0, 1);
        // The launcher is not in front, so a finished font is offered by FontApplyActivity.
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
    }

    @After
    public void tearDown() {
        OpsServer.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fontStoreListsDownloadsAndAppliesAFont() throws Exception {
        // The home screen is up before the font is applied.
        UiTestSupport.setUp();
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        FontActivity store = Robolectric.buildActivity(FontActivity.class).setup().get();
        final ListView list = (ListView) store.findViewById(R.id.downloadlist);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        List<String> names = Arrays.asList(texts(list.getChildAt(0)).get(0), texts(list.getChildAt(1)).get(0));
        assertEquals(Arrays.asList("Round Hand", "Brush Script"), names);

        list.getChildAt(0).findViewById(R.id.store_btn_action).performClick();
        waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return started != null && FontApplyActivity.class.getName().equals(started.getComponent().getClassName());
        });
        File font = new File(StorageUtil.getApkDir(RuntimeEnvironment.getApplication()), "roundhand.ttf");
        assertEquals(OpsServer.FONT_SIZE, font.length());
        final String apply = store.getString(R.string.widget_apply);
        waitFor(() -> texts(list.getChildAt(0)).contains(apply));

        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FontApplyActivity confirm = Robolectric.buildActivity(FontApplyActivity.class, offer).setup().get();
        clickText(confirm.getWindow().getDecorView(), confirm.getString(android.R.string.ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(font.getAbsolutePath(), SharedPreferencesUtils.getCustomFont(store));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra(FontUtil.KEY_FONT_CHANGE, false));

        // The running launcher builds its views again; a home label now draws in the new font.
        home.newIntent(restart);
        UiTestSupport.waitFor(() -> !UiTestSupport.find(home.get().getViewManager().getHomeView(),
                BubbleTextView.class).isEmpty());
        BubbleTextView label = UiTestSupport.find(home.get().getViewManager().getHomeView(),
                BubbleTextView.class).get(0);
        Paint served = new Paint();
        served.setTextSize(label.getTextSize());
        served.setTypeface(Typeface.createFromFile(font));
        Paint plain = new Paint();
        plain.setTextSize(label.getTextSize());
        float width = label.getPaint().measureText("iiii");
        assertEquals(served.measureText("iiii"), width, 0.01f);
        assertNotEquals(plain.measureText("iiii"), width, 0.01f);
    }

    @Test
    public void appFromTheStoreIsStillInstalledAfterAFont() throws Exception {
        assertFalse(AppDownloadService.isServiceInstalling());
        FontActivity fonts = Robolectric.buildActivity(FontActivity.class).setup().get();
        final ListView list = (ListView) fonts.findViewById(R.id.downloadlist);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.store_btn_action).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(FontApplyActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // An app downloaded from the store afterwards is handed to the system installer.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        final View page = store.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vPager + ":0").getView();
        final ListView apps = (ListView) page.findViewById(R.id.applist);
        waitFor(() -> apps.getChildCount() > 0);
        apps.getChildAt(0).findViewById(R.id.btn_download).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(new File(StorageUtil.getApkDir(store), "skynotes.apk").getAbsolutePath(),
                installer.getData().getPath());
    }

    private static void clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
