package com.calvilor.launcher.thememanager.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvilor.launcher.R;

/**
 * Row of page-indicator dots centered in the view. setDetail must supply a context before
 * setIndicator, which replaces all children with count ImageViews at level 0. setCurrentDetail
 * then puts level 1 on the selected dot and level 0 on the rest. Dot size and gap come from
 * dimension resources scaled by a screen density cached in a static field, and onMeasure gives
 * every child exactly that dot size.
 */
public class Indicator extends ViewGroup {
	private int itemSpacing;
	private int itemHeight;
	private int itemWidth;
	private Context context;
	/**
	 * Shared by all instances; 0 means not yet read, so only the first Indicator built queries the
	 * display.
	 */
	public static float PIXEL_DENSITY = 0;

	public Indicator(Context context) {
		this(context, null);
	}

	public Indicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Indicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (PIXEL_DENSITY == 0) {
			// Reading the density needs the context to be an Activity, or the cast throws.
			DisplayMetrics displayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			PIXEL_DENSITY = displayMetrics.density;
		}
		// Each dimension's pixel size is multiplied by the cached density and truncated, e.g. 6 px
		// at density 1.5 gives 9.
		this.itemHeight = (int) (PIXEL_DENSITY * context
				.getResources().getDimensionPixelSize(R.dimen.indicator_item_height));
		this.itemWidth = (int) (PIXEL_DENSITY * context
				.getResources().getDimensionPixelSize(R.dimen.indicator_item_width));
		this.itemSpacing = (int) (PIXEL_DENSITY * context
				.getResources().getDimensionPixelSize(R.dimen.indicator_item_spacing));
		setAlwaysDrawnWithCacheEnabled(false);
	}

	/**
	 * 重写onLayout，使所有的指示符都居中
	 * 
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		if (childCount > 0) {
			// Row width: 3 dots of width 10 with spacing 5 give 10*3+5*2 = 40; the first left is
			// half of the remaining width, clamped to 0.
			int indicatorWidth = itemWidth * childCount + itemSpacing
					* (childCount - 1);
			int top = (getHeight() - itemHeight) / 2;
			int left = (getWidth() - indicatorWidth) / 2;
			left = left > 0 ? left : 0;
			top = top > 0 ? top : 0;
			for (int i = 0; i < childCount; i++) {
				View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					childView.layout(left, top, left + itemWidth, top
							+ itemHeight);
					left += itemWidth + itemSpacing;
				}
			}
		}
	}

	/**
	 * 对孩子View进行测量
	 * 
	 * @see android.view.View#measure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// UNSPECIFIED in either direction throws, because the view takes the spec sizes as its own
		// measured size.
		if (widthMode == MeasureSpec.UNSPECIFIED
				|| heightMode == MeasureSpec.UNSPECIFIED)
			throw new RuntimeException(
					"AppDock cannot have UNSPECIFIED dimensions");
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(itemWidth,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					itemHeight, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	/**
	 * 设置当前页面指示符对应的选项
	 * 
	 * @param position
	 */
	public void setCurrentDetail(int position) {
		// Out-of-range positions are ignored and leave the levels as they were; every child must
		// be an ImageView.
		if (position >= 0 && position < getChildCount()) {
			for (int i = 0; i < getChildCount(); i++) {
				ImageView imageView = (ImageView) getChildAt(i);
				if (i == position) {
					imageView.setImageLevel(1);
				} else {
					imageView.setImageLevel(0);
				}
			}
		}
	}

	public void setDetail(Context context) {
		this.context = context;
	}

	/**
	 * 根据页面的多少设置指示符的多少
	 * 
	 * @param count
	 */
	public void setIndicator(int count) {
		// Without a context from setDetail, no views are removed or added.
		if (context != null) {
			final int N = getChildCount();
			// N is read before the loop because getChildCount shrinks as index 0 is removed N
			// times.
			for (int i = 0; i < N; ++i) {
				this.removeViewAt(0);
			}
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.indicator_dsp);
				imageView.setImageLevel(0);
				addView(imageView);
			}
		}
	}
}
