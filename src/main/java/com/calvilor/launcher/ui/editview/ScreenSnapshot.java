/*
 * Drop target strip that lays out a thumbnail group between two indicator images and maps a drag
 * onto thumbnail pages. onDragOver records the thumbnail under the finger in dropPage, and
 * acceptDrop and onDrop then use that value. Holding the drag beyond either side of the strip
 * scrolls the group toward that side about every 300 ms. onFinishInflate must run first, since it
 * looks up the thumbnail group that every drag method uses.
 */
package com.calvilor.launcher.ui.editview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.dragdrop.DropTarget;

public class ScreenSnapshot extends ViewGroup implements DropTarget {
	/**
	 * Minimum indicator size in pixels. A drop icon replaces both values only when it is larger in
	 * both dimensions.
	 */
	protected static final int INDICATOR_W = 16;
	protected static final int INDICATOR_H = 60;
	private int indicatorWidth = INDICATOR_W;
	private int indicatorHeight = INDICATOR_H;
	private ThumbnailGroup thumbnailGroup;
	/**
	 * Long.MAX_VALUE means no edge dwell is being timed. The current time minus this value is
	 * negative, so it can never trigger a scroll.
	 */
	private long lastSwitchTime = Long.MAX_VALUE;
	/**
	 * Per-child sizes computed in onMeasure, indexed by child position and reused by onLayout.
	 */
	private int[] columnWidths;
	private int[] rowHeights;
	/**
	 * Index of the thumbnail under the last drag position, or -1 when the drag is not over any
	 * thumbnail.
	 */
	private int dropPage;
	/**
	 * Thumbnail group bounds narrowed by 10 px on each side; built on the first drag-over and
	 * reused afterwards.
	 */
	private Rect hitRect;

	public ScreenSnapshot(Context context) {
		this(context, null);
	}

	public ScreenSnapshot(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHapticFeedbackEnabled(false);
	}

	@Override
	public boolean isVisible() {
		// Visibility is taken from the parent, not from this view.
		return ((View) this.getParent()).getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Rejects the drop when the last drag-over was not on a thumbnail; otherwise the group
		// decides.
		return dropPage == -1 ? false : thumbnailGroup.tryDropAt(dragInfo, dropPage);
	}

	@Override
	public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, Rect recycle) {
		return null;
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		thumbnailGroup.clearHover();
		lastSwitchTime = Long.MAX_VALUE;
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Reset on every move, so a stale page cannot receive the drop after the drag leaves the
		// thumbnails.
		dropPage = -1;
		if (null == hitRect) {
			hitRect = new Rect();
			thumbnailGroup.getHitRect(hitRect);
			hitRect.left += 10;
			hitRect.right -= 10;
		}

		if (hitRect.contains(x, y)) {
			dropPage = thumbnailGroup.findThumbnailAt(x, y);
			lastSwitchTime = Long.MAX_VALUE;
		} else {
			thumbnailGroup.clearHover();

			// A 5 px band on each side of the hit rect counts as neutral and stops the edge timer.
			if (x >= (hitRect.left - 5) && x <= (hitRect.right + 5)) {
				lastSwitchTime = Long.MAX_VALUE;
			} else {
				long curTime = System.currentTimeMillis();
				// The first move outside the band only starts the timer. After more than 300 ms a
				// scroll fires and the timer restarts, so holding there keeps paging. For example,
				// entering at t=1000 sets the timer, and a move at t=1350 scrolls and resets it to
				// 1350.
				if (curTime - lastSwitchTime > 300) {
					// The left half of the view scrolls to the home indicator's page, and the
					// right half to the default indicator's page.
					int buttonId = x < (getMeasuredWidth() / 2) ? R.id.screenselection_longclick_button_homeindicator
							: R.id.screenselection_longclick_button_defaultindicator;
					int scrollPage = thumbnailGroup.getScreenForButton(buttonId);
					if (thumbnailGroup.isValidScrollPage(scrollPage)) {
						thumbnailGroup.scrollToPage(scrollPage);
					}
					lastSwitchTime = curTime;
				} else {
					if (lastSwitchTime == Long.MAX_VALUE) {
						lastSwitchTime = curTime;
					}
				}
			}
		}
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		thumbnailGroup.dropItemAt(dragInfo, dropPage);
	}

	@Override
	public void onFlingToDelete(DragSource source, Object info, int x, int y, PointF vec) {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Drawable drawable = getResources().getDrawable(R.drawable.screenselection_drop_item_icon);
		if (null != drawable) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// For example, a 20x80 icon raises the indicator size to 20x80, while a 20x50 icon
			// keeps 16x60.
			if (width > INDICATOR_W && height > INDICATOR_H) {
				indicatorWidth = width;
				indicatorHeight = height;
			}
		}

		thumbnailGroup = (ThumbnailGroup) findViewById(R.id.screenselection_thumbnail_group);
		thumbnailGroup.setIndicators((ImageView) findViewById(R.id.screenselection_longclick_button_homeindicator),
				(ImageView) findViewById(R.id.screenselection_longclick_button_defaultindicator));
	}

	public void updateThumbnail(int page) {
		thumbnailGroup.updateThumbnail(page);
	}

	public void workspaceChanged(int page) {
		thumbnailGroup.workspaceChanged(page);
	}

	public ThumbnailGroup getThumbnailGroup() {
		return thumbnailGroup;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException("ThumbnailTopLayout cannot have UNSPECIFIED dimensions");
		}

		// Three columns: indicator, the remaining middle, indicator. A width of 480 with 16 px
		// indicators gives 16, 448 and 16.
		int[] cellWidths = { indicatorWidth, (widthSpecSize - indicatorWidth * 2), indicatorWidth };
		columnWidths = cellWidths;

		// A height of 200 gives rows of 60, 188 and 60 with the default indicators.
		int[] cellHeights = { indicatorHeight, (heightSpecSize - 12), indicatorHeight };
		rowHeights = cellHeights;

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Child i takes column i and row i, so the layout expects at most three children, with
			// child 1 in the middle cell.
			int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(columnWidths[i], MeasureSpec.EXACTLY);
			int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeights[i], MeasureSpec.EXACTLY);
			getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}

		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int parentHeight = getMeasuredHeight();

		// indicators are centered vertically, the thumbnail group sits near the top
		int top = (parentHeight - indicatorHeight) / 2;
		// With a height of 200 and a 60 px indicator, the tops are 70, 8 and 70, so the middle
		// child spans 8 to 196.
		int childTops[] = { top, 8, top };

		int childLeft = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Gone children take no column and do not advance childLeft, so later children move
			// left into the freed space.
			if (child.getVisibility() != View.GONE) {
				int childWidth = columnWidths[i];
				child.layout(childLeft, childTops[i], childLeft + childWidth, childTops[i] + rowHeights[i]);
				childLeft += childWidth;
			}
		}
	}
}
