/*
 * Shows a three-by-three grid of thumbnails of the workspace screens, from which a screen can be
 * opened, a new screen added, or a screen dragged to reorder or delete it. show first calls
 * initPreviewSize, which derives the cell size and the nine cell origins from the measured
 * workspace. preparePreviews then inflates nine items, tags each with a PreviewInfo and gives each
 * a rank: 0 for a real screen, 1 for the add slot, 2 for an empty placeholder. A long click on a
 * rank 0 item starts a drag. onDragOver shifts the neighbouring items through shiftItems and a
 * short ValueAnimator, and onDrop, onDropCompleted or showDraggedView hand the original and new
 * index to the workspace and rebase every originalIndex.
 */
package com.calvilor.launcher.ui.preview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.HomeViewAnimationPara;
import com.calvilor.launcher.data.item.IFolderInfo;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import com.calvilor.launcher.ui.dragdrop.DeleteZone;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.ui.homeview.CellLayout;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;

/*
 * control the overview of screens
 */
public class Preview extends FrameLayout
        implements DragSource, DropTarget, IBaseView, PreviewItem.ScreenListener {

    /**
     * Set by setViewManager, which must run before show or any drag, since most methods
     * dereference it without a null check.
     */
    ViewManager viewManager;
    private DragController dragController;
    /**
     * Kept as a field so hide can close a delete confirmation that is still open.
     */
    private AlertDialog alertDialog;
    /**
     * Size of one grid cell in pixels; stays zero until initPreviewSize runs with a workspace
     * present, and then is not recomputed.
     */
    private int previewWidth, previewHeight;
    /**
     * The negative value marks it as not yet computed; preparePreviews computes it only while it
     * is below 0.1, so it is measured once from the first cell layout.
     */
    private float scale = -1; // scale between preview item and workspace's cell layout
    private int paddingTop;
    private int paddingBottom;
    private int cellPaddingLeft;
    private int gapX;
    private int gapY;
    /**
     * Row-major origins of the nine cells: cell i sits in column i % 3 and row i / 3.
     */
    private int[][] cellPositions = new int[9][2]; // left-top, x and y coordinates
    /**
     * Indexed by column (0 to 2) in getPivot to place the zoom pivot at the left edge, centre or
     * right edge of a cell.
     */
    private float[] pivotRatioX = {0, 0.5f, 1};
    private float[] pivotRatioY = {0.5f, 0, -0.5f};
    private float[] pivotOffsetX = {0.5f, -0.5f, -1};
    private Context context;

    /**
     * Filled by shiftItems and emptied by settleMovingViews, so it only holds views of the latest
     * shift.
     */
    ArrayList<View> movingViews = new ArrayList<View>(); // items whose status is in moving
    /**
     * Half-open range [moveStart, moveEnd) of screen indices recorded by shiftItems;
     * settleMovingViews reads it and resets both to 0 in its special case.
     */
    private int moveStart, moveEnd; // the view which screen is between start and end need to move
    private ValueAnimator moveAnimator; // drives the moving-views animate from start to end
    /**
     * dropped is set by onDrop and read by onDropCompleted; screenEmpty is captured at long click;
     * needsRelayout is set after a delete-zone drop and cleared in settleMovingViews.
     */
    private boolean dropped, screenEmpty, needsRelayout;
    /**
     * Point at the PreviewInfo of the workspace's current screen and of the default screen as
     * built in preparePreviews; their currentIndex follows the item as it is reordered.
     */
    private PreviewInfo currentInfo, defaultInfo;
    /**
     * Set on long click and only cleared by dismiss, so it can still point at the last dragged
     * item between drags.
     */
    private View draggedView; // the View which is being dragged for preview
    /**
     * Updated on every shift in onDragOver, so it is the cell the dragged item would land in now,
     * not where it started.
     */
    private int draggedScreen; // the screen where the draggedView is located in


    public Preview(Context context) {
        this(context, null);
    }

    public Preview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Reads the padding and gap dimensions by raw index from the CellLayout styleable; each
        // second argument is the pixel value used when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CellLayout, defStyle, 0);

        cellPaddingLeft = a.getDimensionPixelSize(2, 10);
        paddingTop = a.getDimensionPixelSize(0, 30);
        paddingBottom = a.getDimensionPixelSize(1, 30);
        gapX = a.getDimensionPixelSize(3, 8);
        gapY = a.getDimensionPixelSize(4, 8);
        // TypedArray must be recycled after reading.
        a.recycle();
    }

    /**
     * Searches by PreviewInfo.currentIndex rather than child position, because child order stays
     * as added while currentIndex changes during a drag. Returns null when no item holds that
     * index; the cast assumes every child is tagged with a PreviewInfo.
     */
    private View findViewByScreen(int screen) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PreviewInfo info = (PreviewInfo) child.getTag();
            if (info.currentIndex == screen) {
                return child;
            }
        }
        return null;
    }

    /**
     * Commits a finished shift: each moving view is pinned at its end position and its
     * currentIndex moves by the step stored in pageIndex. The dragged view is not in movingViews,
     * so it is placed separately on the cell of draggedScreen.
     */
    final void settleMovingViews() {

        for (View view : movingViews) {

            PreviewInfo info = (PreviewInfo) view.getTag();
            PreviewLayoutParams lp = (PreviewLayoutParams) view.getLayoutParams();
            lp.isMoving = false;
            lp.startX = lp.endX;
            // When the recorded shift covered exactly screen 1 and a relayout is pending, startY
            // is taken as the end Y minus the status bar height and the flag and range are reset;
            // in every other case the end position is used as is.
            if (moveStart == 1 && moveEnd == 2 && needsRelayout) {
                lp.startY = lp.endY - viewManager.getStatusBarHeight();
                needsRelayout = false;
                moveStart = 0;
                moveEnd = 0;
            } else {
                lp.startY = lp.endY;
            }
            // pageIndex is -1 or +1 from shiftItems, so the index follows the cell the view moved
            // into.
            info.currentIndex += lp.pageIndex;
        }

        if (draggedView != null) {
            PreviewInfo info = (PreviewInfo) draggedView.getTag();
            PreviewLayoutParams lp = (PreviewLayoutParams) draggedView.getLayoutParams();
            int[] pos = cellPositions[draggedScreen];
            lp.isMoving = false;
            lp.startX = pos[0];
            lp.startY = pos[1];
            info.currentIndex = draggedScreen;
        }
        movingViews.clear();
    }

    /**
     * Marks the views between the old and new slot of the dragged item to slide one cell toward
     * the gap. Example from=1, to=4: left is true, step -1, range [2,5), so screens 2, 3, 4 target
     * cells 1, 2, 3. Example from=4, to=1: step +1, range [1,4), so screens 1, 2, 3 target cells
     * 2, 3, 4. Only targets are set here; the animator moves the views.
     */
    private void shiftItems(int from, int to) {

        final boolean left = (to > from);

        final int step = left ? -1 : 1; // step items to right or left
        final int start = left ? from + 1 : to;
        final int end = left ? to + 1 : from;
        moveStart = start;
        moveEnd = end;

        for (int i = start; i < end; i++) {
            View view = findViewByScreen(i);
            // Screens without an item are skipped.
            if (view != null) {
                PreviewLayoutParams lp = (PreviewLayoutParams) view.getLayoutParams();
                int[] pos = cellPositions[i + step];
                lp.endX = pos[0];
                lp.endY = pos[1];
                lp.isMoving = true;
                lp.pageIndex = step;
                movingViews.add(view);
            }
        }
    }

    /**
     * Changes the visibility of every child whose rank is not 0, so during a drag only the real
     * screens stay visible.
     */
    private void setPlaceholdersHidden(boolean hidden) {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PreviewLayoutParams lp = (PreviewLayoutParams) child.getLayoutParams();
            if (lp.rank == 0) continue;
            child.setVisibility(hidden ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Hands the home view the cell rectangle and the screen index, so it can animate out from that
     * thumbnail.
     */
    private void switchToScreen(int screen) {
        SwitchData data = new SwitchData();
        data.showAnim = true;
        HomeViewAnimationPara extra = new HomeViewAnimationPara();
        extra.rect = getPreviewRect(screen);
        extra.screen = screen;
        data.showExtra = extra;
        viewManager.switchView(R.id.home, data);
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        // Only drags that this view started are accepted.
        return source == this;
    }

    /**
     * Builds and shows a delete confirmation; cancel, the negative button and the positive button
     * each get their own listener holding this view and the given info.
     */
    public void buildUpAlertDialog(final PreviewInfo draggedScreen) {
        int titleResId = R.string.delete;
        int messageResId = R.string.delete_confirm;

        alertDialog = new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setOnCancelListener(new PreviewCancelListener(this, draggedScreen))
                .setNegativeButton(
                        android.R.string.cancel,
                        new PreviewRestoreClickListener(this, draggedScreen))
                .setPositiveButton(
                        android.R.string.ok,
                        new PreviewRemoveClickListener(this, draggedScreen))
                .create();

        alertDialog.getWindow().setBackgroundDrawableResource(
                R.drawable.list_selector_background
        );

        alertDialog.show();
    }


    @Override
    public void completeFillFolder(IFolderInfo folder, Intent intent) {
        // do nothing here
    }

    /**
     * Drops all items and the references into them; the cell geometry and scale are kept, so the
     * next show reuses them.
     */
    public void dismiss() {
        removeAllViews();
        currentInfo = null;
        defaultInfo = null;
        draggedView = null;
        movingViews.clear();
    }

    @Override
    public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo, Rect recycle) {
        return null;
    }

    @Override
    public int getID() {
        return R.id.preview;
    }

    /**
     * Returns the current index of the item that was the workspace's current screen when the grid
     * was built, or 0 when no grid exists.
     */
    public int getOrinalScreen() {
        return currentInfo != null ? currentInfo.currentIndex : 0;
    }

    /**
     * Picks the child by position, not by currentIndex, and returns (0, 0) when no such child
     * exists. Horizontally, column 0 gives startX plus half of cellPaddingLeft, and column 2 gives
     * startX plus previewWidth minus cellPaddingLeft.
     */
    public float[] getPivot(int screen) {
        final float[] pivot = new float[2];
        final View view = getChildAt(screen);
        final int x = screen % 3;
        final int y = screen / 3;
        if (view != null) {
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof PreviewLayoutParams) {
                final PreviewLayoutParams previewLp = (PreviewLayoutParams) lp;
                pivot[0] = previewLp.startX + previewWidth * pivotRatioX[x] +
                        cellPaddingLeft * pivotOffsetX[x];
                pivot[1] = previewLp.startY + previewHeight * pivotRatioX[y] +
                        paddingTop * pivotRatioY[y];

            }
        }
        return pivot;
    }

    /**
     * Uses the fixed cell origin, not the item's live layout, so it stays valid while items
     * animate.
     */
    public RectF getPreviewRect(int screen) {
        final int[] pos = cellPositions[screen];
        return new RectF(pos[0], pos[1], pos[0] + previewWidth, pos[1] + previewHeight);
    }

    /**
     * Reciprocal of the thumbnail scale: with scale 0.25 it returns 4, the factor show starts its
     * zoom from.
     */
    public float getPreviewScale() {
        return 1.0f / scale;
    }

    @Override
    public void hide(boolean animated, Object data) {
        Workspace workspace = viewManager.getWorkspace();
        // Items are removed first, then the workspace flags are switched and any open dialog is
        // closed.
        dismiss();
        workspace.mPreviewClosing = true;
        workspace.mShowingPreview = false;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        setVisibility(View.GONE);
    }

    /**
     * Runs its computation only while a cell dimension is zero. Example: workspace width 720,
     * cellPaddingLeft 10, gapX 8 gives previewWidth (720 - 20 - 16) / 3 = 228, and column 1 starts
     * at 10 + 1 * (8 + 228) = 246.
     */
    public void initPreviewSize() {

        Workspace workspace = viewManager.getWorkspace();
        if (workspace != null) {
            int width = workspace.getMeasuredWidth();
            int height = workspace.getMeasuredHeight();
            if (previewWidth == 0 || previewHeight == 0) {
                previewWidth = (width - cellPaddingLeft * 2 - gapX * 2) / 3;
                previewHeight = (height - paddingTop - paddingBottom - gapY * 2) / 3;
                // init the cell positions for placing preview items
                for (int i = 0; i < cellPositions.length; i++) {
                    int[] cell = cellPositions[i];
                    cell[0] = cellPaddingLeft + (i % 3) * (gapX + previewWidth);
                    cell[1] = paddingTop + (i / 3) * (gapY + previewHeight);
                }
            }
        }
    }

    @Override
    public boolean isVisible() {
        return (getVisibility() == View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back returns to whatever screen the workspace currently shows.
        switchToScreen(viewManager.getWorkspace().getCurrentScreen());
    }

    @Override
    public void onDefaultScreenChanged(int newDefaultIndex) {
        // Stores the new default index together with the unchanged screen count.
        LauncherPreferenceHelper.updateScreenConfig(
                LauncherPreferenceHelper.screenCount, newDefaultIndex, context);

        // Walks the first screenCount children by position and marks as default the one whose
        // currentIndex equals the stored default, updating defaultInfo so onDrop uses it.
        for (int i = 0; i < LauncherPreferenceHelper.screenCount; i++) {
            PreviewItem item = (PreviewItem) getChildAt(i);
            PreviewInfo itemInfo = (PreviewInfo) item.getTag();
            boolean isDefault = (itemInfo.currentIndex == LauncherPreferenceHelper.defaultScreen);
            if (isDefault) {
                defaultInfo = itemInfo;
            }
            item.setIndicatorState(isDefault);
        }
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
    }

    /**
     * Hit-tests the touch point against every cell. The target is clamped to the last real screen,
     * so with 4 screens, hovering over cell 7 gives toScreen 3. A new shift starts only when the
     * target differs from draggedScreen.
     */
    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        if (draggedView != null) {
            for (int i = 0; i < cellPositions.length; i++) {
                int[] pos = cellPositions[i];
                Rect rect = new Rect(pos[0], pos[1], pos[0] + previewWidth, pos[1] + previewHeight);
                if (rect.contains(x, y)) {
                    int toScreen = Math.min(i, LauncherPreferenceHelper.screenCount - 1);
                    if (toScreen != draggedScreen) {

                        // A shift that is still animating blocks a new one, so two shifts never
                        // overlap.
                        if (moveAnimator != null) {
                            if (moveAnimator.isStarted() || moveAnimator.isRunning()) {
                                return;
                            }
                        }

                        // shiftItems needs the old slot, so draggedScreen is updated only
                        // afterwards.
                        shiftItems(draggedScreen, toScreen);
                        draggedScreen = toScreen;

                        if (moveAnimator != null)
                            moveAnimator.end();
                        // Animates a fraction from 0 to 1 over 200 ms; both listeners receive this
                        // view to drive and finish the move.
                        moveAnimator = new ValueAnimator();
                        moveAnimator.setFloatValues(0.0f, 1.0f);
                        moveAnimator.setDuration(200);
                        moveAnimator.addUpdateListener(new PreviewAnimationUpdateListener(this));
                        moveAnimator.addListener(new PreviewAnimationEndListener(this));
                        moveAnimator.start();
                    }
                }
            }
        }
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        Log.d("Preview", "onDrop " + source.getClass().getSimpleName());
        // Forces any running shift animation to its final value before positions are read.
        if (moveAnimator != null)
            moveAnimator.end();
        if (draggedView != null) {
            int[] pos = new int[2];
            // The same negative status bar offset is applied to the target position and passed to
            // animateViewIntoPosition.
            int offset = -viewManager.getStatusBarHeight();
            PreviewInfo info = (PreviewInfo) draggedView.getTag();
            PreviewLayoutParams lp = (PreviewLayoutParams) draggedView.getLayoutParams();
            pos[0] = lp.startX;
            pos[1] = lp.startY + offset;
            // center the drag view over the target cell
            pos[1] -= (dragView.getMeasuredHeight() - previewHeight) / 2;
            pos[0] -= (dragView.getMeasuredWidth() - previewWidth) / 2;
            viewManager.getDragLayer().animateViewIntoPosition(
                    dragView, draggedView, pos, null, null, null, 1.0f, offset);

            // The default screen may have moved during the drag, so its current index is preferred
            // over the stored preference.
            int defaultIndex = (defaultInfo != null) ? defaultInfo.currentIndex
                    : LauncherPreferenceHelper.defaultScreen;
            // Tells the workspace to move the screen from where the drag began to where it ended.
            viewManager.getWorkspace().changeScreensOlder(info.originalIndex,
                    info.currentIndex, defaultIndex);
        }

        setPlaceholdersHidden(false);
        // Rebases originalIndex so the next drag measures moves from the new order.
        for (int i = 0; i < getChildCount(); i++) {
            PreviewInfo info = (PreviewInfo) getChildAt(i).getTag();
            info.originalIndex = info.currentIndex;
        }
        dropped = true;
    }

    /**
     * Handles the end of a drag this view started; only a DeleteZone target triggers work, and any
     * other target just clears dropped.
     */
    @Override
    public void onDropCompleted(View target, boolean success) {
        Log.d("Preview", "onDropCompleted " + target.getClass().getSimpleName() + ", success " + success);
        if (target instanceof DeleteZone) {

            setPlaceholdersHidden(false);

            // The delete zone refused: the item is shown again, any shift is completed, the
            // reorder is passed to the workspace and every originalIndex is rebased.
            if (!success) {
                // delete zone canceled the drop
                draggedView.setVisibility(VISIBLE);
                if (moveAnimator != null)
                    moveAnimator.end();
                onDropFromDeleteZone();

                for (int i = 0; i < getChildCount(); i++) {
                    PreviewInfo info = (PreviewInfo) getChildAt(i).getTag();
                    info.originalIndex = info.currentIndex;
                }
                return;
            }

            // A completed drop and an empty screen both commit the shift; in the remaining case
            // the order is rolled back and the dragged item returns to its original cell.
            if (dropped) {
                dropped = false;
                settleMovingViews();

            } else if (screenEmpty) {
                settleMovingViews();

            } else {
                PreviewInfo draggingInfo = (PreviewInfo) draggedView.getTag();
                PreviewLayoutParams lp = (PreviewLayoutParams) draggedView.getLayoutParams();

                // Example: current 2, original 5: the items at screens 3, 4, 5 each lose one from
                // currentIndex and are pinned on cells 2, 3, 4.
                if (draggingInfo.currentIndex < draggingInfo.originalIndex) {
                    // move from right to left
                    for (int i = draggingInfo.currentIndex + 1;
                            i <= draggingInfo.originalIndex; i++) {
                        PreviewItem item = (PreviewItem) findViewByScreen(i);
                        PreviewInfo previewInfo = (PreviewInfo) item.getTag();
                        PreviewLayoutParams previewLp = (PreviewLayoutParams) item.getLayoutParams();
                        previewInfo.currentIndex--;

                        int[] pos = cellPositions[i - 1];
                        previewLp.isMoving = false;
                        previewLp.startX = pos[0];
                        previewLp.startY = pos[1];
                    }

                } else {
                    // move from left to right
                    for (int i = draggingInfo.currentIndex - 1;
                            i >= draggingInfo.originalIndex; i--) {
                        PreviewItem item = (PreviewItem) findViewByScreen(i);
                        PreviewInfo previewInfo = (PreviewInfo) item.getTag();
                        PreviewLayoutParams previewLp = (PreviewLayoutParams) item.getLayoutParams();
                        previewInfo.currentIndex++;

                        int[] pos = cellPositions[i + 1];
                        previewLp.isMoving = false;
                        previewLp.startX = pos[0];
                        previewLp.startY = pos[1];
                    }
                }

                // Restores the dragged item to its starting index and cell.
                draggingInfo.currentIndex = draggingInfo.originalIndex;
                lp.isMoving = false;
                int[] pos = cellPositions[draggingInfo.originalIndex];
                lp.startX = pos[0];
                lp.startY = pos[1];
            }

            // Arms the status bar adjustment in settleMovingViews.
            needsRelayout = true;
            requestLayout();

        } else {
            dropped = false;
        }

    }

    /**
     * Does nothing without a dragged item; otherwise passes its original and current index plus
     * the current default index to the workspace.
     */
    public void onDropFromDeleteZone() {

        if (draggedView != null) {
            PreviewInfo info = (PreviewInfo) draggedView.getTag();
            int defaultIndex = (defaultInfo != null) ? defaultInfo.currentIndex
                    : LauncherPreferenceHelper.defaultScreen;

            viewManager.getWorkspace().changeScreensOlder(info.originalIndex,
                    info.currentIndex, defaultIndex);
        }
    }

    @Override
    public void onFlingToDelete(DragSource source, Object dragInfo, int x, int y,
            PointF vec) {
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    /**
     * The bounds passed in are ignored: each child gets exactly one cell, at currentX/currentY
     * while it moves and at startX/startY otherwise.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof PreviewLayoutParams) {
                PreviewLayoutParams previewLp = (PreviewLayoutParams) lp;
                if (previewLp.isMoving) {
                    child.layout(previewLp.currentX, previewLp.currentY,
                            previewLp.currentX + previewWidth, previewLp.currentY + previewHeight);
                } else {
                    child.layout(previewLp.startX, previewLp.startY,
                            previewLp.startX + previewWidth, previewLp.startY + previewHeight);
                }
            }
        }
    }

    /**
     * Every child is measured to exactly one cell regardless of its own layout params.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            int widthSpecMode = MeasureSpec.makeMeasureSpec(previewWidth,
                    MeasureSpec.EXACTLY);
            int heightSpecMode = MeasureSpec.makeMeasureSpec(previewHeight,
                    MeasureSpec.EXACTLY);
            View child = getChildAt(i);
            child.measure(widthSpecMode, heightSpecMode);
        }
    }

    @Override
    public void onMenuClick(View menu) {
    }

    @Override
    public void onNewIntent(boolean upTop) {
        // A new launcher intent leaves the grid for the default screen.
        switchToScreen(LauncherPreferenceHelper.defaultScreen);
    }

    @Override
    public void onPause() {
        // do nothing here
    }

    @Override
    public View onPrepareMenu(OnClickListener menuListener) {
        // do nothing here
        return null;
    }

    @Override
    public void onResume() {
        // do nothing here
    }

    /**
     * Rank 0 opens the screen. Rank 1, the add slot, adds a workspace screen, turns this item into
     * a plain screen and makes the next child the add slot. Rank 2 clicks fall through. Example: 3
     * screens, add slot 3 clicked, child 4 becomes the add slot; at index 8 no child follows.
     */
    @Override
    public void onScreenClicked(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof PreviewLayoutParams) {
            PreviewLayoutParams layoutParams = (PreviewLayoutParams) lp;
            int currentIndex = ((PreviewInfo) v.getTag()).currentIndex;

            switch (layoutParams.rank) {
                case 0: {
                    switchToScreen(((PreviewInfo) v.getTag()).currentIndex);
                    break;
                }
                case 1: {
                    viewManager.getWorkspace().addScreen();
                    PreviewItem curr = (PreviewItem) v;
                    // The cast selects the Bitmap overload so the null clears the icon.
                    curr.setIconBitmap((Bitmap) null);
                    curr.setBackgroundResource(R.drawable.preview_screen_bg_home);
                    curr.setIndicatorVisible(true);
                    layoutParams.rank = 0;

                    if (currentIndex < 8) {
                        // The next item is taken by child position, so this assumes positions
                        // still match indices.
                        PreviewItem next = (PreviewItem) getChildAt(currentIndex + 1);
                        ((PreviewLayoutParams) next.getLayoutParams()).rank = 1;
                        next.setIconResource(R.drawable.preview_add_screen_icon);
                        next.setBackgroundResource(R.drawable.preview_add_screen_bg);
                    }
                }
            }
        }
    }

    /**
     * Only real screens can be dragged; the click is consumed only when a drag starts.
     */
    @Override
    public boolean onScreenLongClicked(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();

        if (lp instanceof PreviewLayoutParams) {
            switch (((PreviewLayoutParams) lp).rank) {
                case 0: {
                    draggedView = v;
                    draggedScreen = ((PreviewInfo) v.getTag()).currentIndex;
                    // Kept for onDropCompleted, where an empty screen commits the shift instead of
                    // rolling it back.
                    screenEmpty = viewManager.isScreenEmpty(((PreviewInfo) v.getTag()).currentIndex);
                    setPlaceholdersHidden(true);

                    // Drags the item with its PreviewInfo as drag info and a vertical offset of
                    // the status bar height.
                    dragController.startDrag(
                            v, this, v.getTag(), 0, viewManager.getStatusBarHeight(), true, true);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onWorkspaceChanged(int newScreen) {
        Log.d("Preview", "onWorkspaceChanged");
    }

    /* init the previews associated with Workspace's cells */
    public void preparePreviews(Workspace workspace) {
        // Remove all current preview items
        removeAllViews();

        // Always builds nine items, whatever the screen count, one per cell.
        final LayoutInflater inflater = LayoutInflater.from(context);
        final int currentIndex = workspace.getCurrentScreen();
        final int screenCount = workspace.getChildCount();

        // Example: previewWidth 228, previewHeight 260, cell layout 720 by 1040: scaleW is 220 /
        // 720, about 0.306, scaleH is 0.25, so scale is 0.25. previewWidth must already be set,
        // which show ensures by calling initPreviewSize first.
        final boolean updateScale = scale < 0.1;
        if (screenCount > 0 && updateScale) {
            View cellLayout = workspace.getChildAt(0);
            float scaleW = (float) (previewWidth - 8) / cellLayout.getWidth();
            float scaleH = (float) previewHeight / cellLayout.getHeight();
            scale = Math.min(scaleW, scaleH);
        }

        for (int i = 0; i < 9; i++) {

            PreviewItem item = (PreviewItem) inflater.inflate(
                    R.layout.preview_item, null);
            int[] pos = cellPositions[i];

            PreviewLayoutParams lp = new PreviewLayoutParams(
                    PreviewLayoutParams.MATCH_PARENT, PreviewLayoutParams.MATCH_PARENT);
            lp.startX = pos[0];
            lp.startY = pos[1];

            PreviewInfo info = new PreviewInfo();
            info.currentIndex = i;
            info.originalIndex = i;
            item.setTag(info);

            // Remembered so getOrinalScreen can report where this screen is after reordering.
            if (i == currentIndex) {
                currentInfo = info;
            }
            if (i == LauncherPreferenceHelper.defaultScreen) {
                defaultInfo = info;
                item.setIndicatorState(true);
            }

            // Ranks by position: with 4 screens, items 0 to 3 are rank 0, item 4 is the add slot
            // and items 5 to 8 are placeholders; with 9 or more screens there is no add slot.
            if (i < screenCount) {

                lp.rank = 0;
                item.setBackgroundResource(R.drawable.preview_screen_bg_home);

                Bitmap bitmap = null;
                CellLayout cell = (CellLayout) workspace.getChildAt(i);
                // Only non-empty cell layouts get a thumbnail; the rest keep a null icon.
                if (cell != null && cell.getChildCount() != 0) {

                    if (previewWidth <= 0 || previewHeight <= 0) {
                        initPreviewSize();
                    }

                    if (previewWidth > 0 && previewHeight > 0) {
                        bitmap = Bitmap.createBitmap(previewWidth, previewHeight,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // Draws the cell layout scaled into the bitmap, centred horizontally and
                        // shifted by its on-screen top minus the status bar. Example: width 720 at
                        // 0.25 is 180, so with previewWidth 228 the drawing starts 24 pixels in.
                        int cellLayoutWidth = (int) (cell.getWidth() * scale);
                        int[] pos2 = new int[2];
                        cell.getLocationOnScreen(pos2);
                        pos2[1] -= viewManager.getStatusBarHeight();

                        canvas.save();
                        canvas.translate((previewWidth - cellLayoutWidth) / 2.0f, pos2[1] * scale);
                        canvas.scale(scale, scale);
                        cell.dispatchDraw(canvas);
                        canvas.restore();
                    }
                }
                item.setIconBitmap(bitmap);

                if (currentIndex == i) {
                    item.setBackgroundResource(R.drawable.preview_screen_bg_current);
                }

            } else {

                if (i == screenCount) {
                    item.setBackgroundResource(R.drawable.preview_add_screen_bg);
                    item.setIconResource(R.drawable.preview_add_screen_icon);
                    lp.rank = 1;

                } else {
                    item.setBackgroundResource(R.drawable.preview_screen_bg_normal);
                    lp.rank = 2;
                }
            }
            // Only real screens show the default-screen indicator.
            item.setIndicatorVisible((lp.rank == 0));
            item.setScreenListener(this);
            addView(item, lp);
        }
        // Registers with the workspace and requests a layout so the new items get their cells.
        workspace.setPreview(this);
        requestLayout();
    }

    /**
     * Detaches this view as listener from every item before removing them.
     */
    @Override
    public void removeAllViews() {
        for (int i = 0; i < getChildCount(); i++) {
            ((PreviewItem)getChildAt(i)).setScreenListener(null);
        }
        super.removeAllViews();
    }

    /**
     * Registers this view as a drop target once per call, so it should be called once.
     */
    @Override
    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
        dragController = viewManager.getDragController();
        dragController.addDropTarget(this);
    }

    @Override
    public void show(boolean animated, Object data) {
        Workspace workspace = viewManager.getWorkspace();

        // The cell origins must exist before the items are built, and the items must exist before
        // getPivot reads a child.
        initPreviewSize();
        preparePreviews(workspace);

        // Zooms from 1 / scale down to 1 around the current screen's cell, so the grid opens with
        // that thumbnail roughly filling the workspace. The property animator is used on newer
        // platforms, the view animation otherwise, both for 300 ms.
        float scaleTarget = getPreviewScale();
        float[] pivot = getPivot(workspace.getCurrentScreen());

        if (LauncherApplication.isAboveICS()) {
            setPivotX(pivot[0]);
            setPivotY(pivot[1]);

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                    scaleTarget, 1.0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                    scaleTarget, 1.0f);
            ObjectAnimator bounceAnim = ObjectAnimator
                    .ofPropertyValuesHolder(this, scaleX, scaleY);
            bounceAnim.setDuration(300);
            bounceAnim.setInterpolator(new DecelerateInterpolator(1.8f));
            bounceAnim.start();
        } else {
            ScaleAnimation scaleAnimation = new ScaleAnimation(scaleTarget, 1.0f,
                    scaleTarget, 1.0f, pivot[0], pivot[1]);
            scaleAnimation.setDuration(300);
            scaleAnimation.setInterpolator(new DecelerateInterpolator(1.8f));
            this.startAnimation(scaleAnimation);
        }
        workspace.mPreviewClosing = false;
        workspace.mShowingPreview = true;

        setVisibility(View.VISIBLE);

    }

    /**
     * Finds the item whose tag is the given PreviewInfo and shows it again, fading and growing
     * from 30 percent over 500 ms when animated. Then it passes the reorder to the workspace and
     * rebases every originalIndex; an unknown tag does nothing.
     */
    public void showDraggedView(Object tag, boolean animated) {
        View v = (tag instanceof PreviewInfo) ? findViewWithTag(tag) : null;
        if (v != null) {
            v.setVisibility(VISIBLE);
            if (animated) {
                AnimationSet set = new AnimationSet(true);
                Animation alpha = new AlphaAnimation(0.0f, 1.0f);
                Animation bounce = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                set.addAnimation(alpha);
                set.addAnimation(bounce);
                set.setDuration(500);
                v.startAnimation(set);
            } else {
                v.clearAnimation();
            }

            onDropFromDeleteZone();
            for (int i = 0; i < getChildCount(); i++) {
                PreviewInfo info = (PreviewInfo) getChildAt(i).getTag();
                info.originalIndex = info.currentIndex;
            }
        }
    }

    @Override
    public boolean showOnDropFailureAnimation(Object dragInfo, int[] dragPos) {
        return false;
    }

    @Override
    public boolean supportsFlingToDelete() {
        // Fling to delete is allowed, though both fling callbacks here do nothing.
        return true;
    }

    /**
     * Moves the top padding, all nine cell origins and each item's startY by the status bar
     * height. Example: with a 48-pixel bar, hiding it lifts everything 48 pixels. Nothing changes
     * when the grid is empty.
     */
    public void updateTopPadding(boolean hideStatusBar) {
        if (getChildCount() != 0) {
            int delta = hideStatusBar ? -viewManager.getStatusBarHeight() : viewManager
                    .getStatusBarHeight();

            paddingTop += delta;

            for (int i = 0; i < 9; i++) {
                cellPositions[i][1] += delta;
                View child = getChildAt(i);
                if (child != null) {
                    PreviewLayoutParams lp = (PreviewLayoutParams) child
                            .getLayoutParams();
                    lp.startY += delta;
                }
            }
            requestLayout();
        }
    }

    /*
     * preview item information class
     * used to store original index and current index of the preview item
     */
    public static class PreviewInfo {
        /**
         * Both stay -1 until preparePreviews sets them to the item's position. currentIndex is the
         * cell the item occupies now; originalIndex is its index when the current drag began.
         */
        public int currentIndex=-1, originalIndex=-1;
    }

}
