package com.calvilor.launcher.business.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvilor.launcher.stub.CloudServer;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusinessUserInfoControllerTest {

    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = CloudServer.start();
    }

    @After
    public void stopServer() {
        CloudServer.stop();
    }

    @Test
    public void bindsTheUserInfoThenUpdatesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final CountDownLatch bound = new CountDownLatch(1);
        final CountDownLatch updated = new CountDownLatch(1);
        BusinessUserInfoController controller = new BusinessUserInfoController(app, null, null,
                new BusinessUserInfoController.BusinessUserCallBack() {
                    public void DuplicateBind() {
                    }

                    public void onBindFailed() {
                    }

                    public void onBindSucceed() {
                        bound.countDown();
                    }

                    public void onUpdateInfoSucceed() {
                        updated.countDown();
                    }
                });

        controller.bindUserInfo();
        assertTrue(bound.await(10, TimeUnit.SECONDS));
        JSONObject posted = new JSONObject(server.received(CloudServer.BIND).get(0));
        assertEquals(PhoneInfoStateManager.getCUID(app), posted.getString("cuid"));
        assertTrue(server.isBound(posted.getString("cuid")));

        controller.updateUserInfoWhenInitTask();
        assertTrue(updated.await(10, TimeUnit.SECONDS));
    }
}
