/*
 * A RelativeLayout that sends clicks on itself to a SearchBarClickListener and draws an extra logo
 * drawable over its normal content on each draw. The logo's position comes from the background's
 * padding, the measured width and the search bar height resource.
 */
package com.calvilor.launcher.ui.widget.baidu.searchbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calvilor.launcher.R;

public class SearchBarEmpty extends RelativeLayout {

	Context context;

	public SearchBarEmpty(Context context) {
		super(context);
		this.context = context;

	}

	public SearchBarEmpty(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SearchBarEmpty(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only views inflated from XML reach this callback, so a view built in code gets no click
		// listener.
		setOnClickListener(new SearchBarClickListener(this));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Drawable background = getBackground();
		Rect padding = new Rect();
		background.getPadding(padding);
		Resources resource = getContext().getResources();
		int searchBarHeight = resource
				.getInteger(R.integer.search_bar_height);
		Drawable rightBottomLogoDrawable = resource.getDrawable(R.drawable.wd_screen_edit_rl);
		int right = rightBottomLogoDrawable.getIntrinsicWidth();
		int bottom = rightBottomLogoDrawable.getIntrinsicHeight();
		// Place the drawable at the right edge, shifted relative to the background padding
		int x = getMeasuredWidth() - right - padding.right + 3 * searchBarHeight / 5;
		// A height larger than the top padding gives a negative y, placing the logo above the top
		// edge.
		int y = padding.top - searchBarHeight;
		canvas.save();
		canvas.translate(x, y);
		rightBottomLogoDrawable.setBounds(0, 0, right, bottom);
		rightBottomLogoDrawable.draw(canvas);
	}
}
