/*
 * Runs a one-row, horizontally scrolling tray of shortcut icons inside the overview panel, acting
 * as both the source and the target of launcher drags. Icons sit in the CellLayout mContent, a
 * grid of 127 columns by 1 row. While a drag hovers, realTimeReorder slides neighbours toward the
 * vacated cell tracked in mEmptyCell. After a drop, arrangeChildren repacks the icons and
 * updateItemLocationsInDatabaseBatch saves every position under container -102. autoAddItem and
 * autoDropVacant script a whole drag through the DragController, so a tap can move an icon in or
 * out. The reading-order list is rebuilt only when mOrderDirty is set, so any code that adds or
 * removes child views must set it.
 */
package com.calvilor.launcher;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.widget.AutoScrollHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class BaseSelector extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, DragSource,
        DropTarget, OverviewDropTarget {

    protected static final int ITEM_PER_PAGE_MAX = 5;
    protected BaseSelectorHorizontalScrollView mScrollView;
    protected CellLayout mContent;
    protected ItemInfo mCurrentDragInfo;
    protected View mCurrentDragView;
    protected DragController mDragController;
    /**
     * Gates isDropEnabled; it is set per drag by onDragStart and forced on or off by the scripted
     * drops.
     */
    protected boolean mDropEnable;
    protected AutoScrollHelper mAutoScrollHelper;
    protected int mItemCountPerPage;
    protected int mItemHeight;
    protected int mItemWidth;
    protected Launcher mLauncher;
    /**
     * Grid is 127 columns by 1 row; the constructor multiplies these into mMaxItemCount, which
     * isFull compares against.
     */
    protected int mMaxCountX = 127;
    protected int mMaxCountY = 1;
    /**
     * True when the current drag began outside this selector; onDrop then builds a new icon view
     * instead of re-adding mCurrentDragView.
     */
    protected boolean mIsExternalDrag;
    /**
     * Child views ordered row by row, left to right; the list is valid only while mOrderDirty is
     * false.
     */
    private ArrayList mReadingOrderItems = new ArrayList();
    boolean mOrderDirty = false;
    /**
     * Cell under the dragged icon, recomputed on each onDragOver.
     */
    protected int[] mTargetCell = new int[2];
    /**
     * Last cell a reorder ran for; onDragEnter resets it to (-1,-1) so the first onDragOver always
     * reorders.
     */
    protected int[] mPreviousTargetCell = new int[2];
    /**
     * Cell currently free; realTimeReorder moves it along as neighbours shift into it, and onDrop
     * places the item there.
     */
    protected int[] mEmptyCell = new int[2];
    private final LayoutInflater mInflater;
    private final IconCache mIconCache;
    private int mMaxItemCount;

    public BaseSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a Launcher, or the cast below throws ClassCastException.
        LauncherAppState app = LauncherAppState.getInstance();
        setAlwaysDrawnWithCacheEnabled(false);
        mInflater = LayoutInflater.from(context);
        mIconCache = app.getIconCache();
        mLauncher = (Launcher) context;
        // Computed from the default grid of 127 by 1, giving a 127-item cap.
        mMaxItemCount = mMaxCountX * mMaxCountY;
    }

    /**
     * Accepts only items whose itemType is 0 or 1, and only while fewer than mMaxItemCount icons
     * are present.
     */
    public boolean acceptDrop(DragObject paramDragObject) {
        int i = ((ItemInfo) paramDragObject.dragInfo).itemType;
        if (((i == 0) || (i == 1)) && !isFull()) {
            return true;
        }
        return false;
    }

    /**
     * Saves each icon's cell to container -102, screen 0, with one model call per item;
     * updateItemLocationsInDatabaseBatch does the same in a single call.
     */
    public void addItemLocationsInDatabase() {
        ArrayList localArrayList = getItemsInReadingOrder();
        for (int i = 0;; i++) {
            if (i >= localArrayList.size()) {
                return;
            }
            ItemInfo localIteminfo = (ItemInfo) ((View) localArrayList.get(i)).getTag();
            LauncherModel.moveItemToContainer(mLauncher, localIteminfo, -102L, 0L, localIteminfo.cellX,
                    localIteminfo.cellY, false);
        }
    }

    /**
     * Repacks icons: all views are removed, then each is re-added in list order at a vacant 1x1
     * cell that mContent reports. The cell is copied into both the layout params and the ItemInfo
     * tag, so the saved position matches the view.
     */
    protected void arrangeChildren(ArrayList paramArrayList) {
        int[] arrayOfInts = new int[2];
        int i;
        int j;
        View localView;
        CellLayout.LayoutParams localLayoutParams;
        ItemInfo itemInfo;
        int m;
        // A null argument falls back to the cached reading order; that list is a separate
        // ArrayList, so removeAllViews below does not empty it.
        if (paramArrayList == null) {
            paramArrayList = getItemsInReadingOrder();
        }
        mContent.removeAllViews();
        for (i = 0, j = paramArrayList.size();; i++) {
            if (i >= j) {
                // The cache no longer matches the new cell positions, so the next read rebuilds
                // it.
                mOrderDirty = true;
                return;
            }
            localView = (View) paramArrayList.get(i);
            mContent.getVacantCell(arrayOfInts, 1, 1);
            localLayoutParams = (CellLayout.LayoutParams) localView.getLayoutParams();
            localLayoutParams.cellX = arrayOfInts[0];
            localLayoutParams.cellY = arrayOfInts[1];
            itemInfo = (ItemInfo) localView.getTag();
            if ((itemInfo.cellX != arrayOfInts[0]) || (itemInfo.cellY != arrayOfInts[1])) {
                itemInfo.cellX = arrayOfInts[0];
                itemInfo.cellY = arrayOfInts[1];
            }
            // The item's screenId is passed as the child id when the view is re-added.
            m = (int) itemInfo.screenId;
            mContent.addViewToCellLayout(localView, -1, m, localLayoutParams, true);
        }
    }

    /**
     * Moves an icon from the workspace or a folder into this selector by scripting a full drag. It
     * returns false before layout, when width or height is zero, and for any tag that is not a
     * ShortcutItemInfo.
     */
    public synchronized boolean autoAddItem(View item, DragSource dragSource) {
        boolean isResult = false;
        if (getWidth() <= 0 || getHeight() <= 0) {
            Log.e("Launcher.Folder", "Unable to add item into multi selector.");
            return false;
        }
        if (item.getTag() instanceof ShortcutItemInfo) {
            mLauncher.getWorkspace().onDragStartedWithItem(item);
            mLauncher.getWorkspace().beginDragShared(item, dragSource, DragController.DRAG_ACTION_TO_OR_FROM_PREVIEW);
            DragObject dragObject = mDragController.getDragObject();
            // Detaches the view from whichever source the drag reports, so it is not shown in two
            // places.
            if (dragObject.dragSource instanceof Folder) {
                ((Folder) dragObject.dragSource).removeFolderItem(item);
            } else if (dragObject.dragSource instanceof Workspace) {
                CellLayout layout = ((Workspace) dragObject.dragSource).getParentCellLayoutForView(item);
                layout.removeView(item);
            }
            // Passing the workspace over and then exit lets it release the drag before this
            // selector claims it.
            mLauncher.getWorkspace().onDragOver(dragObject);
            mLauncher.getWorkspace().onDragExit(dragObject);
            // This flag makes onDragOver target cell (0,0) instead of the pointer position.
            dragObject.autoDropVacant = true;

            // Drop is forced on so isDropEnabled can pass during the scripted drop.
            mDropEnable = true;
            mCurrentDragView = item;
            if (acceptDrop(dragObject)) {
                isResult = true;
                onDragEnter(dragObject);
                onDragOver(dragObject);
                Rect hitRectRelativeToDragLayer = new Rect();
                getHitRectRelativeToDragLayer(hitRectRelativeToDragLayer);
                // Drops at the centre of this selector's rectangle in drag-layer coordinates, so
                // the DragController resolves the drop here.
                mDragController.drop(hitRectRelativeToDragLayer.centerX(), hitRectRelativeToDragLayer.centerY());
                mDragController.endDrag();
            } else {
                // A full selector or a wrong item type rejects the drop; cancelling ends the drag
                // started above.
                mDragController.cancelDrag();
            }
        }
        return isResult;
    }

    /**
     * Sends one of this selector's icons back to the workspace by scripting a drag with this
     * selector as the source. It returns true only when the workspace accepts it.
     */
    public synchronized boolean autoDropVacant(View vacantView) {
        boolean result = false;
        Object vacantTag = vacantView.getTag();
        if (vacantTag instanceof ShortcutItemInfo) {
            ShortcutItemInfo info = (ShortcutItemInfo) vacantTag;
            mLauncher.getWorkspace().onDragStartedWithItem(vacantView);
            mLauncher.getWorkspace().beginDragShared(vacantView, this, DragController.DRAG_ACTION_TO_OR_FROM_PREVIEW);
            DragObject dragObject = mDragController.getDragObject();
            dragObject.autoDropVacant = true;
            // Drop is turned off so this selector does not take back its own icon.
            mDropEnable = false;
            mCurrentDragInfo = info;
            // The icon's old cell becomes the gap that later reorders fill.
            mEmptyCell[0] = info.cellX;
            mEmptyCell[1] = info.cellY;
            result = false;

            if (mLauncher.getWorkspace().acceptDrop(dragObject)) {
                result = true;
                mCurrentDragView = vacantView;
                // The view is removed before the drop, so onDropCompleted's batch save no longer
                // includes it.
                mContent.removeView(mCurrentDragView);
                mOrderDirty = true;
                mLauncher.getWorkspace().onDragEnter(dragObject);
                mLauncher.getWorkspace().onDragOver(dragObject);
                Rect hitRectRelativeToDragLayer = new Rect();
                getHitRectRelativeToDragLayer(hitRectRelativeToDragLayer);
                mDragController.drop(hitRectRelativeToDragLayer.centerX(), hitRectRelativeToDragLayer.centerY());
                mDragController.endDrag();
            } else {
                mDragController.cancelDrag();
            }
        }
        return result;
    }

    /**
     * Returns every icon to the workspace by repeatedly sending whatever sits in cell (0,0). The
     * loop stops when that cell is empty or a drop is refused, and it reports success only in the
     * first case.
     */
    public boolean autoDropVacantAll() {
        boolean isSucc = false;
        if (!mLauncher.getWorkspace().isPageMoving()) {
            // Haptic feedback is switched off for the batch and then restored to its earlier
            // setting.
            boolean isHapticFeedbackEnabled = mLauncher.getDragLayer().isHapticFeedbackEnabled();
            mLauncher.getDragLayer().setHapticFeedbackEnabled(false);
            View view = mContent.getChildAt(0, 0);
            while (view != null) {
                if (!autoDropVacant(view)) {
                    break;
                }
                view = mContent.getChildAt(0, 0);
            }
            // Succeeds only when every item has been dropped back
            isSucc = (view == null);
            mLauncher.getDragLayer().setHapticFeedbackEnabled(isHapticFeedbackEnabled);
            return isSucc;
        } else {
            // While workspace pages are moving, retries after 100 ms and returns false for now.
            postDelayed(new AutoDropVacantAllRunnable(this), 100L);
            return isSucc;
        }
    }

    /**
     * Picks a free cell for the incoming item and records it as the gap, so the reorder shifts
     * neighbours toward it.
     */
    public void beginExternalDrag(ItemInfo info) {
        findAndSetEmptyCells(info);
        mCurrentDragInfo = info;
        mEmptyCell[0] = info.cellX;
        mEmptyCell[1] = info.cellY;
        mIsExternalDrag = true;
    }

    public void beginInternalDrag(ItemInfo info) {
        mCurrentDragInfo = info;
        mEmptyCell[0] = info.cellX;
        mEmptyCell[1] = info.cellY;
        mIsExternalDrag = false;
    }

    /**
     * Builds the icon view for an item and places it at the item's stored cell. If that cell is
     * taken or outside the grid, it relocates the item to a free cell, or returns null when none
     * is free.
     */
    protected View createAndAddShortcut(ShortcutItemInfo info) {
        BubbleTextView textView = (BubbleTextView) mInflater.inflate(R.layout.base_selector_content_item, this, false);
        Drawable icon = Utilities.createIconDrawable(info.getIcon(mIconCache));
        textView.setCompoundDrawables(null, icon, null, null);
        textView.setText(info.title);
        textView.setTag(info);
        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);

        View child = mContent.getChildAt(info.cellX, info.cellY);
        if ((child != null) || (info.cellX < 0) || (info.cellY < 0) || (info.cellX >= mContent.getCountX())
                || (info.cellY >= mContent.getCountY())) {
            Log.e("Launcher.Folder", "BaseSelector order not properly persisted during bind");
            if (!findAndSetEmptyCells(info)) {
                return null;
            }
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY);
        mContent.addViewToCellLayout(textView, -1, (int) info.screenId, lp, true);
        return textView;
    }

    /**
     * On success, writes the found cell into info; on failure, info is left unchanged and false is
     * returned.
     */
    protected boolean findAndSetEmptyCells(ItemInfo info) {
        boolean isSucc = false;
        int[] emptyCell = new int[2];
        if (mContent.findCellForSpan(emptyCell, info.spanX, info.spanY)) {
            isSucc = true;
            info.cellX = emptyCell[0];
            info.cellY = emptyCell[1];
        }
        return isSucc;
    }

    protected int getContentAreaHeight() {
        // Never below 5 px, even when the content is empty.
        return Math.max(mContent.getDesiredHeight(), 5);
    }

    protected int getContentAreaWidth() {
        DynamicGrid grid = LauncherAppState.getInstance().getDynamicGrid();
        DeviceProfile dp = grid.getDeviceProfile();
        return dp.widthPx;
    }

    /**
     * The drag view's top-left is the touch point minus the grab offsets, and half the drag region
     * is added to get its centre. For example, X=300, xOffset=40 and a region 80 wide give
     * 300-40+40=300. The half sizes use integer division.
     */
    protected float[] getDragViewVisualCenter(int X, int Y, int xOffset, int yOffset, DragView dragView, float[] loc) {
        if (loc == null) {
            loc = new float[2];
        }
        float craw_x = X - xOffset;
        float craw_y = Y - yOffset;
        loc[0] = craw_x + dragView.getDragRegion().width() / 2;
        loc[1] = craw_y + dragView.getDragRegion().height() / 2;
        return loc;
    }

    /**
     * Fills outRect only when this view is a direct child of the overview panel; otherwise outRect
     * is left as passed.
     */
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        OverviewPanel panel = mLauncher.getOverviewPanel();
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) == this) {
                mLauncher.getDragLayer().getDescendantRectRelativeToSelf(panel.getChildAt(i), outRect);
                return;
            }
        }
    }

    public float getIntrinsicIconScaleFactor() {
        return 1.0f;
    }

    public int getItemCount() {
        return mContent.getShortcutsAndWidgets().getChildCount();
    }

    /**
     * Rebuilds lazily, scanning rows top to bottom and columns left to right. It returns the
     * shared list itself, so a caller's reference changes on the next rebuild.
     */
    public ArrayList getItemsInReadingOrder() {
        if (mOrderDirty) {
            mReadingOrderItems.clear();
            for (int y = 0; y < mContent.getCountY(); y++) {
                for (int x = 0; x < mContent.getCountX(); x++) {
                    View v = mContent.getChildAt(x, y);
                    if (v != null) {
                        mReadingOrderItems.add(v);
                    }
                }
            }
            mOrderDirty = false;
        }
        return mReadingOrderItems;
    }

    public void getLocationInDragLayer(int[] loc) {
        OverviewPanel panel = mLauncher.getOverviewPanel();
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) == this) {
                mLauncher.getDragLayer().getLocationInDragLayer(panel.getChildAt(i), loc);
                return;
            }
        }
    }

    /**
     * Must run after inflation, because it looks up child views. Each item gets an equal share of
     * the padded screen width over 5 items: a 1080 px screen with 40 px of padding gives 208 px
     * per item.
     */
    protected void initView() {
        mContent = (CellLayout) findViewById(R.id.base_selector_content);
        mScrollView = (BaseSelectorHorizontalScrollView) findViewById(R.id.base_selector_scrollview);
        DynamicGrid grid = LauncherAppState.getInstance().getDynamicGrid();
        DeviceProfile dp = grid.getDeviceProfile();
        mItemCountPerPage = 5;
        mScrollView.setItemCountPerPage(mItemCountPerPage);
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        mItemWidth = (dp.widthPx - paddingWidth) / mItemCountPerPage;
        int textLineHeight = getPaddingTop() + getPaddingBottom();
        // Item height is the device cell height plus this view's vertical padding.
        mItemHeight = dp.cellHeight + textLineHeight;

        mContent.setCellDimensions(mItemWidth, mItemHeight);
        mContent.setGridSize(mMaxCountX, mMaxCountY);
        mContent.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        mContent.setInvertIfRtl(true);

        // Dragging near an edge of the scroll view scrolls it; onDragOver feeds this helper.
        mAutoScrollHelper = new BaseSelectorAutoScrollHelper(mScrollView);
    }

    public boolean isDropEnabled() {
        // 0 is View.VISIBLE, so drops are taken only while the overview panel shows.
        boolean enabled = mDropEnable && mLauncher.getOverviewPanel().getVisibility() == 0;
        return enabled;
    }

    public boolean isEmpty() {
        return getItemsInReadingOrder().size() <= 0;
    }

    public boolean isFull() {
        return getItemCount() >= mMaxItemCount;
    }

    public boolean isLayoutRtl() {
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return getLayoutDirection() == 1;
    }

    /**
     * A tap sends the icon back to the workspace, then splits pages after 100 ms so the drop can
     * settle.
     */
    public void onClick(View v) {
        autoDropVacant(v);
        postDelayed(new SplitPageRunnable(this), 100L);
    }

    public void onDragEnd() {
        mDropEnable = true;
        mScrollView.splitPage();
    }

    public void onDragEnter(DragObject dragObject) {
        // Reset so that the first onDragOver after entering always runs a reorder.
        mPreviousTargetCell[0] = -1;
        mPreviousTargetCell[1] = -1;
        if (dragObject.dragSource == this) {
            beginInternalDrag((ItemInfo) dragObject.dragInfo);
        } else {
            beginExternalDrag((ItemInfo) dragObject.dragInfo);
        }
    }

    public void onDragExit(DragObject dragObject) {
        mAutoScrollHelper.setEnabled(false);
    }

    /**
     * Converts the drag position to content coordinates and reorders toward the cell under it.
     * Auto-scroll gets the first chance; while it consumes the event, no reorder happens.
     */
    public void onDragOver(DragObject dragObject) {
        float[] tranPt;
        DragView dragView = dragObject.dragView;
        int scrollX = mScrollView.getScrollX();
        int scrollY = 0;
        tranPt = getDragViewVisualCenter(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset,
                dragView, null);
        tranPt[0] = tranPt[0] - getPaddingLeft();
        tranPt[1] = tranPt[1] - getPaddingTop();

        long time = SystemClock.uptimeMillis();
        // A synthetic ACTION_MOVE at the raw drag point lets the AutoScrollHelper detect edge
        // proximity; it is recycled right after use.
        MotionEvent e = MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, dragObject.x, dragObject.y, 0);
        if (!mAutoScrollHelper.isEnabled()) {
            mAutoScrollHelper.setEnabled(true);
        }
        boolean isConsume = mAutoScrollHelper.onTouch(this, e);
        e.recycle();

        if (!isConsume) {
            if (dragObject.autoDropVacant) {
                mTargetCell[0] = 0;
                mTargetCell[1] = 0;
            } else {
                // Adding scrollX converts from viewport to content coordinates, because the grid
                // scrolls inside mScrollView.
                mTargetCell = mContent.findNearestArea((int) tranPt[0] + scrollX, (int) tranPt[1] + scrollY, 1, 1,
                        mTargetCell);
            }
            if (isLayoutRtl()) {
                // Mirrors the column for right-to-left layouts: with 127 columns, column 0 becomes
                // 126.
                mTargetCell[0] = mContent.getCountX() - mTargetCell[0] - 1;
            }
            // Reorders only when the target cell changes, so repeated moves over one cell do not
            // restart the animations.
            if ((mTargetCell[0] != mPreviousTargetCell[0]) || (mTargetCell[1] != mPreviousTargetCell[1])) {
                realTimeReorder(mEmptyCell, mTargetCell);

                mPreviousTargetCell[0] = mTargetCell[0];
                mPreviousTargetCell[1] = mTargetCell[1];
            }
        }
    }

    public void onDragStart(DragSource source, Object info, int dragAction) {
        int itemType = ((ItemInfo) info).itemType;
        // Drops are refused while this view is not VISIBLE, for item types other than 0 and 1, or
        // when the selector is full.
        if ((getVisibility() != 0) || ((itemType != 0) && (itemType != 1)) || isFull()) {
            mDropEnable = false;
        } else {
            mDropEnable = true;
        }
    }

    /**
     * Places the dropped item at the gap left by the reorder. An external drag creates a new view,
     * while an internal drag re-inserts the view removed at long-click; the selector is then
     * repacked.
     */
    public void onDrop(DragObject dragObject) {
        ShortcutItemInfo shortcutItemInfo;
        View view;
        DragLayer dragLayer;
        WorkspaceDropRunnable runnable;
        Workspace workspace;

        runnable = null;
        shortcutItemInfo = (ShortcutItemInfo) mCurrentDragInfo;
        if (mIsExternalDrag) {
            shortcutItemInfo.cellX = mEmptyCell[0];
            shortcutItemInfo.cellY = mEmptyCell[1];
            // For items from another source, current positions are saved before the new icon is
            // added.
            if (dragObject.dragSource != this) {
                updateItemLocationsInDatabaseBatch();
            }
            view = createAndAddShortcut(shortcutItemInfo);
        } else {
            view = mCurrentDragView;
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            shortcutItemInfo.cellX = lp.cellX = mEmptyCell[0];
            shortcutItemInfo.cellY = lp.cellY = mEmptyCell[1];
            mContent.addViewToCellLayout(view, -1, (int) shortcutItemInfo.screenId, lp, true);
        }
        workspace = mLauncher.getWorkspace();
        if (dragObject.dragSource == workspace) {
            // Only workspace drops get a completion runnable for the animation.
            runnable = new WorkspaceDropRunnable(this);
        }
        dragLayer = mLauncher.getDragLayer();
        float visScaleX = getScaleX();
        float visScaleY = getScaleY();
        // Scale is set to 1 while the animation target is computed, then restored, so the end
        // position is measured unscaled.
        setScaleX(1.0f);
        setScaleY(1.0f);
        dragLayer.animateViewIntoPosition(dragObject.dragView, view, runnable, null);
        setScaleX(visScaleX);
        setScaleY(visScaleY);
        // The child set changed, so the reading order must be rebuilt before the repack.
        mOrderDirty = true;
        setupContentDimensions(getItemCount());
    }

    /**
     * Clears the per-drag state, then saves and repacks whatever icons remain.
     */
    public void onDropCompleted(View target, DragObject dragObject, boolean success, boolean external) {
        mCurrentDragInfo = null;
        mCurrentDragView = null;

        mLauncher.getWorkspace().addExtraEmptyScreenOnDrag();
        updateItemLocationsInDatabaseBatch();
        setupContentDimensions(getItemCount());
    }

    public void onFlingToDelete(DragObject dragObject, int x, int y, PointF vec) {
    }

    public void onFlingToDeleteCompleted() {
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Starts an internal drag of a tapped-and-held icon. While the workspace is not interactive,
     * it consumes the press and does nothing; outside touch mode it returns false.
     */
    public boolean onLongClick(View v) {
        boolean isConsume = true;
        if (!mLauncher.isWorkspaceInteractive()) {
            return isConsume;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutItemInfo) {
            ShortcutItemInfo info = (ShortcutItemInfo) tag;
            if (v.isInTouchMode()) {
                mLauncher.getLauncherClings().dismissFolderCling(null);
                mLauncher.getWorkspace().onDragStartedWithItem(v);
                mLauncher.getWorkspace().beginDragShared(v, this);
                mCurrentDragInfo = info;
                mEmptyCell[0] = info.cellX;
                mEmptyCell[1] = info.cellY;
                mCurrentDragView = v;
                // Removing the view frees its cell, which becomes mEmptyCell for the reorder.
                mContent.removeView(mCurrentDragView);
                mOrderDirty = true;
                isConsume = true;
            } else {
                isConsume = false;
            }
        }
        return isConsume;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getContentAreaWidth();
        int height = getContentAreaHeight();
        int contentWidthSpec = MeasureSpec.makeMeasureSpec(getContentAreaWidth(), MeasureSpec.EXACTLY);
        int contentHeightSpec = MeasureSpec.makeMeasureSpec(getContentAreaHeight(), MeasureSpec.EXACTLY);

        // mContent gets a fixed size, with width at least 5 px, before the scroll view is
        // measured, so the scroll range reflects the icon count.
        mContent.setFixedSize(Math.max(mContent.getDesiredWidth(), 5), getContentAreaHeight());
        mScrollView.measure(contentWidthSpec, contentHeightSpec);
        setMeasuredDimension(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so it does not fall through to views behind
        // it.
        return true;
    }

    /**
     * Slides icons one cell at a time into the gap until the gap reaches target, updating empty in
     * place. Moving forward with empty (2,0) and target (5,0), icons at 3, 4 and 5 move to 2, 3
     * and 4. Moving backward with empty (5,0) and target (2,0), icons at 4, 3 and 2 move to 5, 4
     * and 3. Either way the gap ends at the target.
     */
    protected void realTimeReorder(int[] empty, int[] target) {
        int animTime = 200;
        int delay = 0;
        float delayAmount = 30;

        boolean failureStartsEarlier = (target[0] > empty[0]);
        int y = 0;
        int endX = 0;

        if (failureStartsEarlier) {
            int pivotY = empty[1];
            // A gap in the last column starts the forward scan on the next row.
            y = empty[0] >= mContent.getCountX() - 1 ? pivotY + 1 : pivotY;
            while (y <= target[1]) {
                // Only the gap's own row starts just past it; later rows start at column 0.
                int startX = (y == empty[1] ? empty[0] + 1 : 0);
                endX = (y < target[1] ? mContent.getCountX() - 1 : target[0]);
                for (int x = startX; x <= endX; x += 1) {
                    View v = mContent.getChildAt(x, y);
                    if (mContent.animateChildToPosition(v, empty[0], empty[1], animTime, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        // Stagger delays run 0, 30, 57 ms and so on, because the step shrinks by
                        // 10% each time and the int sum truncates.
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
                y += 1;
            }
        } else {
            int pivotY = empty[1];
            // A gap in column 0 starts the backward scan on the previous row; when target equals
            // empty, neither loop moves anything.
            y = (empty[0] == 0 ? pivotY - 1 : pivotY);
            while (y >= target[1]) {
                int startX = (y == empty[1] ? empty[0] - 1 : mContent.getCountX() - 1);
                endX = (y > target[1] ? 0 : target[0]);
                for (int x = startX; x >= endX; x -= 1) {
                    View v = mContent.getChildAt(x, y);
                    if (mContent.animateChildToPosition(v, empty[0], empty[1], animTime, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
                y -= 1;
            }
        }
    }

    public void setDragController(DragController dragger) {
        mDragController = dragger;
    }

    public void setType(OverviewPanel.Type type) {
        mLauncher.getOverviewPanel().setType(type);
    }

    /**
     * Repacks children in the current reading order.
     */
    protected void setupContentDimensions(int count) {
        ArrayList children = getItemsInReadingOrder();
        arrangeChildren(children);
    }

    public boolean supportsAppInfoDropTarget() {
        return false;
    }

    public boolean supportsDeleteDropTarget() {
        return false;
    }

    public boolean supportsFlingToDelete() {
        return false;
    }

    /**
     * Collects item tags in reading order and saves them in one model call to container -102,
     * screen 0.
     */
    protected void updateItemLocationsInDatabaseBatch() {
        ArrayList items = getItemsInReadingOrder();
        ArrayList itemInfoList = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = (ItemInfo) ((View) items.get(i)).getTag();
            itemInfoList.add(item);
        }
        LauncherModel.moveItemsToContainer(mLauncher, itemInfoList, -102L, 0);
    }
}
