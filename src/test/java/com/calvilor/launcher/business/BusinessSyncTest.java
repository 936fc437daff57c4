package com.calvilor.launcher.business;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static com.calvilor.launcher.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.ops.stub.activity.RecommendActivity;
import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.business.util.BusinessShardPreferenceUtil;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.stub.CloudServer;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * From the launcher's start with the cloud stand-in: the sync alarm fills the business and
 * strategy tables, the strategy alarm puts the preset icons on the home screen and in the app
 * list, a tap on one offers its download, and the synced folder shows in RecommendActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessSyncTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        CloudServer.start();
        UiTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // alarms go off when the test fires them
        ShadowAlarmManager.setAutoSchedule(false);
    }

    @After
    public void stopServer() {
        CloudServer.stop();
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private int count(Uri uri, String where) {
        Cursor c = app.getContentResolver().query(uri, null, where, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private BubbleTextView preset(View root, String title) {
        for (BubbleTextView v : find(root, BubbleTextView.class)) {
            if (v.getTag() instanceof BaseItemInfo && ((BaseItemInfo) v.getTag()).isPreset
                    && title.equals(v.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void alarmsSyncTheRecommendedAppsOntoHomeAppListAndFolder() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ViewManager views = launcher.getViewManager();
        waitFor(() -> !views.getHomeView().isWorkSpaceLocked());

        alarms.fireAlarm(alarm(Constant.ACTION_ALARM_ALERT_BUSINESS));
        // the user is bound; the strategy, a home app, an app list app, a folder of two, every
        // app with its icon
        waitFor(() -> alarm(Constant.ACTION_ALARM_ALERT_STRATEGY) != null && BusinessShardPreferenceUtil
                .getBoolean(app, BusinessShardPreferenceUtil.PREFERENCE_BIND_USERINFO, false));
        assertEquals(1, count(Constant.STRATEGY_URI, null));
        assertEquals(5, count(Constant.BUSINESS_URI, null));
        assertEquals(4, count(Constant.BUSINESS_URI, "item_type!=1 AND icon IS NOT NULL"));

        alarms.fireAlarm(alarm(Constant.ACTION_ALARM_ALERT_STRATEGY));
        waitFor(() -> preset(views.getWorkspace(), "Notes") != null);
        preset(views.getWorkspace(), "Notes").performClick();
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Notes", shadowOf(offer).getTitle().toString());
        // confirmed, the app downloads from the stand-in and is handed to the installer
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        views.switchView(R.id.aio, new IBaseView.SwitchData());
        waitFor(() -> preset(views.getAppListView(), "Maps") != null);

        Cursor folder = app.getContentResolver().query(Constant.BUSINESS_URI, new String[] { "business._id" },
                "item_type=1", null, null);
        folder.moveToFirst();
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class,
                new Intent(app, RecommendActivity.class).putExtra("folder_id", folder.getLong(0))).setup().get();
        folder.close();
        assertEquals("Games", ((TextView) recommend.findViewById(R.id.ops_recommend_title)).getText().toString());
        assertEquals(2, ((GridView) recommend.findViewById(R.id.ops_recommend_grid)).getAdapter().getCount());
    }

    @Test
    public void endedStrategyTakesItsAppListFolderAway() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitFor(() -> !launcher.getViewManager().getHomeView().isWorkSpaceLocked());
        alarms.fireAlarm(alarm(Constant.ACTION_ALARM_ALERT_BUSINESS));
        waitFor(() -> alarm(Constant.ACTION_ALARM_ALERT_STRATEGY) != null && count(Constant.BUSINESS_URI, "item_type=1") == 1);
        // This strategy's folder goes in the app list rather than on the home screen.
        ContentValues locate = new ContentValues();
        locate.put("locate", "1");
        app.getContentResolver().update(Constant.BUSINESS_URI, locate, "item_type=1", null);
        alarms.fireAlarm(alarm(Constant.ACTION_ALARM_ALERT_STRATEGY));
        waitFor(() -> count(Constant.APPLIST_URI, "itemType=11 AND isPreset=1") == 1);
        // the next strategy alarm is the strategy's end
        alarms.fireAlarm(alarm(Constant.ACTION_ALARM_ALERT_STRATEGY));
        waitFor(() -> count(Constant.STRATEGY_URI, null) == 0);
        assertEquals(0, count(Constant.APPLIST_URI, "itemType=11"));
    }
}
