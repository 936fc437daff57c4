/*
 * Full-screen layer that hosts one open folder inside a FolderContainer, acts as a drop target for
 * it and closes it on taps. bindFolder puts the folder into the container, startFolderOpenAnim and
 * startFolderCloseAnim show and hide it, and unbindFolder drops the reference. Drops and accept
 * checks go to the folder only when it is a UserFolder. setViewManager must run before bindFolder
 * or any closing tap, since both use the ViewManager.
 */
package com.calvilor.launcher.ui.folder;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import android.animation.ValueAnimator;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.ui.logic.ViewManager;

public class FolderLayer extends LinearLayout implements DropTarget {
	private long animDelay;
	long animDuration;
	private int itemSpacing;
	/**
	 * lastCloseTime and lastEventTime come from SystemClock.elapsedRealtime, while startTime is
	 * compared with System.currentTimeMillis, so setStartTime needs a wall-clock value.
	 */
	private long lastCloseTime;
	private long lastEventTime;
	private ValueAnimator valueAnimator;
	private Rect hitRect = new Rect();
	private final int[] location = new int[2];
	private boolean initialFlag = true;
	FolderContainer container;
	private int paddingLarge;
	private int paddingSmall;
	private int pendingPadding;
	/**
	 * Pivot for the pre-ICS close scale animation, set by bindFolder to the centre of the home
	 * view.
	 */
	int pivotX;
	int pivotY;
	private int spacingLarge;
	private int spacingMedium;
	private int spacingSmall;
	private float scaleXTarget;
	float scaleYTarget;
	private long startTime;
	private Folder folder;
	private ViewManager viewManager;

