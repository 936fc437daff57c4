/*
 * Runnable that broadcasts a touch event for one recommended app, carrying its strategy id and its
 * package name prefixed with "recommendapptouch:".
 */
package com.android.ops.stub.activity;

import android.content.Context;
import android.content.Intent;

import com.android.ops.stub.constants.LauncherConstant;
import com.android.ops.stub.util.CurrentRecommendApp;

/**
 * Report used in apptouch
 */
final class AppTouchReporter implements Runnable {
    final RecommendActivity activity;

    final boolean reportEnabled;
    final CurrentRecommendApp app;
    final Context context;

    AppTouchReporter(RecommendActivity activity, boolean reportEnabled,
                     CurrentRecommendApp app, Context context) {
        this.activity = activity;
        this.reportEnabled = reportEnabled;
        this.app = app;
        this.context = context;
    }

    @Override
    public final void run() {
        // The flag is fixed at construction, so the caller decides whether this task reports
        // anything; when it is false, run does nothing.
        if (reportEnabled) {
            Intent intent = new Intent();
            intent.setAction(LauncherConstant.ACTION_UBC_TOUCH);
            intent.putExtra("strategy_id",
                    app.strategyId);
            intent.putExtra("package_name",
                    "recommendapptouch:" + app.packagename);
            context.sendBroadcast(intent);
        }
    }
}
