package com.calvilor.launcher.operation;

import static com.calvilor.launcher.operation.OpsTestSupport.texts;
import static com.calvilor.launcher.operation.OpsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadDBHelper;
import com.calvilor.launcher.operation.appdownload.AppDownloadService;
import com.calvilor.launcher.operation.store.AppSpecificActivity;
import com.calvilor.launcher.operation.store.StoreActivity;
import com.calvilor.launcher.stub.OpsServer;
import com.calvilor.launcher.utils.StorageUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        OpsTestSupport.setUpDevice();
        server = OpsServer.start();
        Robolectric.buildService(AppDownloadService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        OpsServer.stop();
    }

    /** The store's first tab once its list is shown. */
    private static View bestList(StoreActivity store) throws InterruptedException {
        final View page = store.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vPager + ":0").getView();
        waitFor(() -> ((ListView) page.findViewById(R.id.applist)).getChildCount() > 0);
        return page.findViewById(R.id.applist);
    }

    private static View downloadRow(DownloadManagerActivity manager) {
        ListView list = (ListView) manager.findViewById(R.id.apk_list);
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    @Test
    public void downloadShowsProgressThenIsSavedAndListed() throws Exception {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ListView list = (ListView) bestList(store);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detailIntent = shadowOf(store).getNextStartedActivity();
        final AppSpecificActivity detail = Robolectric.buildActivity(AppSpecificActivity.class, detailIntent).setup().get();
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Sky Notes"));
        assertTrue(shown.toString(), shown.contains("Sky Notes: Notes that follow you. A sample app served by the operations stand-in."));
        final Gallery shots = (Gallery) detail.findViewById(R.id.app_download_banner);
        assertEquals(2, shots.getAdapter().getCount());
        waitFor(() -> ((ImageView) shots.getAdapter().getView(0, null, shots)).getDrawable() != null);

        final DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        // The stand-in holds the transfer at half for over a second (progress is reported at
        // most once a second), then at three quarters.
        final String path = "/files/skynotes.apk";
        final File part = new File(StorageUtil.getApkDir(RuntimeEnvironment.getApplication()), "skynotes.apk.tmp");
        server.hold(path, OpsServer.APK_SIZE / 2);
        detail.findViewById(R.id.app_download_action_button).performClick();
        waitFor(() -> part.length() == OpsServer.APK_SIZE / 2);
        Thread.sleep(1100);
        server.hold(path, OpsServer.APK_SIZE * 3 / 4);
        waitFor(() -> server.isHeld(path) && downloadRow(manager) != null
                && ((ProgressBar) downloadRow(manager).findViewById(R.id.progress_bar)).getProgress() > 0);
        View row = downloadRow(manager);
        assertEquals(View.VISIBLE, row.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(texts(row).toString(), texts(row.findViewById(R.id.progress_percent)).get(0).matches("[1-9][0-9]?%"));
        assertTrue(texts(row).contains(manager.getString(R.string.download_manager_pause_label)));
        server.release(path);

        // Saved, handed to the system installer, and offered for install again while the
        // package is not installed.
        final File apk = new File(StorageUtil.getApkDir(RuntimeEnvironment.getApplication()), "skynotes.apk");
        final String install = manager.getString(R.string.download_manager_install_label);
        waitFor(() -> texts(downloadRow(manager)).contains(install));
        assertTrue(texts(downloadRow(manager)).contains("Sky Notes"));
        assertEquals(OpsServer.APK_SIZE, apk.length());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
    }

    @Test
    public void downloadPutOffUntilWifiComesWhenWifiConnects() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ListView list = (ListView) bestList(store);
        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        Intent warning = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), warning.getComponent().getClassName());

        // The download service's thread is busy while "Wait for Wi-Fi" is chosen, so the task is
        // paused before it has ever run.
        Field field = AppDownloadService.class.getDeclaredField("mServiceHandler");
        field.setAccessible(true);
        CountDownLatch choosing = new CountDownLatch(1);
        ((Handler) field.get(null)).post(() -> {
            try {
                choosing.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        WarningActivity dialog = Robolectric.buildActivity(WarningActivity.class, warning).setup().get();
        dialog.findViewById(R.id.ok_btn).performClick();
        choosing.countDown();

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The whole file comes and is handed to the installer; the download manager then offers
        // to install it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(OpsServer.APK_SIZE,
                new File(StorageUtil.getApkDir(RuntimeEnvironment.getApplication()), "skynotes.apk").length());
        final DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        final String install = manager.getString(R.string.download_manager_install_label);
        waitFor(() -> downloadRow(manager) != null && texts(downloadRow(manager)).contains(install));
    }

    @Test
    public void missingFileShowsAsFailed() throws Exception {
        server.withhold("/files/pocketweather.apk");
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ListView list = (ListView) bestList(store);
        list.getChildAt(1).findViewById(R.id.btn_download).performClick();

        final DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        final String resume = manager.getString(R.string.download_manager_resume_label);
        waitFor(() -> downloadRow(manager) != null && texts(downloadRow(manager)).contains(resume));
        assertTrue(texts(downloadRow(manager)).contains("Pocket Weather"));
        assertTrue(texts(downloadRow(manager)).contains("0%"));
        File dir = new File(StorageUtil.getApkDir(RuntimeEnvironment.getApplication()));
        assertFalse(new File(dir, "pocketweather.apk").exists());
        assertFalse(new File(dir, "pocketweather.apk.tmp").exists());
    }

    @Test
    public void clearBeforeTheTaskListHasLoaded() throws Exception {
        // Another reader holds the download database, so the screen's task list cannot load yet.
        DownloadManagerActivity manager;
        synchronized (AppDownloadDBHelper.getDbHelperInstance(RuntimeEnvironment.getApplication())) {
            manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
            manager.findViewById(R.id.clear).performClick();
        }
        final ListView list = (ListView) manager.findViewById(R.id.apk_list);
        waitFor(() -> list.getAdapter() != null);
        assertFalse(manager.isFinishing());
    }
}
