package com.calvilor.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.ui.logic.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, with Robolectric as the host: builds the home activity, prints what the home screen
 * shows and writes a picture of the window to target/home.png. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ViewManager viewManager = launcher.getViewManager();
        ViewGroup dock = viewManager.getmHomeView().mDockBar;
        for (int i = 0; i < 300 && dock.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Workspace workspace = viewManager.getWorkspace();
        System.out.println("Home screen: " + workspace.getChildCount() + " pages, showing page "
                + (workspace.getCurrentScreen() + 1));
        for (int p = 0; p < workspace.getChildCount(); p++) {
            System.out.println("Page " + (p + 1) + ":" + items((ViewGroup) workspace.getChildAt(p)));
        }
        System.out.println("Dock:" + items(dock));
        View root = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/home.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static String items(ViewGroup group) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            Object tag = group.getChildAt(i).getTag();
            if (tag instanceof BaseItemInfo) {
                sb.append("\n  ").append(((BaseItemInfo) tag).title);
                if (tag instanceof HomeItemInfo) {
                    sb.append(" (cell ").append(((HomeItemInfo) tag).cellX).append(',')
                            .append(((HomeItemInfo) tag).cellY).append(')');
                }
            }
        }
        return sb.length() == 0 ? " (empty)" : sb.toString();
    }
}
