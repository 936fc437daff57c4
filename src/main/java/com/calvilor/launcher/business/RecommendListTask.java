package com.calvilor.launcher.business;

import android.content.Context;

import com.calvilor.launcher.business.domain.ResponseListInfo;
import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.business.util.BusinessShardPreferenceUtil;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.protocol.Agent;
import com.calvilor.launcher.utils.JsonUtil;
import com.calvilor.launcher.utils.LogEx;

import org.json.JSONException;

/**
 * Posts the recommend list request; a new strategy in the answer is stored with its apps, its id
 * and the sync time are kept, and the strategy alarm is set to apply it.
 */
final class RecommendListTask extends BusinessHttpTask {

    private final Context context;

    RecommendListTask(Context context, String postData, HttpParam.Method method, String url) {
        super(postData, method, url);
        this.context = context;
    }

    @Override
    protected void onFinished() {
        String body = Agent.getResponceBody(getHttpResult().trim());
        if (body == null) {
            return;
        }
        try {
            ResponseListInfo response = JsonUtil.fromJson(body, ResponseListInfo.class);
            BusinessManager manager = BusinessManager.getInstance(context);
            manager.getBusinessDAOService().insertRecommendAppInfo(context, response,
                    manager.getValidStrategyTableId(context));
            BusinessShardPreferenceUtil.setLong(context, BusinessShardPreferenceUtil.PREFERENCE_STRATEGY_ID,
                    response.getStrategyId());
            BusinessShardPreferenceUtil.setLong(context,
                    BusinessShardPreferenceUtil.PREFERENCE_STRATEGY_SYNC_TIMIE, System.currentTimeMillis());
            BusinessAlarmManager.getInstance().refreshAlarm(context);
        } catch (JSONException e) {
            LogEx.w("RecommendListTask", "bad recommend list " + body);
        }
    }
}
