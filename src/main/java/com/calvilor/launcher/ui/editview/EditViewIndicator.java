/*
 * Lays out a row of fixed-size page dots: each child ImageView is measured to itemWidth by
 * itemHeight and placed left to right with itemSpacing between, centred in the view. addScreen and
 * delScreen grow and shrink the row, and setCurrentScreen, taking a one-based index, swaps dot
 * drawables to mark one child. Sizes come from the Indicator styleable.
 */
package com.calvilor.launcher.ui.editview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;

public class EditViewIndicator extends ViewGroup {
	/**
	 * Read from Indicator attributes 0, 1 and 2, each -1 if absent.
	 */
	private int itemWidth, itemHeight, itemSpacing;
	private int currentScreen = 0;
	private float scrollOffset = -1;
	private boolean slip = false;
	private boolean scrolling = false;
	private EditViewIndicator.ICallback callback = null;
	/**
	 * When false, the last child is left out of the centring width in onLayout, though it is still
	 * laid out.
	 */
	private boolean showLastScreen = false;

	public EditViewIndicator(Context context) {
		this(context, null);
	}

	public EditViewIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditViewIndicator(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Indicator, defStyle, 0);

		itemWidth = a.getDimensionPixelSize(0, -1);
		itemHeight = a.getDimensionPixelSize(1, -1);
		itemSpacing = a.getDimensionPixelSize(2, -1);

		a.recycle();

		setAlwaysDrawnWithCacheEnabled(false);
	}

	/**
	 * Appends a dot at the end of the row, starting at image level 0.
	 */
	public void addScreen() {
		ImageView iv = new ImageView(mContext);

		iv.setScaleType(ImageView.ScaleType.CENTER);
		iv.setImageResource(R.drawable.edit_indicator_dot);
        iv.setImageLevel(0);
		addView(iv);
	}

	public void addScreen(int resid) {
		ImageView iv = new ImageView(mContext);
		
		iv.setImageResource(resid);
        iv.setImageLevel(0);

		iv.setScaleType(ImageView.ScaleType.CENTER);
		addView(iv);
	}

	/**
	 * Removes the last dot; an empty row is left as it is.
	 */
	public void delScreen() {
		if (getChildCount() > 0) {
			removeViewAt(getChildCount() - 1);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// With 4 children, showLastScreen false, width 300, items 20 wide and spacing 10,
		// childCount is 3, leftOffset = (300 - 60 - 20) / 2 = 110, and the dots land at x 110,
		// 140, 170 and 200.
		int childCount = getChildCount() - (showLastScreen ? 0 : 1);
		// With one child or none, nothing is laid out.
		if (childCount <= 0 ) {
			LogEx.w("EditViewIndicator", "on child found");
			return;
		}
		int leftOffset = (getWidth() - childCount * itemWidth - (childCount - 1) * itemSpacing) / 2;
		int topOffset = (getHeight() - itemHeight) / 2;

		// Offsets are floored at 0, so a row wider than the view starts at the left edge.
		leftOffset = leftOffset > 0 ? leftOffset : 0;
		topOffset = topOffset > 0 ? topOffset : 0;

		for (int i = 0, nCout = getChildCount(); i < nCout; i++) {
			View child = getChildAt(i);
			// GONE children take no slot, so the next visible dot closes the gap.
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int childWidth = itemWidth;
			int childHeight = itemHeight;
			child.layout(leftOffset, topOffset, leftOffset + childWidth,
					topOffset + childHeight);
			leftOffset += childWidth + itemSpacing;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Both dimensions must be bounded because the view simply takes the size it is given.
		if (widthMode == MeasureSpec.UNSPECIFIED
				|| heightMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException(
					"AppDock cannot have UNSPECIFIED dimensions");
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(
					MeasureSpec.makeMeasureSpec(itemWidth,
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight,
							MeasureSpec.EXACTLY));
		}

		setMeasuredDimension(widthSize, heightSize);
	}

	public void setCurrentScreen(int index) {
		// index is one-based: child index - 1 gets the selected drawable and every other child the
		// normal one, so 0 selects none; values below 0 or above the child count are ignored.
		if (index < 0 || index > getChildCount()) {
			return;
		}
		currentScreen = index;
		if (index >= 0 && index <= getChildCount()) {
			for (int i = 0; i < getChildCount(); i++) {
				ImageView iv = (ImageView) getChildAt(i);
				if (i == index - 1) {
					iv.setImageDrawable(getResources().getDrawable(
							R.drawable.app_indicator_select));
				} else {
					iv.setImageDrawable(getResources().getDrawable(
							R.drawable.app_indicator_normal));
				}
			}
		}
	}

	public void setSlip(boolean value) {
		slip = value;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public void setCallback(EditViewIndicator.ICallback callback) {
		this.callback = callback;
	}

    public interface ICallback {
    	// Jump to current screen.
    	void jumpToScreen(int which);
    	// Scroll to target screen.
    	void scrollingTo(int whichscreen, int offset);
    }
}
