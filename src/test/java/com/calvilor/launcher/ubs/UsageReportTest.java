package com.calvilor.launcher.ubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvilor.launcher.utils.UBSUtils;
import com.calvilor.launcher.stub.CloudServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {

    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = CloudServer.start();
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
        }
    }

    @Test
    public void aReportIsUploadedThenClearedFromTheQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SubmitDataManager queue = SubmitDataManager.getInstance(app);
        queue.deleteSubmitData();

        new ClientInfoManager(app).submit(UBSUtils.getBAEServerUrl(app),
                "{\"p\":\"com.example.notes\",\"code\":\"205\"}");

        waitFor(() -> !server.received(CloudServer.REPORT).isEmpty()
                && queue.getCountOfSubmitFailDatas() == 0);
        JSONObject report = new JSONObject(server.received(CloudServer.REPORT).get(0));
        assertEquals("com.example.notes", report.getString("p"));
    }
}