	public FolderLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources resources = context.getResources();
		this.spacingSmall = (int) resources.getDimension(R.dimen.folder_spacing_small);
		this.spacingMedium = (int) resources
				.getDimension(R.dimen.folder_spacing_medium);
		this.spacingLarge = (int) resources.getDimension(R.dimen.folder_spacing_large);
		this.animDuration = resources.getInteger(R.integer.config_folderAnimTime);
		this.animDelay = resources.getInteger(R.integer.config_folderDelayAnimTime);
		this.itemSpacing = (int) resources.getDimension(R.dimen.folder_item_spacing);
		this.paddingSmall = (int) resources.getDimension(R.dimen.folder_padding_small);
		this.paddingLarge = (int) resources.getDimension(R.dimen.folder_padding_large);
	}

	final void animateFolder(Runnable runnable,
			boolean closeOnEnd, boolean animate) {
		// A still-running animator is cancelled before it is replaced, so only one is active at a
		// time.
		if ((this.valueAnimator != null) && (this.valueAnimator.isRunning())) {
			this.valueAnimator.cancel();
		}
		// The container stays hidden until the animator listener shows it.
		this.container.setVisibility(View.INVISIBLE);
		this.valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
		this.valueAnimator.addListener(new AnimEndRunnableListener(this, animate,
				runnable));
		long delay = 0L;
		if (closeOnEnd)
			delay = this.animDelay;
		// Zero duration and zero start delay make the animator finish at once, so the open has no
		// visible tween.
		this.valueAnimator.setDuration(0L);
		this.valueAnimator.setStartDelay(0L);
		this.valueAnimator.start();
	}

	final void buildContainerLayer() {
		// A hardware layer is built only under hardware acceleration, so the alpha fade in
		// startFolderCloseAnim can draw the container from a cached layer.
		if (container.isHardwareAccelerated()) {
			container.setLayerType(LAYER_TYPE_HARDWARE, null);
			container.buildLayer();
		}
	}

	/**
	 * Makes the whole layer GONE and strips out the folder view and both backgrounds; this is the
	 * immediate form of closing.
	 */
	final void hideFolder() {
		setVisibility(View.GONE);
		container.removeAllViewsInLayout();
		container.setBackgroundDrawable(null);
		setBackgroundDrawable(null);
	}

	final void clearBackground() {
		setBackgroundDrawable(null);
	}

	@Override
	public boolean acceptDrop(DragSource source, int x,
			int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		boolean accepted = false;
		// Only a UserFolder can take drops; with any other folder, or none, the drop is refused.
		if ((this.folder instanceof UserFolder)) {
			UserFolder userFolder = (UserFolder) this.folder;
			accepted = userFolder.acceptDrop(source, x,
					y, xOffset, yOffset, dragView, dragInfo);
		}

		return accepted;
	}

	public void bindFolder(Folder folder, FolderHolder holder,
			boolean notDragging) {
		// Reads viewManager without a null check. With a null folder, only location and pivot
		// change, and the container keeps its previous content.
		holder.getLocationOnScreen(this.location);
		this.pivotX = (this.viewManager.getHomeView().getWidth() / 2);
		this.pivotY = (this.viewManager.getHomeView().getHeight() / 2);
		this.folder = folder;
		if (this.folder != null) {
			this.container.setVisibility(View.VISIBLE);
			// The folder becomes the container's only child; on ICS and above it starts fully
			// transparent.
			this.container.removeAllViewsInLayout();
			this.container.addView(this.folder);
			if (LauncherApplication.isAboveICS()) {
				this.container.setAlpha(0.0F);
			}
		}
	}

	@Override
	public Rect estimateDropLocation(DragSource source, int x,
			int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo, Rect recycle) {
		return null;
	}

	public Folder getFolder() {
		return this.folder;
	}

	@Override
	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public void onDragEnter(DragSource dragSource, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object item) {
		// A drag that last hovered a Folder and now enters this layer has left the folder's area.
		// The folder is closed, and for an app list item the app list enters edit mode.
		if ((dragView.getLastDropTarget() instanceof Folder)) {
			BaseItemInfo itemInfo = (BaseItemInfo) item;
			if ((dragSource instanceof UserFolder)) {
				UserFolder userFolder = (UserFolder) dragSource;
				if (itemInfo.id == userFolder.getInfo().getID()) {
					this.viewManager.closeFolder(true, true);
					if ((item instanceof ListAppInfo))
						this.viewManager.getAppListView().enterEditMode();
					return;
				}
			}
			this.viewManager.closeFolder(true, true);
			if ((item instanceof ListAppInfo)) {
				this.viewManager.getAppListView().enterEditMode();
			}
		}
	}

	@Override
	public void onDragExit(DragSource source, int x,
			int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
	}

	@Override
	public void onDragOver(DragSource source, int x,
			int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
	}

	@Override
	public void onDrop(DragSource source, int x,
			int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		if ((this.folder instanceof UserFolder)) {
			UserFolder userFolder = (UserFolder) this.folder;
			userFolder.onDrop(source, x, y,
					xOffset, yOffset, dragView, dragInfo);
			// After the folder takes the drop, the ViewManager clears any folder highlight.
			this.viewManager.cancelFolderHighlight();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Touch-mode focusability lets the requestFocus in startFolderCloseAnim take focus while
		// the user is touching the screen.
		this.setFocusableInTouchMode(true);
		this.container = (FolderContainer) findViewById(R.id.folder_layout);

	}

	@Override
	public void onFlingToDelete(DragSource source, Object dragInfo,
			int x, int y, PointF velocity) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Every child is forced to the padded size of this layer.
		if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"Folder can only be used in EXACTLY mode.");
		}
		// Both dimensions must be EXACTLY, or an IllegalStateException is thrown. With a width of
		// 1080 and left and right padding of 24 each, every child is measured at exactly 1032.
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"Folder can only be used in EXACTLY mode.");
		}
		int verticalPadding = this.mPaddingTop + this.mPaddingBottom;
		int horizontalPadding = this.mPaddingLeft + this.mPaddingRight;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(View.MeasureSpec.makeMeasureSpec(width - horizontalPadding,
					View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height - verticalPadding,
					View.MeasureSpec.EXACTLY));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For 300 ms after a close, every touch is consumed, so quick follow-up taps cannot reach
		// the views underneath.
		if (SystemClock.elapsedRealtime() - this.lastCloseTime < 300L)
			return true;

		// Returning false while the layer is not visible lets touches pass to the views below.
		if (getVisibility() != View.VISIBLE)
			return false;

		// Closing happens on finger lift only.
		if ((this.folder != null) && (event.getAction() == MotionEvent.ACTION_UP)) {
			View parent = (View) this.folder.getParent();
			if (parent != null) {
				event.getX();
				event.getY();
				parent.getHitRect(this.hitRect);

				// A lift closes the folder only if the previous lift was over 300 ms ago, at least
				// 500 ms have passed since startTime, and the folder is visible. lastEventTime is
				// updated on every lift, so lifts 200 ms apart keep the folder open even after the
				// 500 ms have passed.
				if ((SystemClock.elapsedRealtime() - this.lastEventTime > 300L)
						&& (System.currentTimeMillis() - this.startTime >= 500L)
						&& (this.folder.getVisibility() == View.VISIBLE)) {
					this.lastCloseTime = SystemClock.elapsedRealtime();
					if (this.viewManager != null) {
						this.viewManager.closeFolder(true, true);
					}
				}
				this.lastEventTime = SystemClock.elapsedRealtime();
			}

		}

		return true;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTopPadding(int topPadding) {
		// Sets the padding field directly without requesting layout, so the value takes effect at
		// the next measure pass.
		this.mPaddingTop = topPadding;
	}

	public void setViewManager(ViewManager viewManager) {
		this.viewManager = viewManager;
		this.viewManager.getDragController().addDropTarget(this);
	}

	public void startFolderCloseAnim(boolean wobble,
			boolean keepBackground) {
		this.requestFocus();
		// keepBackground wins over wobble: the container is emptied and made GONE, but the layer
		// and its background stay visible. Without wobble, the folder is hidden at once. With
		// wobble, ICS and above fade the container's alpha to 0, and older platforms run an alpha
		// 1-to-0 and scale-toward-target view animation around the pivot for animDuration.
		if (keepBackground) {
			this.container.setVisibility(View.GONE);
			this.container.removeAllViewsInLayout();
			this.container.setBackgroundDrawable(null);
		} else if (!wobble) {
			hideFolder();
		} else if (LauncherApplication.isAboveICS()) {
			buildContainerLayer();
			PropertyValuesHolder alphaHolder = PropertyValuesHolder
					.ofFloat("alpha", 0.0F);
			ObjectAnimator animator = ObjectAnimator
					.ofPropertyValuesHolder(this.container, new PropertyValuesHolder[] {
							alphaHolder});
			animator.setInterpolator(new AccelerateInterpolator(2.0F));
			animator.setDuration(0L);
			animator.addListener(new FolderLayerAnimEndListener(this));
			animator.start();
		} else {
			// pre-ICS: view animation fallback
			this.container.clearAnimation();
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F,
					this.scaleXTarget, 1.0F, this.scaleYTarget,
					this.pivotX, this.pivotY);

			animationSet.addAnimation(alphaAnimation);
			animationSet.addAnimation(scaleAnimation);
			animationSet.setDuration(this.animDuration);
			animationSet.setAnimationListener(new FolderLayerAnimationEndListener(
					this));
			this.container.startAnimation(animationSet);
		}
	}

	public void startFolderOpenAnim(boolean wobble) {
		setVisibility(View.VISIBLE);

		// With wobble, the container starts GONE and no runnable is passed; without it, a
		// FolderLayerShowRunnable is handed to the animator listener.
		if (wobble) {
			this.container.setVisibility(View.GONE);
			animateFolder(null, true, false);
		} else {
			animateFolder(new FolderLayerShowRunnable(this), false, false);
		}
	}

	public void unbindFolder() {
		// After this, acceptDrop returns false, onDrop does nothing and taps no longer close the
		// folder.
		this.folder = null;
	}

	public void updateFolderPaddingTop(boolean needStatusBarHeight) {
		this.viewManager.getStatusBarHeight();
	}
}
