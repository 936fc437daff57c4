/*
 * Opens UserFeedBackFragmentActivity from the widget's own context when the widget is clicked. The
 * intent carries no extras and no flags.
 */
package com.calvilor.launcher.feedback;

import android.content.Intent;
import android.view.View;

final class FeedBackWidgetClickListener implements View.OnClickListener {

	final FeedBackBaiduWidget widget;

	FeedBackWidgetClickListener(FeedBackBaiduWidget widget) {
		this.widget = widget;
	}

	public final void onClick(View view) {
		Intent feedbackIntent = new Intent(widget.getContext(),
				UserFeedBackFragmentActivity.class);
		widget.getContext().startActivity(feedbackIntent);
	}

}
