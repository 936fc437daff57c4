package com.baidu.yi.sdk.ubc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.baidu.yi.sdk.ubc.storage.StorageManager;
import com.baidu.yi.sdk.ubc.stub.UbcServer;
import com.baidu.yi.sdk.ubc.util.Configuration;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UbcUploadTest {

    private UbcServer server;

    @Before
    public void startServer() throws Exception {
        server = UbcServer.start(UbcServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static byte[] submit(Application app, UBCService service, String content) {
        MetricBuilder metric = new MetricBuilder(1001L, 1700000000, content, "open", (short) 1);
        UBCStatistic.getInstance(app).submit(metric);
        Intent intent = shadowOf(app).getNextStartedService();
        service.onStartCommand(intent, 0, 1);
        return metric.buffer();
    }

    private static List<byte[]> stored(StorageManager storage) {
        List<byte[]> rows = new ArrayList<byte[]>();
        storage.open();
        Cursor c = storage.query(1001L);
        while (c.moveToNext()) {
            rows.add(c.getBlob(3));
        }
        c.close();
        return rows;
    }

    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void submittedMetricIsStoredCappedUploadedAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The launcher's first start restores the default theme, which empties the files dir.
        waitFor("default theme", () -> PreferenceManager.getDefaultSharedPreferences(app).contains("theme_default"));
        // The profile an earlier check-in left: metric 1001 keeps at most 2 items.
        FileOutputStream out = app.openFileOutput("profile.xml", 0);
        out.write(("<Profile><Settings><FlowThreshold>64</FlowThreshold></Settings><Metric>"
                + "<MetricId>0x000003e9</MetricId><Weight>1</Weight><MaxItem>2</MaxItem></Metric>"
                + "<EnableFlag>true</EnableFlag></Profile>").getBytes("UTF-8"));
        out.close();
        final Configuration configuration = Configuration.getInstance(app);
        configuration.setLong("lut", System.currentTimeMillis()); // the upload cycle is not due yet
        configuration.setLong("lct", System.currentTimeMillis());
        configuration.setLong("stct", System.currentTimeMillis());

        UBCService service = Robolectric.buildService(UBCService.class).create().get();
        final StorageManager storage = StorageManager.getInstance(app);
        submit(app, service, "a:1");
        final byte[] b = submit(app, service, "b:1");
        final byte[] c = submit(app, service, "c:1");
        waitFor("b and c stored", () -> {
            List<byte[]> rows = stored(storage);
            return rows.size() == 2 && java.util.Arrays.equals(rows.get(0), b) && java.util.Arrays.equals(rows.get(1), c);
        });
        assertTrue(server.getRecords().isEmpty());

        configuration.setLong("lut", 0); // the cycle has come: the next submit uploads
        byte[] d = submit(app, service, "d:1");
        waitFor("upload", () -> server.getRecords().size() == 2 && stored(storage).isEmpty()
                && configuration.getLong("lut") > 0);

        List<UbcServer.Record> records = server.getRecords();
        assertEquals(0x3e9, records.get(0).uploadId); // app id 4096 leaves the metric id as it is
        assertArrayEquals(c, records.get(0).data);
        assertArrayEquals(d, records.get(1).data);
        assertEquals("4096", records.get(0).params.get("appid"));
    }
}
