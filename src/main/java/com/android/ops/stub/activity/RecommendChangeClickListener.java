/*
 * Click listener for the change button: it advances the recommendation manager to its next index,
 * redraws the grid, then broadcasts a touch event labelled "recommendchangebtn".
 */
package com.android.ops.stub.activity;

import android.content.Intent;
import android.view.View;

import com.android.ops.stub.constants.LauncherConstant;

/**
 * Switches to the next page of recommended apps and reports the click.
 */
final class RecommendChangeClickListener implements View.OnClickListener {
    final RecommendActivity activity;
    RecommendChangeClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.recommendManager.setNextIndex();
        activity.updateGridView();
        Intent intent = new Intent();
        intent.setAction(LauncherConstant.ACTION_UBC_TOUCH);
        // The id is read after setNextIndex, so the report carries the manager's strategy id as it
        // stands after the switch.
        intent.putExtra("strategy_id",
                activity.recommendManager.strategyId);
        intent.putExtra("package_name", "recommendchangebtn");
        activity.sendBroadcast(intent);
    }
}
