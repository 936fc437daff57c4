/*
 * Opens the launcher activity when a guide view is clicked. Unlike the page-change path, this does
 * not finish the guide activity.
 */
package com.calvilor.launcher.app;

import android.content.Intent;
import android.view.View;

final class GuidePagerClickListener implements View.OnClickListener {
    final GuideActivity$GuidePagerView pagerView;

    GuidePagerClickListener(GuideActivity$GuidePagerView paramGuideActivity) {
        this.pagerView = paramGuideActivity;
    }

    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(this.pagerView.context, Launcher.class);
        this.pagerView.context.startActivity(localIntent);
    }
}
