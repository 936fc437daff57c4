/*
 * Runnable that reports a touch on a recommendation folder under one of two labels. It uses
 * "folder" for a folder that is not long-term, has not reached its end time and has no true
 * shared-preference flag stored under its strategy id. It uses "longtermfolder" when the activity
 * is in long-term mode. With a null folder, or a short-term folder that fails any of those checks,
 * nothing is sent.
 */
package com.android.ops.stub.activity;

import android.content.Context;
import android.content.Intent;

import com.android.ops.stub.constants.LauncherConstant;
import com.calvilor.launcher.business.util.BusinessShardPreferenceUtil;
import com.android.ops.stub.util.CurrentRecommendFolder;

/**
 * Reports a touch on a recommendation folder.
 */
final class FolderReportTask implements Runnable {
    final RecommendActivity activity;
    final CurrentRecommendFolder folder;
    final Context context;

    FolderReportTask(RecommendActivity activity, CurrentRecommendFolder folder,
                     Context context) {
        this.activity = activity;
        this.folder = folder;
        this.context = context;
    }

    @Override
    public final void run() {
        // Example: folder.end earlier than now with longTerm false fails the first branch, and the
        // second branch needs longTerm, so no broadcast is sent.
        long now = System.currentTimeMillis();
        if (folder != null && !activity.longTerm && folder.end > now &&
                !BusinessShardPreferenceUtil.getBoolean(context,
                        String.valueOf(folder.strategyId), false)) {
            Intent intent = new Intent();
            intent.setAction(LauncherConstant.ACTION_UBC_TOUCH);
            intent.putExtra("strategy_id",
                    folder.strategyId);
            intent.putExtra("package_name",
                    "folder");
            context.sendBroadcast(intent);
        } else if (folder != null && activity.longTerm) {
            Intent intent = new Intent();
            intent.setAction(LauncherConstant.ACTION_UBC_TOUCH);
            intent.putExtra("strategy_id",
                    folder.strategyId);
            intent.putExtra("package_name",
                    "longtermfolder");
            context.sendBroadcast(intent);
        }
    }
}
