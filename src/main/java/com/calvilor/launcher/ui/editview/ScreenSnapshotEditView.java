/*
 * Edit-mode drop target that lays its children out at full width near the top and maps a drag onto
 * pages of a ThumbnailGroupEditView. Each drag move stores the page under the finger, and
 * acceptDrop and onDrop then use it. A drag held beyond either side of the group jumps it to
 * another page after each 300 ms dwell. The thumbnail group is looked up in onFinishInflate, so
 * the drag and update calls depend on inflation having finished.
 */
package com.calvilor.launcher.ui.editview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.dragdrop.DropTarget;

public class ScreenSnapshotEditView extends ViewGroup implements DropTarget {
	protected static final int INDICATOR_W = 16;
	protected static final int INDICATOR_H = 60;
	private int indicatorWidth = INDICATOR_W;
	private int indicatorHeight = INDICATOR_H;
	private ThumbnailGroupEditView thumbnailGroup;
	/**
	 * Long.MAX_VALUE marks that no edge dwell is being timed. The current time minus this value is
	 * negative, so it never passes the 300 ms test.
	 */
	private long lastSwitchTime = Long.MAX_VALUE;
	/**
	 * Child size computed in onMeasure and shared by every child in onLayout.
	 */
	private int cellWidth;
	private int cellHeight;
	/**
	 * Page under the last drag-over, or -1 when no page was hit.
	 */
	private int dropPage;
	/**
	 * Group bounds inset by 10 px on each side horizontally, computed on the first drag-over and
	 * then kept.
	 */
	private Rect hitRect;

	public ScreenSnapshotEditView(Context context) {
		this(context, null);
	}

	public ScreenSnapshotEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHapticFeedbackEnabled(false);
	}

	@Override
	public boolean isVisible() {
		return ((View) this.getParent()).getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// When the last move hit no page, the drop is refused without asking the group.
		return dropPage == -1 ? false : thumbnailGroup.canAddItemAt(dragInfo, dropPage);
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
		thumbnailGroup.resetHoverPage();
		lastSwitchTime = Long.MAX_VALUE;
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Cleared on each move, so leaving the group cannot drop onto the page last hovered.
		dropPage = -1;
		if (null == hitRect) {
			hitRect = new Rect();
			thumbnailGroup.getHitRect(hitRect);
			hitRect.left += 10;
			hitRect.right -= 10;
		}

		if (hitRect.contains(x, y)) {
			dropPage = thumbnailGroup.findHitPage(x, y);
			lastSwitchTime = Long.MAX_VALUE;
		} else {
			thumbnailGroup.resetHoverPage();

			// Inside the 5 px margin around the hit rect the timer stops, so small overshoots do
			// not change the page.
			if (x >= (hitRect.left - 5) && x <= (hitRect.right + 5)) {
				lastSwitchTime = Long.MAX_VALUE;
			} else {
				long curTime = System.currentTimeMillis();
				// Timing starts on the first move past the margin. After more than 300 ms the
				// group jumps and the timer restarts, so holding there pages repeatedly. For
				// example, with the timer set at t=2000, a move at t=2301 jumps and sets it to
				// 2301.
				if (curTime - lastSwitchTime > 300) {
					// Which side of this view's midline the drag is on picks the indicator whose
					// page is the jump target.
					int buttonId = x < (getMeasuredWidth() / 2) ? R.id.screenselection_longclick_button_homeindicator
							: R.id.screenselection_longclick_button_defaultindicator;
					int scrollPage = thumbnailGroup.getPageForButton(buttonId);
					if (thumbnailGroup.isValidPage(scrollPage)) {
						thumbnailGroup.jumpToPage(scrollPage);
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
		thumbnailGroup.addItemToPage(dragInfo, dropPage);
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
			// Both intrinsic dimensions must exceed 16x60 for the icon size to replace the
			// defaults.
			if (width > INDICATOR_W && height > INDICATOR_H) {
				indicatorWidth = width;
				indicatorHeight = height;
			}
		}

		thumbnailGroup = (ThumbnailGroupEditView) findViewById(R.id.screenselection_thumbnail_group);
	}

	public void updateThumbnail(int page) {
		thumbnailGroup.updateThumbnail(page);
	}

	public void workspaceChanged(int page) {
		thumbnailGroup.workspaceChanged(page);
	}

	public ThumbnailGroupEditView getThumbnailGroup() {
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

		cellWidth = widthSpecSize;
		// Children get 15/20 of the height, so a height of 200 gives 150.
		cellHeight = heightSpecSize * 15 / 20;

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
			int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
			getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}

		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int parentHeight = getMeasuredHeight();

		int top = indicatorHeight;

		int childLeft = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Each visible child is placed 20 px from the top at full width; with a height of
				// 200 it spans 20 to 170. A second visible child would start a full cellWidth
				// further right.
				child.layout(childLeft, 20, childLeft + cellWidth, cellHeight + 20);
				childLeft += cellWidth;
			}
		}
	}
}
