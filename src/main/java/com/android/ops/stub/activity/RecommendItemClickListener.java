/*
 * Maps a grid click to the app at the same position in the manager's app array and passes it to
 * the activity's appIconClick with true.
 */
package com.android.ops.stub.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.ops.stub.util.CurrentRecommendApp;

/**
 * Handles a click on a recommended app in the grid.
 */
final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendActivity activity;
    RecommendItemClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The position indexes getAllApps() directly, so the grid's items must match that array in
        // order and count.
        CurrentRecommendApp app = activity.recommendManager.getAllApps()[position];
        activity.appIconClick(activity, app, true);
    }
}
