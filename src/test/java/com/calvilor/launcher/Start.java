package com.calvilor.launcher;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.ui.homeview.DockBar;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.ui.logic.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, with Robolectric as the host: installs the apps the default workspace names, builds
 * the home activity, passes the first-start guide as a user does, prints what the home screen shows
 * and writes a picture of the window to target/home.png. Run: mvn -B test -Dtest=Start
 * The statistics SDK's sample app: mvn -B test -Dtest=Start#sample (target/sample.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final String[][] APPS = { { "com.android.settings/.Settings", "Settings" },
            { "com.android.camera2/com.android.camera.CameraLauncher", "Camera" },
            { "com.android.gallery3d/.app.GalleryActivity", "Gallery" },
            { "com.android.calendar/.AllInOneActivity", "Calendar" },
            { "com.android.deskclock/.DeskClock", "Clock" },
            { "com.android.calculator2/.Calculator", "Calculator" } };

    @Test
    public void start() throws Exception {
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String[] app : APPS) {
            ComponentName cn = ComponentName.unflattenFromString(app[0]);
            ActivityInfo activity = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addActivityIfNotPresent(cn);
            activity.nonLocalizedLabel = app[1];
            activity.exported = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, main);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ViewManager viewManager = launcher.getViewManager();
        DockBar dock = viewManager.getHomeView().mDockBar;
        for (int i = 0; i < 300 && dock.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The guide's pages unlock after a few seconds; swipe to its last page and press start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        GuideViewPager guide = find(launcher.getWindow().getDecorView(), GuideViewPager.class).get(0);
        GuideTest.swipeLeft(guide);
        GuideTest.swipeLeft(guide);
        launcher.findViewById(R.id.mapButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Workspace workspace = viewManager.getWorkspace();
        System.out.println("Home screen: " + workspace.getChildCount() + " pages, showing page "
                + (workspace.getCurrentScreen() + 1));
        for (int p = 0; p < workspace.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) workspace.getChildAt(p);
            List<Object> tags = new ArrayList<Object>();
            for (int i = 0; i < page.getChildCount(); i++) {
                tags.add(page.getChildAt(i).getTag());
            }
            System.out.println("Page " + (p + 1) + ":" + items(tags));
        }
        List<Object> tags = new ArrayList<Object>();
        for (Object item : dock.mDockBarItemsOrder) {
            tags.add(((View) item).getTag());
        }
        System.out.println("Dock:" + items(tags));
        draw(launcher, "target/home.png");
    }

    @Test
    public void sample() throws Exception {
        draw(Robolectric.buildActivity(com.example.ubcsdk.MainActivity.class).setup().get(), "target/sample.png");
    }

    private static void draw(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static String items(List<Object> tags) {
        StringBuilder sb = new StringBuilder();
        for (Object tag : tags) {
            if (tag instanceof HomeShortcutInfo && ((HomeShortcutInfo) tag).intent == null) {
                sb.append("\n  add button");
            } else if (tag instanceof HomeFolderInfo) {
                sb.append("\n  folder ").append(((HomeFolderInfo) tag).title).append(" with");
                for (Object app : ((HomeFolderInfo) tag).getAll()) {
                    sb.append(' ').append(((BaseItemInfo) app).title);
                }
            } else if (tag instanceof BaseItemInfo) {
                sb.append("\n  ").append(tag.getClass().getSimpleName().replace("Home", "").replace("Info", "").toLowerCase())
                        .append(' ').append(((BaseItemInfo) tag).title);
            }
            if (tag instanceof HomeItemInfo) {
                sb.append(" (cell ").append(((HomeItemInfo) tag).cellX).append(',')
                        .append(((HomeItemInfo) tag).cellY).append(')');
            }
        }
        return sb.length() == 0 ? " (empty)" : sb.toString();
    }
}
