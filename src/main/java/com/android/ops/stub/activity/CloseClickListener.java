/*
 * Click listener that closes the recommendation screen by finishing the RecommendActivity it was
 * built with, without reporting anything.
 */
package com.android.ops.stub.activity;

import android.view.View;

/**
 * Exit recommendation click on the close button
 */
final class CloseClickListener implements View.OnClickListener {
    final RecommendActivity activity;
    CloseClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
