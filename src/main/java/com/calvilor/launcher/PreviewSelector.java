/*
 * Keeps a horizontally scrolling strip of workspace screen thumbnails, five to a page, and serves
 * as a drop target while the launcher is in overview mode. refreshViewItemInfo keeps one ImageView
 * child per workspace screen, in screen order, each tagged with a PreviewInfo. getPreviewBitmap
 * renders screens into scaled bitmaps stored in bitmapCache by screen id, and refreshThumbnails
 * copies cached bitmaps onto the views without rendering. Refresh requests collect in
 * pendingRefreshIds and are coalesced through delayed handler messages; the static methods take
 * the selector explicitly and act on its fields. During a drag, onDragOver tracks the cell under
 * the drag view, and onDrop either places a workspace item on the targeted screen or commits a
 * reordered preview and reorders the workspace screens to match.
 */
package com.calvilor.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class PreviewSelector extends BaseSelector {
    /**
     * Scaled thumbnails keyed by Long screen id; an entry is recycled when getPreviewBitmap
     * replaces it or when its preview is removed as stale in refreshViewItemInfo.
     */
    private HashMap bitmapCache;
    /**
     * Set by onDragOver while the drag's visual centre sits in an arrow-width band at either edge;
     * onDrop then hands a non-preview item to handleDropOnWorkspace instead of using the targeted
     * preview.
     */
    private boolean edgeScrolling;
    ImageView nextArrow;
    ImageView prevArrow;
    /**
     * Screen ids accumulated by refreshPart until refreshPendingPreviews renders them and empties
     * the set.
     */
    HashSet pendingRefreshIds;
    /**
     * Column targeted by the previous onDragOver; reset to -1 on drag exit so the next hover
     * counts as a change of column.
     */
    private int previousTargetCell;
    /**
     * Decoded lazily by getPlaceholderBitmap and shown for the extra empty screen instead of a
     * rendered capture.
     */
    private Bitmap placeholderBitmap;
    /**
     * True from a preview long-press until its drop. onLongClick removes the dragged view, so the
     * content has one child fewer than the screen order; while this is set, refreshViewItemInfo
     * creates no new preview to fill that gap.
     */
    private boolean dragging;
    private BaseSelectorHorizontalScrollView.ScrollListener scrollListener;
    Handler handler;
    boolean workspaceDirty;

    public PreviewSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bitmapCache = new HashMap();
        this.edgeScrolling = false;
        this.pendingRefreshIds = new HashSet();
        this.workspaceDirty = false;
        this.dragging = false;
        this.placeholderBitmap = null;
        // The scroll listener is only registered on the scroll view later, in initView.
        this.scrollListener = new PreviewScrollListener(this);
        this.handler = new PreviewHandler(this);
    }

    /**
     * Draws the view into a full-size ARGB_8888 bitmap, then scales it to mItemWidth by
     * mItemHeight through a Matrix. For example, a 1080x1600 screen with 192x300 items scales by
     * 192/1080 ≈ 0.178 and 300/1600 = 0.1875. Returns null for a zero dimension or when allocation
     * throws OutOfMemoryError; getPreviewBitmap caches that null as it is.
     */
    private Bitmap captureView(View view, int width, int height) {
        Bitmap result;
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view yields null
        // here instead of an exception.
        if(width != 0 && height != 0) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                Matrix matrix = new Matrix();
                matrix.postScale(1f * ((float)this.mItemWidth) / (1f * ((float)width)), 1f * ((float)this.mItemHeight) / (1f * ((float)height)));
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // Only the scaled copy survives; the full-size intermediate is freed at once to
                // limit memory use.
                bitmap.recycle();
                return scaled;
            }
            catch(OutOfMemoryError unused_ex) {
                result = null;
                Log.i("PreviewSelector", "OOM");
            }
        }
        else {
            result = null;
        }
        return result;
    }

    /**
     * Uses the workspace's own record of the drag origin. When one exists, the item is dropped
     * back onto its recorded screen and cell; otherwise only the floating drag view is removed
     * from the drag layer.
     */
    private void handleDropOnWorkspace(com.calvilor.launcher.DropTarget.DragObject dragObject) {
        com.calvilor.launcher.WorkspaceDragInfo dragInfo = this.mLauncher.getWorkspace().getDragInfo();
        if(dragInfo == null) {
            this.mLauncher.getDragLayer().removeView(dragObject.dragView);
        }
        else {
            int[] cell = {dragInfo.cellX, dragInfo.cellY};
            CellLayout screen = this.mLauncher.getWorkspace().getScreenWithId(dragInfo.screenId);
            this.mLauncher.getWorkspace().onPositiveDrop(dragObject, dragInfo.screenId, cell, screen);
        }
    }

    /**
     * Tags are rebound to the screen order first, which can add views for new screens, so
     * getPreviewBitmap can find a preview for every pending id before the set is cleared.
     */
    static void refreshPendingPreviews(PreviewSelector selector) {
        selector.pendingRefreshIds.remove(-1);
        selector.refreshViewItemInfo();
        selector.getPreviewBitmap(selector.pendingRefreshIds);
        selector.pendingRefreshIds.clear();
    }

    // Hides the arrow on the first/last page and shows it otherwise.
    static void updateArrowVisibility(PreviewSelector selector, int page) {
        if(selector.mScrollView != null) {
            ArrayList scrollPoints = selector.mScrollView.getScrollPointList();
            // 4 and 0 are View.INVISIBLE and View.VISIBLE. With three scroll points, page 0 hides
            // prev and shows next, and page 2 shows prev and hides next; with a single scroll
            // point both arrows end up hidden.
            if(page == 0 && selector.prevArrow != null) {
                selector.prevArrow.setVisibility(4);
            }
            if(page == scrollPoints.size() - 1 && selector.nextArrow != null) {
                selector.nextArrow.setVisibility(4);
            }
            if(page > 0) {
                selector.prevArrow.setVisibility(0);
            }
            if(page < scrollPoints.size() - 1) {
                selector.nextArrow.setVisibility(0);
            }
        }
    }

    // The page is scrolled to without being highlighted, whatever the flag says.
    static void followPreviewPage(PreviewSelector selector, int index, boolean highlight) {
        selector.showPreviewPage(index, false);
    }

    static boolean markWorkspaceDirty(PreviewSelector selector, boolean dirty) {
        selector.workspaceDirty = true;
        return true;
    }

    // Moves the workspace to the screen whose preview is selected.
    static void snapWorkspaceToSelection(PreviewSelector selector) {
        int childCount = selector.mContent.getShortcutsAndWidgets().getChildCount();
        for(int i = 0; i < childCount; ++i) {
            // Only the first selected preview is considered. The snap is skipped when the
            // workspace already shows that index or is mid-scroll, so a running page animation is
            // not restarted.
            if(((PreviewInfo)((ImageView)selector.mContent.getShortcutsAndWidgets().getChildAt(i)).getTag()).selected
                    && selector.mLauncher.getWorkspace().getCurrentScreenIndex() != i && !selector.mLauncher.getWorkspace().isPageMoving()) {
                selector.mLauncher.getWorkspace().snapToPage(i);
                Log.i("PreviewSelector", "snap workspace " + i);
                break;
            }
        }
    }

    static void highlightTargetPage(PreviewSelector selector, int index) {
        selector.highlightPage(index);
    }

    /**
     * Looks up the scroll view again before splitting its pages, so this does not depend on
     * initView having set it.
     */
    static void splitScrollPages(PreviewSelector selector) {
        selector.mScrollView = (BaseSelectorHorizontalScrollView)selector.findViewById(2131623987);
        selector.mScrollView.splitPage();
        selector.getLocationOnScreen(new int[2]);
    }

    /**
     * Marks only the preview at currentPageIndex as selected and clears the others, swapping their
     * background resources. The for header acts as a range guard: every path through its body
     * returns, so it runs at most once, and an out-of-range index changes nothing. Example: with
     * four previews and preview 1 selected, index 3 gives preview 1 the unselected background and
     * preview 3 the selected one, leaving 0 and 2 untouched.
     */
    private void highlightPage(int currentPageIndex) {
        ShortcutAndWidgetContainer container = this.mContent.getShortcutsAndWidgets();
        for(int childCount = container.getChildCount(); currentPageIndex >= 0 && currentPageIndex < container.getChildCount(); childCount = container.getChildCount()) {
            ImageView current = (ImageView)container.getChildAt(currentPageIndex);
            // Returning early when the preview is already selected keeps the repeated calls from
            // onDragOver from resetting every background.
            if(((PreviewInfo)current.getTag()).selected) {
                return;
            }
            for(int index = 0; index < childCount; ++index) {
                ImageView preview = (ImageView)container.getChildAt(index);
                PreviewInfo info = (PreviewInfo)preview.getTag();
                if(index != currentPageIndex && info.selected) {
                    preview.setBackgroundResource(2130837636);
                    info.selected = false;
                }
                else if(index == currentPageIndex && !info.selected) {
                    preview.setBackgroundResource(2130837637);
                    info.selected = true;
                }
            }
            return;
        }
    }

    /**
     * Acts only in overview mode. The preview index is turned into a scroll page by integer
     * division, and the strip moves at most one page per call. Example: with 5 per page on page 0,
     * index 7 gives 7/5 = 1, so it scrolls to the next page; index 12 still moves only one page.
     */
    final void showPreviewPage(int currentPageIndex, boolean highlight) {
        if(this.mLauncher.getWorkspace().isInOverviewMode()) {
            if(highlight) {
                this.highlightPage(currentPageIndex);
            }
            int currentPage = this.mScrollView.getCurrentPage();
            int itemCountPerPage = this.mScrollView.getItemCountPerPage();
            if(currentPageIndex / itemCountPerPage > currentPage) {
                this.mScrollView.smoothScrollToNextPage();
                return;
            }
            if(currentPageIndex / itemCountPerPage < currentPage) {
                this.mScrollView.smoothScrollToPrePage();
            }
        }
    }

    /**
     * Re-applies cached bitmaps to the previews of the given ids without rendering anything; the
     * first loop only logs the ids.
     */
    private void refreshThumbnails(HashSet screenIds) {
        ShortcutAndWidgetContainer container = this.mContent.getShortcutsAndWidgets();
        int childCount = container.getChildCount();
        Iterator iterator = screenIds.iterator();
        while(iterator.hasNext()) {
            Object screenId = iterator.next();
            Log.i("PreviewSelector", "refresh screen id = " + ((Long)screenId));
        }
        for(int i = 0; i < childCount; ++i) {
            ImageView preview = (ImageView)container.getChildAt(i);
            PreviewInfo info = (PreviewInfo)preview.getTag();
            if(screenIds.contains(info.screenId)) {
                // -201 is the id of the extra empty screen
                if(((long)info.screenId) == -201L) {
                    preview.setImageBitmap(this.getPlaceholderBitmap());
                }
                else {
                    Bitmap bitmap = (Bitmap)this.bitmapCache.get(info.screenId);
                    // A missing entry, or one already recycled, clears the image so the view never
                    // draws a recycled bitmap.
                    if(bitmap == null || bitmap.isRecycled()) {
                        preview.setImageBitmap(null);
                        Log.i("PreviewSelector", "bitmap hash map empty " + info.screenId);
                    }
                    else {
                        preview.setImageBitmap(bitmap);
                    }
                    // With a single requested id, the scan stops at the first matching regular
                    // preview.
                    if(screenIds.size() == 1) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * 0 is View.VISIBLE, so drops are accepted only while the overview panel is shown.
     */
    @Override  // com.calvilor.launcher.BaseSelector
    public boolean acceptDrop(com.calvilor.launcher.DropTarget.DragObject dragObject) {
        return this.mLauncher.getOverviewPanel().getVisibility() == 0;
    }

    /**
     * For each id, finds the preview tagged with that screen by linear search, frees the old
     * cached bitmap and renders a fresh capture of the screen's ShortcutAndWidgetContainer at its
     * current size. Ids with no CellLayout in the workspace get no new capture.
     */
    public void getPreviewBitmap(HashSet screenIds) {
        HashMap workspaceScreens = this.mLauncher.getWorkspace().getWorkspaceScreens();
        Iterator iterator = screenIds.iterator();
        while(iterator.hasNext()) {
            Object next = iterator.next();
            long screenId = (long)(((Long)next));
            Bitmap oldBitmap = (Bitmap)this.bitmapCache.get(screenId);
            ShortcutAndWidgetContainer container = this.mContent.getShortcutsAndWidgets();
            int childCount = container.getChildCount();
            ImageView preview = null;
            int index;
            for(index = 0; index < childCount; ++index) {
                ImageView child = (ImageView)container.getChildAt(index);
                if(screenId == ((long)(((PreviewInfo)child.getTag()).screenId))) {
                    preview = child;
                    break;
                }
            }
            if(oldBitmap != null) {
                // The image is cleared before recycling so the view is not left holding a recycled
                // bitmap.
                if(preview != null) {
                    preview.setImageBitmap(null);
                }
                oldBitmap.recycle();
            }
            CellLayout layout = (CellLayout)workspaceScreens.get(screenId);
            if(layout != null) {
                // The extra empty screen gets the placeholder only when it has a preview; without
                // one it falls through to a normal capture.
                if(preview != null && screenId == -201L) {
                    preview.setImageBitmap(this.getPlaceholderBitmap());
                }
                else {
                    ShortcutAndWidgetContainer screenContent = layout.getShortcutsAndWidgets();
                    Bitmap bitmap = this.captureView(screenContent, screenContent.getWidth(), screenContent.getHeight());
                    // The capture may be null (zero size or OutOfMemoryError) and is cached as it
                    // is; refreshThumbnails treats a null entry as a blank image.
                    this.bitmapCache.put(screenId, bitmap);
                    if(preview != null) {
                        preview.setImageBitmap(bitmap);
                    }
                    Log.i("PreviewSelector", "add bitmap " + screenId);
                }
            }
        }
    }

    private Bitmap getPlaceholderBitmap() {
        // Re-decodes when the earlier bitmap was recycled, so callers get a usable bitmap.
        if(this.placeholderBitmap == null || this.placeholderBitmap.isRecycled()) {
            this.placeholderBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), 2130837638);
        }
        return this.placeholderBitmap;
    }

    @Override  // com.calvilor.launcher.BaseSelector
    protected void initView() {
        this.mContent = (CellLayout)this.findViewById(2131623988);
        this.mScrollView = (BaseSelectorHorizontalScrollView)this.findViewById(2131623987);
        DeviceProfile deviceProfile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        this.mItemCountPerPage = 5;
        this.mScrollView.setItemCountPerPage(this.mItemCountPerPage);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.mScrollView.getLayoutParams();
        this.mItemWidth = (deviceProfile.availableWidthPx - this.mScrollView.getPaddingLeft() - this.mScrollView.getPaddingRight() - layoutParams.leftMargin - layoutParams.rightMargin) / this.mItemCountPerPage;
        this.mItemHeight = deviceProfile.previewItemHeightPx + this.getPaddingTop() + this.getPaddingBottom();
        this.mContent.setCellDimensions(this.mItemWidth, this.mItemHeight);
        this.mContent.setGridSize(this.mMaxCountX, this.mMaxCountY);
        // With splitting disabled, one touch sequence is not divided among several previews.
        this.mContent.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        this.mContent.setInvertIfRtl(true);
        this.mAutoScrollHelper = new BaseSelectorAutoScrollHelper(this.mScrollView);
        this.mContent.addOnLayoutChangeListener(new PreviewLayoutChangeListener(this));
        this.mScrollView.setScrollListener(this.scrollListener);
    }

    @Override  // com.calvilor.launcher.BaseSelector
    public boolean isDropEnabled() {
        return this.mLauncher.getOverviewPanel().getVisibility() == 0;
    }

    /**
     * The two ids match the arrows wired in onFinishInflate. A preview is tagged and snaps the
     * workspace to its cellX, which refreshViewItemInfo sets to the screen's index. Untagged views
     * go to the base class.
     */
    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        switch(view.getId()) {
            case 2131624047: {
                this.mScrollView.smoothScrollToNextPage();
                return;
            }
            case 2131624048: {
                this.mScrollView.smoothScrollToPrePage();
                return;
            }
            default: {
                if(view.getTag() != null) {
                    CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams)view.getLayoutParams();
                    this.mLauncher.getWorkspace().snapToPage(layoutParams.cellX);
                    this.mLauncher.getOverviewPanel().autoDropVacantAll();
                    Log.i("PreviewSelector", "screen id = " + ((ItemInfo)view.getTag()).screenId);
                    return;
                }
                super.onClick(view);
            }
        }
    }

    @Override  // android.view.View
    protected void onFinishInflate() {
        // Both arrows are routed to onClick, which tells them apart by view id.
        super.onFinishInflate();
        this.prevArrow = (ImageView)this.findViewById(2131624048);
        this.nextArrow = (ImageView)this.findViewById(2131624047);
        this.prevArrow.setOnClickListener(this);
        this.nextArrow.setOnClickListener(this);
    }

    @Override  // com.calvilor.launcher.DropTarget
    public void onDragExit(com.calvilor.launcher.DropTarget.DragObject dragObject) {
        super.onDragExit(dragObject);
        this.previousTargetCell = -1;
    }

    @Override  // com.calvilor.launcher.DropTarget
    public void onDragOver(com.calvilor.launcher.DropTarget.DragObject dragObject) {
        DragView dragView = dragObject.dragView;
        int scrollX = this.mScrollView.getScrollX();
        float[] visualCenter = this.getDragViewVisualCenter(dragObject.x, dragObject.y, dragObject.xOffset, dragObject.yOffset, dragView, null);
        visualCenter[0] -= ((float)this.getPaddingLeft());
        visualCenter[1] -= ((float)this.getPaddingTop());
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, 2, ((float)dragObject.x), ((float)dragObject.y), 0);
        if(!this.mAutoScrollHelper.isEnabled()) {
            this.mAutoScrollHelper.setEnabled(true);
        }
        // Near an edge the handler scrolls the previews page by page.
        if(visualCenter[0] > ((float)(this.getContentAreaWidth() - this.prevArrow.getWidth()))) {
            this.handler.sendEmptyMessageDelayed(-2, 100L);
            this.edgeScrolling = true;
        }
        else if(visualCenter[0] < ((float)this.prevArrow.getWidth())) {
            this.handler.sendEmptyMessageDelayed(-1, 100L);
            this.edgeScrolling = true;
        }
        else {
            this.handler.removeMessages(-2);
            this.handler.removeMessages(-1);
            this.edgeScrolling = false;
        }
        boolean autoScrolled = this.mAutoScrollHelper.onTouch(this, event);
        event.recycle();
        // For items whose itemType is not 2, the hovered column is highlighted. A column change
        // queues message -4 carrying the column in arg1 and restarts the 500 ms timer for -5;
        // hovering on the same column cancels a -4 that is still pending.
        if(!autoScrolled && ((ItemInfo)dragObject.dragInfo).itemType != 2) {
            this.mTargetCell = this.mContent.findNearestArea(((int)visualCenter[0]) + scrollX, ((int)visualCenter[1]), 1, 1, this.mTargetCell);
            this.highlightPage(this.mTargetCell[0]);
            if(this.previousTargetCell != this.mTargetCell[0]) {
                Message message = Message.obtain();
                message.what = -4;
                message.arg1 = this.mTargetCell[0];
                this.handler.sendMessageDelayed(message, 100L);
                this.handler.removeMessages(-5);
                this.handler.sendEmptyMessageDelayed(-5, 500L);
            }
            else {
                this.handler.removeMessages(-4);
            }
        }
        else if(!autoScrolled) {
            this.mTargetCell = this.mContent.findNearestArea(((int)visualCenter[0]) + scrollX, ((int)visualCenter[1]), 1, 1, this.mTargetCell);
            // Mirrors the column for right-to-left layouts. Example: with 6 columns, cell 1
            // becomes 6 - 1 - 1 = 4.
            if(this.isLayoutRtl()) {
                this.mTargetCell[0] = this.mContent.getCountX() - this.mTargetCell[0] - 1;
            }
            // realTimeReorder runs only when the target cell actually changes, not on every move
            // event.
            if(this.mTargetCell[0] != this.mPreviousTargetCell[0] || this.mTargetCell[1] != this.mPreviousTargetCell[1]) {
                this.realTimeReorder(this.mEmptyCell, this.mTargetCell);
                this.mPreviousTargetCell[0] = this.mTargetCell[0];
                this.mPreviousTargetCell[1] = this.mTargetCell[1];
            }
        }
        // Updated even when auto-scroll consumed the event, so the stored value is the last
        // computed target.
        this.previousTargetCell = this.mTargetCell[0];
    }

    @Override  // com.calvilor.launcher.BaseSelector
    public void onDragStart(DragSource dragSource, Object dragInfo, int dragAction) {
        // Only drags with itemType 2 can drop here, and only while the strip is not full.
        if(((ItemInfo)dragInfo).itemType == 2 && !this.isFull()) {
            this.mDropEnable = true;
            return;
        }
        this.mDropEnable = false;
    }

    @Override  // com.calvilor.launcher.DropTarget
    public void onDrop(com.calvilor.launcher.DropTarget.DragObject dragObject) {
        if(((ItemInfo)dragObject.dragInfo).itemType != 2) {
            if(this.edgeScrolling) {
                this.edgeScrolling = false;
                this.handleDropOnWorkspace(dragObject);
                return;
            }
            // A target column past the last preview falls back to the last preview's screen.
            // Example: with 4 previews and column 6, child 3's screen is used.
            if(this.mTargetCell[0] != -1) {
                Workspace workspace = this.mLauncher.getWorkspace();
                Long screenId = 0L;
                int childCount = this.mContent.getShortcutsAndWidgets().getChildCount();
                if(this.mTargetCell[0] < childCount) {
                    screenId = ((PreviewInfo)this.mContent.getShortcutsAndWidgets().getChildAt(this.mTargetCell[0]).getTag()).screenId;
                }
                else {
                    ShortcutAndWidgetContainer container = this.mContent.getShortcutsAndWidgets();
                    screenId = ((PreviewInfo)container.getChildAt(childCount - 1).getTag()).screenId;
                }
                CellLayout screen = workspace.getScreenWithId(((long)screenId));
                ItemInfo itemInfo = (ItemInfo)dragObject.dragInfo;
                int[] cell = new int[2];
                // If the item's span does not fit on the target screen, it goes back to where the
                // workspace drag began.
                if(screen.findCellForSpan(cell, itemInfo.spanX, itemInfo.spanY)) {
                    // The extra empty screen is first committed as a real screen, and its new id
                    // is used; the previews are rebound so tags match the new screen order.
                    if(((long)screenId) == -201L) {
                        screenId = workspace.commitExtraEmptyScreen();
                        this.refreshViewItemInfo();
                    }
                    workspace.onPositiveDrop(dragObject, ((long)screenId), cell, screen);
                }
                else {
                    this.handleDropOnWorkspace(dragObject);
                }
            }
            return;
        }
        // Cleared first so the refreshViewItemInfo call at the end may create previews again.
        this.dragging = false;
        ItemInfo dragInfo = this.mCurrentDragInfo;
        View dragItemView = this.mCurrentDragView;
        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams)dragItemView.getLayoutParams();
        // Position checks run against the child count after the dragged view was removed. Example:
        // with 5 previews, one dragged leaves 4 children, and an empty cell of 4 is pulled back to
        // 3, but never below 0. The extra empty screen is placed at the end instead.
        if(this.mEmptyCell[0] == this.mContent.getShortcutsAndWidgets().getChildCount() && dragInfo.screenId != -201L) {
            this.mEmptyCell[0] = this.mContent.getShortcutsAndWidgets().getChildCount() - 1;
            if(this.mEmptyCell[0] < 0) {
                this.mEmptyCell[0] = 0;
            }
        }
        else if(dragInfo.screenId == -201L) {
            this.mEmptyCell[0] = this.mContent.getShortcutsAndWidgets().getChildCount();
        }
        dragInfo.cellX = this.mEmptyCell[0];
        layoutParams.cellX = this.mEmptyCell[0];
        dragInfo.cellY = this.mEmptyCell[1];
        layoutParams.cellY = this.mEmptyCell[1];
        this.mContent.addViewToCellLayout(dragItemView, -1, ((int)dragInfo.id), layoutParams, true);
        // The animation is set up with this view at scale 1, and its own scale is restored right
        // afterwards.
        if(dragObject.dragView.hasDrawn()) {
            float scaleX = this.getScaleX();
            float scaleY = this.getScaleY();
            this.setScaleX(1f);
            this.setScaleY(1f);
            this.mLauncher.getDragLayer().animateViewIntoPosition(dragObject.dragView, dragItemView, null, null);
            this.setScaleX(scaleX);
            this.setScaleY(scaleY);
        }
        else {
            // A drag view that was never drawn is not animated; it is made visible, and its
            // cleanup is not deferred to an animation.
            dragObject.deferDragViewCleanupPostAnimation = false;
            dragObject.dragView.setVisibility(0);
        }
        this.mOrderDirty = true;
        this.setupContentDimensions(this.getItemCount());
        CellLayout screen = this.mLauncher.getWorkspace().getScreenWithId(dragInfo.screenId);
        // The extra empty screen is not passed to reOrderWorkspaceScreen; any other screen is
        // moved to the dropped index.
        if(dragInfo.screenId != -201L) {
            this.mLauncher.getWorkspace().reOrderWorkspaceScreen(screen, this.mEmptyCell[0]);
        }
        this.refreshViewItemInfo();
        this.refreshPreviewData();
    }

    @Override  // com.calvilor.launcher.BaseSelector
    public boolean onLongClick(View view) {
        if(this.mLauncher.isDraggingEnabled()) {
            Object tag = view.getTag();
            if(tag instanceof PreviewInfo) {
                if(!view.isInTouchMode()) {
                    return false;
                }
                PreviewInfo info = (PreviewInfo)tag;
                this.mLauncher.getLauncherClings().dismissFolderCling(null);
                this.mLauncher.getWorkspace().onDragStartedWithItem(view);
                this.mLauncher.getWorkspace().beginDragShared(view, this);
                this.mEmptyCell[0] = info.cellX;
                this.mEmptyCell[1] = info.cellY;
                this.mCurrentDragInfo = info;
                this.mCurrentDragView = view;
                this.dragging = true;
                this.mContent.removeView(this.mCurrentDragView);
                this.mOrderDirty = true;
            }
        }
        return true;
    }

    /**
     * Debounces refreshes: each call adds its ids, cancels a pending -3 and schedules a new one
     * 100 ms later. Example: calls 50 ms apart with {a}, {b}, {a} leave one message, due 100 ms
     * after the last call, with pending set {a, b}.
     */
    public void refreshPart(HashSet screenIds) {
        this.pendingRefreshIds.addAll(screenIds);
        this.handler.removeMessages(-3);
        this.handler.sendEmptyMessageDelayed(-3, 100L);
    }

    public void refreshPreviewData() {
        Log.i("PreviewSelector", "fresh data");
        ArrayList screenOrder = this.mLauncher.getWorkspace().getScreenOrder();
        HashSet screenIds = new HashSet();
        screenIds.addAll(screenOrder);
        // An empty cache means nothing was rendered yet, so every screen goes through the delayed
        // render; otherwise only cached images are re-applied.
        if(this.bitmapCache.isEmpty()) {
            this.refreshPart(screenIds);
            return;
        }
        this.refreshThumbnails(screenIds);
    }

    /**
     * Aligns the children with the workspace screen order. Child i is retagged with screen i's id,
     * though its image is not changed here. Missing children are created only when no preview drag
     * is in progress, using the cached bitmap or the placeholder, and the one at the current
     * screen index is selected. Surplus children are then removed.
     */
    public synchronized void refreshViewItemInfo() {
        ArrayList screenOrder = this.mLauncher.getWorkspace().getScreenOrder();
        ShortcutAndWidgetContainer container = this.mContent.getShortcutsAndWidgets();
        for(int i = 0; i < screenOrder.size(); ++i) {
            if(i < container.getChildCount()) {
                ((PreviewInfo)((ImageView)container.getChildAt(i)).getTag()).screenId = (Long)screenOrder.get(i);
            }
            else if(!this.dragging) {
                long screenId = (long)(((Long)screenOrder.get(i)));
                CellLayout.LayoutParams params = new CellLayout.LayoutParams(i, 0, 1, 1);
                ImageView preview = new ImageView(this.mLauncher);
                preview.setScaleType(ImageView.ScaleType.CENTER);
                PreviewInfo info = new PreviewInfo();
                info.screenId = screenId;
                info.spanX = 1;
                info.spanY = 1;
                info.cellX = i;
                info.cellY = 0;
                preview.setTag(info);
                Bitmap bitmap = info.screenId != -201L ? ((Bitmap)this.bitmapCache.get(screenId)) : this.getPlaceholderBitmap();
                if(bitmap != null) {
                    preview.setImageBitmap(bitmap);
                }
                if(i == this.mLauncher.getWorkspace().getCurrentScreenIndex()) {
                    preview.setBackgroundResource(2130837637);
                    info.selected = true;
                }
                else {
                    preview.setBackgroundResource(2130837636);
                    info.selected = false;
                }
                this.mContent.addViewToCellLayout(preview, i, i, params, true);
                preview.setOnClickListener(this);
                preview.setOnLongClickListener(this);
            }
        }
        // Drop previews of screens that no longer exist.
        if(screenOrder.size() < container.getChildCount()) {
            int childCount = container.getChildCount();
            int firstStale = screenOrder.size();
            for(int index = screenOrder.size(); index < childCount; ++index) {
                // Always reads index firstStale, because removeViewAt shifts later children down.
                // Example: with 3 screens and 5 children, child 3 is removed twice.
                ImageView preview = (ImageView)container.getChildAt(firstStale);
                PreviewInfo info = (PreviewInfo)preview.getTag();
                preview.setImageBitmap(null);
                Bitmap bitmap = (Bitmap)this.bitmapCache.get(info.screenId);
                this.bitmapCache.remove(info.screenId);
                this.mContent.removeViewAt(firstStale);
                // The bitmap leaves the cache and its view first, then is recycled unless it
                // already was.
                if(bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        Log.i("PreviewSelector", "preview size " + container.getChildCount());
    }

    /**
     * Rebinds tags to the screen order, then re-applies cached images for only the given ids,
     * without rendering.
     */
    public void refreshViewItemInfo(HashSet screenIds) {
        this.refreshViewItemInfo();
        this.refreshThumbnails(screenIds);
    }

    public void snapToPreviewPage(int currentPageIndex) {
        // Unlike followPreviewPage, this also highlights the preview at that index.
        this.showPreviewPage(currentPageIndex, true);
    }
}
