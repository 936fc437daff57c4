/*
 * Groups the title, description, icon, banner and progress views of one recommendation cell with
 * its owning activity; neither constructor sets the view fields.
 */
package com.android.ops.stub.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ViewHolder
 *
 */
final class RecommendViewHolder {
    TextView titleView;
    TextView descriptionView;
    ImageView iconView;

    ImageView bannerView;
    ProgressBar progressBar;
    final RecommendActivity activity;
    private RecommendViewHolder(RecommendActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    RecommendViewHolder(RecommendActivity activity, byte ignored) {
        this(activity);
    }
}
