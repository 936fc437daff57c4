/*
 * Clickable frame that opens the ring layer. It becomes its own click listener once inflated and
 * passes itself to QuickLauncherMananger.expandQuickLauncherLayer on click. On detach it asks the
 * manager to forget it if it is the stored widget.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class QuickLauncherWidget extends FrameLayout implements View.OnClickListener {

	public QuickLauncherWidget(Context context) {
        super(context);
    }

    public QuickLauncherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public void onClick(View view) {
		QuickLauncherMananger.getInstance(this.getContext())
				.expandQuickLauncherLayer(this.getContext(), this);
	}

	protected void onDetachedFromWindow() {
		QuickLauncherMananger.getInstance(this.getContext())
				.checkQuickIconDetachFromWindow(this);

		super.onDetachedFromWindow();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(this);
	}
}
