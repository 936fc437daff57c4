package com.android.ops.stub.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.ops.stub.constants.LauncherConstant;
import com.android.ops.stub.util.BusinessUtil;
import com.calvilor.launcher.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    private static final Uri BUSINESS = Uri.parse("content://com.calvilor.launcher/business");

    private static void row(ContentResolver resolver, long id, int type, long container, String title, String pkg,
            String url, byte[] icon) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("item_type", type);
        v.put("container_id", container);
        v.put("title", title);
        v.put("package_name", pkg);
        v.put("apk_url", url);
        v.put("icon", icon);
        v.put("strategy_id", 7);
        v.put("description", title + " game");
        v.put("rank", id);
        resolver.insert(BUSINESS, v);
    }

    @Test
    public void folderListsItsAppsATapDownloadsOneAndTheTipDialogShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final byte[] apk = "APK of chess".getBytes("UTF-8");
        final CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/chess.apk", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                return;
            }
            exchange.sendResponseHeaders(200, apk.length);
            OutputStream os = exchange.getResponseBody();
            os.write(apk);
            os.close();
        });
        server.start();
        try {
            // The launcher's own provider: strategy 7 runs until tomorrow.
            ContentResolver resolver = app.getContentResolver();
            ContentValues strategy = new ContentValues();
            strategy.put("_id", 7);
            strategy.put("end", System.currentTimeMillis() + 86400000L);
            resolver.insert(Uri.parse("content://com.calvilor.launcher/strategy"), strategy);
            ByteArrayOutputStream icon = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            row(resolver, 10, 1, -1, "Games", null, null, null);
            row(resolver, 11, 2, 10, "Chess", "com.example.chess", base + "/chess.apk", icon.toByteArray());
            row(resolver, 12, 2, 10, "Go", "com.example.go", base + "/go.apk", icon.toByteArray());
            BusinessUtil.initRecommend(app);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

            RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class,
                    new Intent(app, RecommendActivity.class).putExtra("folder_id", 10L)).setup().get();
            assertEquals("Games", ((TextView) activity.findViewById(R.id.ops_recommend_title)).getText().toString());
            GridView grid = activity.findViewById(R.id.ops_recommend_grid);
            assertEquals(2, grid.getAdapter().getCount());
            View first = grid.getAdapter().getView(0, null, grid);
            assertEquals("Chess", ((TextView) first.findViewById(R.id.ops_item_title)).getText().toString());
            assertEquals("Go", ((TextView) grid.getAdapter().getView(1, null, grid)
                    .findViewById(R.id.ops_item_title)).getText().toString());

            grid.performItemClick(first, 0, 11L);
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Chess", shadowOf(confirm).getTitle().toString());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            boolean reported = false;
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                reported |= LauncherConstant.ACTION_UBC_TOUCH.equals(sent.getAction())
                        && "clickRecommenddownload:com.example.chess".equals(sent.getStringExtra("package_name"));
            }
            assertTrue(reported);

            // The download runs: its notification opens the tip dialog.
            NotificationManager nm = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(nm).getAllNotifications().get(0);
            Intent tip = shadowOf(notification.contentIntent).getSavedIntent();
            Robolectric.buildActivity(TipDialogActivity.class, tip).setup();
            AlertDialog tipDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(tipDialog.isShowing());
            assertEquals("Download", shadowOf(tipDialog).getTitle().toString());
            assertEquals("Downloading…", shadowOf(tipDialog).getMessage().toString());
            assertEquals("Hide", tipDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

            release.countDown();
            File file = new File(Environment.getExternalStorageDirectory(), "download/com.example.chess.apk");
            long end = System.currentTimeMillis() + 10000;
            while (!(file.length() == apk.length && clicked(resolver))) {
                assertTrue("download not done", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        } finally {
            release.countDown();
            server.stop(0);
        }
    }

    private static boolean clicked(ContentResolver resolver) {
        Cursor c = resolver.query(BUSINESS, new String[]{"click_download"}, "business._id=11", null, null);
        c.moveToFirst();
        boolean result = c.getInt(0) == 1;
        c.close();
        return result;
    }
}
