package com.calvilor.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvilor.launcher.R;
import com.calvilor.launcher.protocol.HttpServerUrl;
import com.calvilor.launcher.stub.CloudServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private CloudServer server;

    private Application app;

    private ShadowNotificationManager notifications;

    private UpdateManager manager;

    @Before
    public void startServer() throws Exception {
        server = CloudServer.start();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Field instance = UpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = UpdateManager.getInastance(app);
    }

    @After
    public void stopServer() {
        CloudServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void offersANewerVersionOnlyWhenTheServerHasOne() throws Exception {
        server.setLatestVersion(0);
        manager.checkUpdate(UpdateConstant.CLICK_CHECK_TYPE);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.no_new_version), ShadowToast.getTextOfLatestToast());
        assertEquals(0, notifications.size());

        server.setLatestVersion(1000000);
        manager.checkUpdate(UpdateConstant.CLICK_CHECK_TYPE);
        waitFor(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).contains("1000000"));
    }

    @Test
    public void aFinishedUpdateDownloadStartsTheInstaller() throws Exception {
        server.setLatestVersion(7);
        manager.checkUpdate(UpdateConstant.AUTO_CHECK_TYPE);
        waitFor(() -> notifications.size() == 1);
        // Tapping the notification confirms the update.
        Intent confirm = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        manager.onReceive(app, confirm);
        assertTrue(manager.mUpdateing);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("launcher_update.apk", apk.getName());
        assertTrue(apk.length() > 0);
        assertFalse(manager.mUpdateing);
    }

    @Test
    public void aFailedUpdateDownloadCanBeTriedAgain() throws Exception {
        manager.onReceive(app, new Intent(UpdateConstant.ACTION_UPDATE_CONFIRM)
                .putExtra(UpdateConstant.UPDATE_URL, HttpServerUrl.CLOUD_HOST + "/no/such.apk"));
        assertTrue(manager.mUpdateing);
        waitFor(() -> !manager.mUpdateing);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
