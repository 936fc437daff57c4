package com.calvilor.launcher.ui.applistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.ui.animation.Alarm;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.common.DraggableViewPagger;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.ui.common.PagedViewCellLayout;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DragScroller;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The grid of the app list: pages of apps and app list folders, in the order they were added
 * (AppListView sorts them first). Hidden apps are left out unless the hide mode shows them for
 * toggling. In the grid edit mode the view is also a drop target and scroller: an item held over
 * a cell for a moment moves there, the other items sliding aside, and an app held over a folder
 * goes into it.
 */
public class AppsCustomizePagedView extends DraggableViewPagger implements DragSource, DropTarget,
        DragScroller, View.OnClickListener {

    public enum ContentType {
        Applications, Widgets
    }

    private static final long REORDER_DELAY = 250;
    private static final int REORDER_DURATION = 200;

    final Context context;
    final ArrayList<View> movingViews = new ArrayList<View>();
    Object pendingItem;
    private int pendingState;

    private final ArrayList<ListAppInfo> apps = new ArrayList<ListAppInfo>();
    private final ArrayList<ListFolderInfo> folders = new ArrayList<ListFolderInfo>();
    /** Top-level items in grid order: apps outside folders and the folders. */
    private final ArrayList<ListItemInfo> allItems = new ArrayList<ListItemInfo>();
    /** What the pages show: allItems without the hidden ones, except in hide mode. */
    private final ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
    private final Map<ListItemInfo, Boolean> backupHideMap = new HashMap<ListItemInfo, Boolean>();

    private final LayoutInflater inflater;
    private final int maxCellCountX;
    private final int maxCellCountY;
    private int pageCount;
    private boolean hideMode;
    private boolean loopScroll;
    private int currentIndex;

    private IPagedViewContainer container;
    private ViewManager viewManager;
    private DragController dragController;
    private AllAppsIndicatorNew indicator;

    private View dragView;
    private ListItemInfo dragItem;
    private int dropIndex = -1;
    private int hoverIndex = -1;
    private FolderIcon hoverFolder;
    private final Alarm reorderAlarm = new Alarm();
    private ValueAnimator layoutAnimator;
    private boolean dissolutionPending;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0);
        maxCellCountX = a.getInt(R.styleable.AppsCustomizePagedView_maxAppCellCountX, -1);
        maxCellCountY = a.getInt(R.styleable.AppsCustomizePagedView_maxAppCellCountY, -1);
        a.recycle();
        mFadeInAdjacentScreens = false;
    }

    // ---- setup ----

    public void setup(IPagedViewContainer container) {
        this.container = container;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void setIndicator(AllAppsIndicatorNew indicator) {
        this.indicator = indicator;
    }

    public void setLoopScrool(boolean loop) {
        loopScroll = loop;
    }

    // ---- data ----

    public ArrayList<ListAppInfo> getApps() {
        return apps;
    }

    public ArrayList<ListFolderInfo> getFolders() {
        return folders;
    }

    public ArrayList<ListItemInfo> getItems() {
        return allItems;
    }

    public void clearData() {
        apps.clear();
        folders.clear();
        allItems.clear();
        items.clear();
    }

    /** Adds loaded or installed items; an app inside a folder only joins its folder. */
    public void addApps(List list) {
        for (Object o : list) {
            if (o instanceof ListFolderInfo) {
                ListFolderInfo folder = (ListFolderInfo) o;
                if (!folders.contains(folder)) {
                    folders.add(folder);
                }
                if (!allItems.contains(folder)) {
                    allItems.add(folder);
                }
                // The folder's apps show inside it only.
                allItems.removeAll(folder.getAll());
            } else if (o instanceof ListAppInfo) {
                ListAppInfo app = (ListAppInfo) o;
                if (!apps.contains(app)) {
                    apps.add(app);
                }
                ListFolderInfo folder = findFolder(app.container);
                if (folder != null) {
                    if (!folder.getAll().contains(app)) {
                        folder.add(app);
                    }
                } else if (!allItems.contains(app)) {
                    app.container = -1000L;
                    allItems.add(app);
                }
            }
        }
        updateApps(true, hideMode);
    }

    public void removeApps(List list) {
        for (Object o : list) {
            ListItemInfo item = (ListItemInfo) o;
            apps.remove(item);
            folders.remove(item);
            allItems.remove(item);
            for (ListFolderInfo folder : folders) {
                folder.remove(item);
            }
        }
        updateApps(true, hideMode);
    }

    /** Uninstalled apps leave the grid; a hide mode no longer keeps their earlier state. */
    public void updateAppRemoved(ArrayList list) {
        backupHideMap.keySet().removeAll(list);
        removeApps(list);
    }

    /**
     * After a folder's apps were chosen again: apps now in a folder leave the grid's items, and
     * apps taken out of one come back at the end.
     */
    public void removeOrAddAppForItemlist() {
        for (ListAppInfo app : apps) {
            boolean inFolder = false;
            for (ListFolderInfo folder : folders) {
                inFolder |= folder.getAll().contains(app);
            }
            if (inFolder) {
                allItems.remove(app);
            } else if (!allItems.contains(app)) {
                app.container = -1000L;
                allItems.add(app);
            }
        }
    }

    private ListFolderInfo findFolder(long id) {
        if (id == -1000L) {
            return null;
        }
        for (ListFolderInfo folder : folders) {
            if (folder.id == id) {
                return folder;
            }
        }
        return null;
    }

    /** Puts an app back into the grid at its index. */
    public void insertItem(ListAppInfo app) {
        if (!apps.contains(app)) {
            apps.add(app);
        }
        allItems.remove(app);
        allItems.add(Math.max(0, Math.min(app.index, allItems.size())), app);
    }

    public void removeItem(ListItemInfo item) {
        allItems.remove(item);
    }

    /**
     * The apps of a folder. With dissolve the folder is taken apart: the apps leave it, and the
     * folder is removed from the grid and the database.
     */
    public ArrayList<ListAppInfo> getItemsFromFolder(ListFolderInfo folder, boolean dissolve) {
        ArrayList<ListAppInfo> result = new ArrayList<ListAppInfo>();
        for (Object o : folder.getAll()) {
            if (o instanceof ListAppInfo) {
                result.add((ListAppInfo) o);
            }
        }
        if (dissolve) {
            AppsDataManager manager = AppsDataManager.getInstance(context);
            int index = allItems.indexOf(folder);
            for (ListAppInfo app : result) {
                app.container = -1000L;
                app.index = index < 0 ? allItems.size() : index++;
                manager.moveItemInDatabase(app, -1000L, app.index);
            }
            folder.removeAll();
            allItems.remove(folder);
            folders.remove(folder);
            manager.deleteItemInDataBase(folder);
        }
        return result;
    }

    /** Brings the preset items in line with the data manager's preset list. */
    public void updatePresetList() {
        ArrayList presets = AppsDataManager.getInstance(context).getAllPresetItems();
        for (Iterator<ListItemInfo> it = allItems.iterator(); it.hasNext(); ) {
            ListItemInfo item = it.next();
            if (item.isPreset && !presets.contains(item)) {
                it.remove();
                apps.remove(item);
                folders.remove(item);
            }
        }
        for (Object o : presets) {
            if (!allItems.contains(o)) {
                if (o instanceof ListFolderInfo) {
                    folders.add((ListFolderInfo) o);
                } else if (o instanceof ListAppInfo) {
                    apps.add((ListAppInfo) o);
                }
                allItems.add((ListItemInfo) o);
            }
        }
    }

    /** Writes each grid item's position as its index. */
    public void updateItemToDB() {
        AppsDataManager manager = AppsDataManager.getInstance(context);
        for (int i = 0; i < allItems.size(); i++) {
            ListItemInfo item = allItems.get(i);
            item.index = i;
            manager.moveItemInDatabase(item, -1000L, i);
        }
    }

    /**
     * Saves every app and folder, those inside folders included; a batch numbers its items in
     * list order, so the grid's items go as one and each folder's apps as another.
     */
    public void updateAllItemToDB() {
        AppsDataManager manager = AppsDataManager.getInstance(context);
        manager.batchUpdateItemInDatabase(new ArrayList(allItems));
        for (ListFolderInfo folder : folders) {
            manager.batchUpdateItemInDatabase(new ArrayList(folder.getAll()));
        }
    }

    // ---- hiding ----

    /** Remembers an item's visibility before the hide mode first changes it. */
    public void updateBackupHideMap(ListItemInfo item) {
        if (!backupHideMap.containsKey(item)) {
            backupHideMap.put(item, item.isVisible);
        }
    }

    /** Keeps (save) or takes back the visibility changes made in the hide mode. */
    public void saveAppVisibleState(boolean save) {
        AppsDataManager manager = AppsDataManager.getInstance(context);
        for (Map.Entry<ListItemInfo, Boolean> e : backupHideMap.entrySet()) {
            ListItemInfo item = e.getKey();
            if (save) {
                if (item.isVisible != e.getValue()) {
                    manager.updateItemInDatabase(item);
                }
            } else {
                item.isVisible = e.getValue();
            }
        }
        backupHideMap.clear();
    }

    private int hiddenCount() {
        int n = 0;
        for (ListItemInfo item : allItems) {
            if (!item.isVisible) {
                n++;
            }
        }
        return n;
    }

    /** Rebuilds the shown items; hideApps shows the hidden ones too, marked, for toggling. */
    public void updateApps(boolean visible, boolean hideApps) {
        hideMode = hideApps;
        items.clear();
        for (ListItemInfo item : allItems) {
            if (hideApps || item.isVisible) {
                items.add(item);
            }
        }
        if (hideApps && container != null) {
            container.updateHideAppsButtons(hiddenCount());
        }
        if (!isDataReady()) {
            if (!items.isEmpty()) {
                requestLayout();
            }
            return;
        }
        updatePageCount();
        invalidatePageData(Math.max(0, Math.min(mCurrentPage, pageCount - 1)));
    }

    // ---- pages ----

    private void updatePageCount() {
        int numCells = mCellCountX * mCellCountY;
        pageCount = numCells == 0 ? 0 : Math.max(1, (items.size() + numCells - 1) / numCells);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (!isDataReady() && !items.isEmpty() && width > 0 && height > 0) {
            setDataIsReady();
            setMeasuredDimension(width, height);
            onDataReady(width, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void onDataReady(int width, int height) {
        PagedViewCellLayout layout = new PagedViewCellLayout(context);
        layout.setGap(mPageLayoutWidthGap, mPageLayoutHeightGap);
        layout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight,
                mPageLayoutPaddingBottom);
        layout.calculateCellCount(width, height,
                maxCellCountX >= 0 ? maxCellCountX : Integer.MAX_VALUE,
                maxCellCountY >= 0 ? maxCellCountY : Integer.MAX_VALUE);
        mCellCountX = layout.getCellCountX();
        mCellCountY = layout.getCellCountY();
        updatePageCount();
        invalidatePageData(0, false);
    }

    @Override
    public void syncPages() {
        removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            PagedViewCellLayout layout = new PagedViewCellLayout(context);
            layout.setCellCount(mCellCountX, mCellCountY);
            layout.setGap(mPageLayoutWidthGap, mPageLayoutHeightGap);
            layout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight,
                    mPageLayoutPaddingBottom);
            addView(layout);
        }
        if (indicator != null) {
            indicator.setPageCount(pageCount);
            indicator.setCurrentPage(Math.min(mCurrentPage, Math.max(0, pageCount - 1)));
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        if (page >= pageCount) {
            return;
        }
        int numCells = mCellCountX * mCellCountY;
        int startIndex = page * numCells;
        int endIndex = Math.min(startIndex + numCells, items.size());
        PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(page);
        layout.removeAllViewsOnPage();
        EventNumberUtil eventNumbers = EventNumberUtil.getInstance();
        for (int i = startIndex; i < endIndex; i++) {
            ListItemInfo info = items.get(i);
            View view;
            if (info instanceof ListFolderInfo) {
                view = FolderIcon.fromXml(R.layout.applist_folder_icon, context, layout, (ListFolderInfo) info);
            } else {
                BubbleTextView bubble = (BubbleTextView) inflater.inflate(R.layout.application_boxed, layout, false);
                bubble.setCompoundDrawablesWithIntrinsicBounds(null,
                        new FastBitmapDrawable(info.iconBitmap, LauncherPreferenceHelper.iconScale), null, null);
                bubble.setText(info.title);
                bubble.setTag(info);
                if (eventNumbers.checkEventInfo(info)) {
                    eventNumbers.registerView(bubble);
                }
                view = bubble;
            }
            if (hideMode && view instanceof BubbleTextView) {
                BubbleTextView bubble = (BubbleTextView) view;
                bubble.setHide(!info.isVisible);
                float alpha = info.isVisible ? 1.0f : 0.3f;
                if (bubble.getCompoundDrawables()[1] instanceof FastBitmapDrawable) {
                    ((FastBitmapDrawable) bubble.getCompoundDrawables()[1]).setDrawbleAlpha((int) (alpha * 255));
                }
            }
            if (info == dragItem && dragController != null && dragController.isDragging()) {
                view.setVisibility(View.INVISIBLE);
            }
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            view.setOnTouchListener(this);
            int index = i - startIndex;
            layout.addViewToCellLayout(view, -1, i,
                    new PagedViewCellLayout.LayoutParams(index % mCellCountX, index / mCellCountX, 1, 1, index));
        }
    }

    public void refreshPages() {
        updateApps(true, hideMode);
    }

    public void refreshPage(int page) {
        if (isDataReady() && page >= 0 && page < getPageCount()) {
            syncPageItems(page, true);
            if (page < mDirtyPageContent.size()) {
                mDirtyPageContent.set(page, Boolean.FALSE);
            }
        }
    }

    public void clearAllPages() {
        mDirtyPageContent.clear();
        for (int i = 0; i < getChildCount(); i++) {
            ((PagedViewCellLayout) getPageAt(i)).removeAllViewsOnPage();
            mDirtyPageContent.add(Boolean.TRUE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawVisiblePages(canvas);
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        currentIndex = mCurrentPage;
        if (indicator != null) {
            indicator.setCurrentPage(mCurrentPage);
        }
    }

    @Override
    public void setCurrentPage(int currentPage) {
        super.setCurrentPage(currentPage);
        currentIndex = mCurrentPage;
        if (indicator != null) {
            indicator.setCurrentPage(mCurrentPage);
        }
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    /** Sets the page the arrows go to; a negative index counts from the last page. */
    public void setCurrentIndex(int index) {
        int count = getPageCount();
        currentIndex = count == 0 ? 0 : (index % count + count) % count;
    }

    /** With loop scrolling, going past either end continues at the other one. */
    @Override
    protected void snapToPage(int whichPage, int duration) {
        int count = getPageCount();
        if (loopScroll && count > 1) {
            if (whichPage < 0) {
                whichPage = count - 1;
            } else if (whichPage >= count) {
                whichPage = 0;
            }
        }
        super.snapToPage(whichPage, duration);
    }

    public void flashScrollingIndicator(boolean animate) {
        if (indicator != null) {
            indicator.setCurrentPage(mCurrentPage);
            indicator.flash(animate);
        }
    }

    /** Zooms the items of the current page in. */
    public void inAnimation() {
        View page = getPageAt(mCurrentPage);
        if (page instanceof PagedViewCellLayout) {
            ((PagedViewCellLayout) page).inAnimation();
        }
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (hideMode && v instanceof BubbleTextView && !(v instanceof FolderIcon)
                && tag instanceof ListItemInfo) {
            toggleHidden((BubbleTextView) v, (ListItemInfo) tag);
        } else if (container != null) {
            container.onItemClick(v, tag);
        }
    }

    /** Fades the app to 30% when hiding it and back when showing it. */
    private void toggleHidden(BubbleTextView bubble, ListItemInfo info) {
        updateBackupHideMap(info);
        info.isVisible = !info.isVisible;
        ValueAnimator animator = info.isVisible ? ValueAnimator.ofFloat(0.3f, 1.0f)
                : ValueAnimator.ofFloat(1.0f, 0.3f);
        animator.setDuration(125L);
        if (bubble.getCompoundDrawables()[1] instanceof FastBitmapDrawable) {
            animator.addUpdateListener(new BubbleFadeUpdateListener(this, bubble,
                    (FastBitmapDrawable) bubble.getCompoundDrawables()[1]));
        }
        animator.addListener(new BubbleHideAnimatorListener(this, bubble, info));
        animator.start();
        if (container != null) {
            container.updateHideAppsButtons(hiddenCount());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (hideMode || !super.onLongClick(v)) {
            return false;
        }
        if (container != null) {
            container.onItemLongClick(v, v.getTag());
        }
        return true;
    }

    @Override
    protected boolean beginDragging(View v) {
        // Each long press starts its own drag; the drag controller tells when it ends.
        return true;
    }

    // ---- drag source ----

    public void setDragView(View v) {
        dragView = v;
    }

    public void initDragData(View v) {
        dragItem = (ListItemInfo) v.getTag();
        dropIndex = items.indexOf(dragItem);
        hoverIndex = dropIndex;
    }

    @Override
    public void onDropCompleted(View target, boolean success) {
        reorderAlarm.cancelAlarm();
        cancelFolderHover();
        // An app that went into a folder, here or elsewhere, leaves the grid.
        if (dragItem != null && dragItem.container != -1000L && !(dragItem instanceof ListFolderInfo)) {
            allItems.remove(dragItem);
        }
        if (container != null) {
            container.onDropCompleted(target, success);
        }
        if (!dissolutionPending) {
            dragItem = null;
        }
        dragView = null;
        dropIndex = -1;
        hoverIndex = -1;
        if (!isAnimationRunning()) {
            post(new PageInvalidateRunnable(this));
            updateApps(true, hideMode);
        }
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    @Override
    public boolean showOnDropFailureAnimation(Object dragInfo, int[] result) {
        return false;
    }

    // ---- drop target ----

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        return dragInfo instanceof ListItemInfo;
    }

    @Override
    public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo, Rect recycle) {
        return null;
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        if (source != this && dragInfo instanceof ListItemInfo) {
            dragItem = (ListItemInfo) dragInfo;
            dropIndex = -1;
            hoverIndex = -1;
        }
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        View under = viewAt(x, y);
        if (under instanceof FolderIcon && dragInfo instanceof ListAppInfo && under.getTag() != dragInfo) {
            if (hoverFolder != under) {
                cancelFolderHover();
                hoverFolder = (FolderIcon) under;
                hoverFolder.drawFolderHighlight();
                reorderAlarm.cancelAlarm();
                hoverIndex = -1;
            }
            return;
        }
        cancelFolderHover();
        int target = indexAt(x, y);
        if (target != hoverIndex) {
            hoverIndex = target;
            reorderAlarm.cancelAlarm();
            if (target >= 0 && target != dropIndex && source == this) {
                reorderAlarm.setOnAlarmListener(new PageAlarmListener(this, target));
                reorderAlarm.setAlarm(REORDER_DELAY);
            }
        }
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        reorderAlarm.cancelAlarm();
        cancelFolderHover();
        hoverIndex = -1;
    }

    private void cancelFolderHover() {
        if (hoverFolder != null) {
            hoverFolder.cancelFolderHighlight();
            hoverFolder = null;
        }
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        reorderAlarm.cancelAlarm();
        // Another source ends its own drag, so its item must not stay hidden here.
        if (source != this) {
            dragItem = null;
        }
        View under = viewAt(x, y);
        if (under instanceof FolderIcon && dragInfo instanceof ListAppInfo && under.getTag() != dragInfo) {
            addToFolder((ListFolderInfo) under.getTag(), (ListAppInfo) dragInfo);
            cancelFolderHover();
            return;
        }
        int target = indexAt(x, y);
        if (target >= 0) {
            dropIndex = target;
        }
        if (isAnimationRunning()) {
            setPendingItem(dragInfo);
        } else {
            handlePendingItem(dragInfo);
        }
    }

    private void addToFolder(ListFolderInfo folder, ListAppInfo app) {
        allItems.remove(app);
        app.container = folder.id;
        folder.add(app);
        AppsDataManager.getInstance(context).addOrMoveItemInDatabase(app, folder.id, folder.getSize() - 1);
    }

    @Override
    public void onFlingToDelete(DragSource source, Object dragInfo, int x, int y, PointF velocity) {
    }

    /**
     * Places a dropped item at the drop index and rebuilds the pages; an app from a folder leaves
     * the folder.
     */
    public void handlePendingItem(Object item) {
        if (!(item instanceof ListItemInfo)) {
            return;
        }
        ListItemInfo info = (ListItemInfo) item;
        if (info instanceof ListAppInfo && info.container != -1000L) {
            ListFolderInfo folder = findFolder(info.container);
            if (folder != null) {
                folder.remove(info);
            }
            info.container = -1000L;
            if (!apps.contains(info)) {
                apps.add((ListAppInfo) info);
            }
        }
        int target = dropIndex < 0 ? allItems.size() : toAllItemsIndex(dropIndex);
        allItems.remove(info);
        allItems.add(Math.max(0, Math.min(target, allItems.size())), info);
        info.index = allItems.indexOf(info);
        AppsDataManager.getInstance(context).moveItemInDatabase(info, -1000L, info.index);
        pendingState = 0;
        refreshPages();
    }

    public void setPendingItem(Object item) {
        pendingItem = item;
    }

    public void setPendingState(int state) {
        pendingState = state;
    }

    private int toAllItemsIndex(int shownIndex) {
        if (shownIndex >= items.size()) {
            return allItems.size();
        }
        return allItems.indexOf(items.get(shownIndex));
    }

    /** The item view on the current page under a point of this view, or null. */
    private View viewAt(int x, int y) {
        View page = getPageAt(mCurrentPage);
        if (!(page instanceof PagedViewCellLayout)) {
            return null;
        }
        PagedViewCellLayout layout = (PagedViewCellLayout) page;
        int px = x + getScrollX() - layout.getLeft() - layout.getPaddingLeft();
        int py = y + getScrollY() - layout.getTop() - layout.getPaddingTop();
        for (int i = 0; i < layout.getPageChildCount(); i++) {
            View v = layout.getChildOnPageAt(i);
            if (px >= v.getLeft() && px < v.getRight() && py >= v.getTop() && py < v.getBottom()) {
                return v;
            }
        }
        return null;
    }

    /** The shown index of the cell nearest to a point on the current page. */
    private int indexAt(int x, int y) {
        View page = getPageAt(mCurrentPage);
        if (!(page instanceof PagedViewCellLayout) || mCellCountX == 0 || mCellCountY == 0) {
            return -1;
        }
        PagedViewCellLayout layout = (PagedViewCellLayout) page;
        int px = x + getScrollX() - layout.getLeft() - layout.getPaddingLeft();
        int py = y + getScrollY() - layout.getTop() - layout.getPaddingTop();
        int width = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
        int height = layout.getHeight() - layout.getPaddingTop() - layout.getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return -1;
        }
        int cellX = Math.max(0, Math.min(mCellCountX - 1, px * mCellCountX / width));
        int cellY = Math.max(0, Math.min(mCellCountY - 1, py * mCellCountY / height));
        int index = mCurrentPage * mCellCountX * mCellCountY + cellY * mCellCountX + cellX;
        return Math.min(index, Math.max(0, items.size() - 1));
    }

    /** The dragged item has rested over another cell: it moves there and the others slide. */
    void onPageAlarm(int targetIndex) {
        if (dragItem == null || targetIndex == dropIndex || !items.contains(dragItem)) {
            return;
        }
        items.remove(dragItem);
        items.add(Math.min(targetIndex, items.size()), dragItem);
        allItems.remove(dragItem);
        int before = targetIndex + 1 < items.size() ? allItems.indexOf(items.get(targetIndex + 1)) : -1;
        allItems.add(before < 0 ? allItems.size() : before, dragItem);
        dropIndex = targetIndex;
        animateReorder(mCurrentPage);
    }

    private void animateReorder(int page) {
        View pageView = getPageAt(page);
        if (!(pageView instanceof PagedViewCellLayout)) {
            return;
        }
        PagedViewCellLayout layout = (PagedViewCellLayout) pageView;
        int numCells = mCellCountX * mCellCountY;
        int start = page * numCells;
        movingViews.clear();
        // The cell size is read from the laid-out items: the distance between neighbouring cells.
        for (int i = 0; i < layout.getPageChildCount(); i++) {
            View v = layout.getChildOnPageAt(i);
            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) v.getLayoutParams();
            int newIndex = items.indexOf(v.getTag()) - start;
            if (newIndex < 0 || newIndex >= numCells || newIndex == lp.index) {
                continue;
            }
            lp.originalX = v.getLeft();
            lp.originalY = v.getTop();
            int[] dest = cellOrigin(layout, newIndex);
            lp.destinationX = dest[0];
            lp.destinationY = dest[1];
            movingViews.add(v);
        }
        if (movingViews.isEmpty()) {
            refreshPage(page);
            return;
        }
        layoutAnimator = ValueAnimator.ofFloat(0f, 1f);
        layoutAnimator.setDuration(REORDER_DURATION);
        layoutAnimator.setInterpolator(new EaseOutInterpolator(this, 0.5f));
        layoutAnimator.addUpdateListener(new PageLayoutUpdateListener(this));
        layoutAnimator.addListener(new PageRefreshAnimatorListener(this));
        layoutAnimator.start();
    }

    /** Top left of a cell of the page, in the coordinates of the page's items. */
    private int[] cellOrigin(PagedViewCellLayout layout, int index) {
        int width = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
        int height = layout.getHeight() - layout.getPaddingTop() - layout.getPaddingBottom();
        View first = layout.getChildOnPageAt(0);
        int cellWidth = first.getWidth();
        int cellHeight = first.getHeight();
        int gapX = mCellCountX > 1 ? (width - mCellCountX * cellWidth) / (mCellCountX - 1) : 0;
        int gapY = mCellCountY > 1 ? (height - mCellCountY * cellHeight) / (mCellCountY - 1) : 0;
        PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) first.getLayoutParams();
        int originX = first.getLeft() - lp.cellX * (cellWidth + Math.max(0, gapX));
        int originY = first.getTop() - lp.cellY * (cellHeight + Math.max(0, gapY));
        return new int[] {
                originX + (index % mCellCountX) * (cellWidth + Math.max(0, gapX)),
                originY + (index / mCellCountX) * (cellHeight + Math.max(0, gapY))
        };
    }

    public boolean isAnimationRunning() {
        return layoutAnimator != null && layoutAnimator.isRunning();
    }

    void onLayoutAnimationFinished() {
        movingViews.clear();
        layoutAnimator = null;
        post(new PageCurrentRefreshRunnable(this));
        if (dissolutionPending && dragItem instanceof ListFolderInfo) {
            dissolutionPending = false;
            post(new FolderUnpackRunnable(this, (ListFolderInfo) dragItem));
            dragItem = null;
        }
        if (pendingItem != null) {
            post(new PendingPageRunnable(this));
        }
    }

    /** The dragged folder is taken apart once the running animation ends. */
    public void setDissolutionFolder() {
        dissolutionPending = true;
    }

    // ---- drag scroller ----

    @Override
    public void scrollLeft() {
        if (mScroller.isFinished()) {
            snapToPage(mCurrentPage - 1);
        }
    }

    @Override
    public void scrollRight() {
        if (mScroller.isFinished()) {
            snapToPage(mCurrentPage + 1);
        }
    }

    @Override
    public boolean scroll() {
        return isVisible() && !isAnimationRunning();
    }
}
