package com.calvilor.launcher.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.LauncherConfig;
import com.calvilor.launcher.business.action.BusinessUserInfoController;
import com.calvilor.launcher.business.domain.RequestListInfo;
import com.calvilor.launcher.business.util.BusinessShardPreferenceUtil;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.protocol.HttpServerUrl;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.JsonUtil;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

/**
 * Takes the alarms that BusinessAlarmManager and BusinessManager set. The business alarm sets
 * the next sync, binds or updates the user and asks for the recommend list; the strategy alarm
 * ("extra_time") starts and ends the stored strategies.
 */
public class BusinessAlarmReceiver extends BroadcastReceiver implements
        BusinessUserInfoController.BusinessUserCallBack {

    private BusinessUserInfoController controller;

    @Override
    public void onReceive(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        BusinessManager manager = BusinessManager.getInstance(app);
        String action = intent.getAction();
        LogEx.i("BusinessAlarmReceiver", "action = " + action);
        if (Constant.ACTION_ALARM_ALERT_BUSINESS.equals(action)) {
            long interval = BusinessShardPreferenceUtil.getLong(app,
                    BusinessShardPreferenceUtil.PREFERENCE_BUSINESS_SYNC_INTERVAL,
                    LauncherConfig.DEFAULT_BUSINESS_SYNC_INTERVAL);
            BusinessAlarmManager.getInstance().setRecommendAppAlarm(app, interval);

            controller = new BusinessUserInfoController(app, manager.getBusinessDAOService(),
                    manager.getStrategyDAOService(), this);
            controller.processUserInfo();

            RequestListInfo request = new RequestListInfo();
            request.setCuid(PhoneInfoStateManager.getCUID(app));
            request.setStrategyId(manager.getBusinessStrategyId(app));
            new RecommendListTask(app, JsonUtil.toJson(request), HttpParam.Method.POST,
                    HttpServerUrl.getBusinessUrl() + HttpServerUrl.SYNC_RECOMMEND_DATA).send();
        } else if (Constant.ACTION_ALARM_ALERT_STRATEGY.equals(action)) {
            manager.handleStrategy(app, intent.getLongExtra("extra_time", System.currentTimeMillis()));
        }
    }

    public void DuplicateBind() {
    }

    public void onBindFailed() {
    }

    public void onBindSucceed() {
        controller.recordBindUserInfo();
    }

    public void onUpdateInfoSucceed() {
    }
}
