package com.calvilor.launcher.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.stub.CloudServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static UserFeedBackFragmentActivity open() {
        UserFeedBackFragmentActivity activity = Robolectric
                .buildActivity(UserFeedBackFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sendsTextAndContactAndRefusesEmptyText() throws Exception {
        UserFeedBackFragmentActivity activity = open();
        FeedBackFragment form = activity.feedBackFragment;
        Button send = (Button) activity.findViewById(R.id.button_submit);

        send.performClick();
        assertEquals(activity.getString(R.string.user_feedback_content_less),
                ShadowToast.getTextOfLatestToast());
        assertTrue(server.received(CloudServer.FEEDBACK).isEmpty());

        form.contentEdit.setText("The clock widget shows the wrong hour");
        form.emailEdit.setText("user@example.com");
        form.phoneEdit.setText("5551234");
        send.performClick();
        waitFor(() -> !server.received(CloudServer.FEEDBACK).isEmpty());
        JSONObject posted = new JSONObject(server.received(CloudServer.FEEDBACK).get(0));
        assertEquals("The clock widget shows the wrong hour", posted.getString("content"));
        assertEquals("user@example.com", posted.getString("email"));
        assertEquals("5551234", posted.getString("phone"));
        assertEquals("", form.contentEdit.getText().toString());
    }

    @Test
    public void commonQuestionsUpdateAndShow() throws Exception {
        server.setQuestions("7", "[{\"title\":\"How do I add a widget?\",\"content\":\"Long-press the home screen.\"},"
                + "{\"title\":\"How do I make a folder?\",\"content\":\"Drag one icon onto another.\"}]");
        UserFeedBackFragmentActivity activity = open();
        ListView list = (ListView) activity.commonQuestionFragment.getView()
                .findViewById(R.id.list_content);

        waitFor(() -> list.getAdapter().getCount() == 2);
        TextView title = (TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.question_title);
        assertEquals("How do I make a folder?", title.getText().toString());
        assertEquals("0", new JSONObject(server.received(CloudServer.QA).get(0)).getString("version"));
        waitFor(() -> "7".equals(activity.commonQuestionFragment.getSavedVersion()));
    }
}
