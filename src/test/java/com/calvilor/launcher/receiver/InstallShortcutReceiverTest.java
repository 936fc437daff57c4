package com.calvilor.launcher.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.db.LauncherProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallShortcutReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Robolectric.buildContentProvider(LauncherProvider.class).create("com.calvilor.launcher");
        Field instance = HomeDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void installShortcutBroadcastAddsAShortcut() throws Exception {

        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"));
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        Intent data = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        data.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example");
        data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        data.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        new InstallShortcutReceiver().onReceive(context, data);

        HomeDataManager manager = HomeDataManager.getInstance(context);
        ArrayList items = manager.getHomeData("title='Example'");
        long end = System.currentTimeMillis() + 10000;
        while (items.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            items = manager.getHomeData("title='Example'");
        }
        assertEquals(1, items.size());
        HomeShortcutInfo shortcut = (HomeShortcutInfo) items.get(0);
        assertEquals(1, shortcut.itemType);
        assertEquals(-100L, shortcut.container);
        assertEquals(Uri.parse("http://example.com/"), shortcut.intent.getData());
        assertNotNull(shortcut.iconBitmap);
        assertTrue(manager.shortcutExists("Example", target));
    }

    @Test
    public void uninstallRemovesAShortcutInstalledWithAComponentOnlyIntent() throws Exception {
        HomeDataManager manager = HomeDataManager.getInstance(context);

        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        Intent data = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        data.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Inbox");
        data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setComponent(mail));
        new InstallShortcutReceiver().onReceive(context, data);
        long end = System.currentTimeMillis() + 10000;
        while (manager.getHomeData("title='Inbox'").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, manager.getHomeData("title='Inbox'").size());

        data = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        data.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Inbox");
        data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setComponent(mail));
        new UninstallShortcutReceiver().onReceive(context, data);
        end = System.currentTimeMillis() + 10000;
        while (!manager.getHomeData("title='Inbox'").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, manager.getHomeData("title='Inbox'").size());
    }
}
