/*
 * Runs the home screen as a row of CellLayout pages that scroll sideways, and takes part in drag
 * and drop. Touch, the page indicator and key moves set a scroll target. computeScroll then either
 * follows the Scroller animation or eases toward that target, and it commits pendingScreen into
 * currentScreen when the motion ends. dispatchDraw and drawScreen draw only the visible pages,
 * with one of six transition effects and a tilt or slide at the ends. While dragging, onDragOver
 * maps the pointer into page cells and arms hover and reorder alarms, and onDrop creates or moves
 * item views and saves their places through HomeDataManager. setViewManager must run before
 * attachment or any drag, since it supplies the drag controller.
 */
package com.calvilor.launcher.ui.homeview;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.IconCache;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ui.animation.Alarm;
import com.calvilor.launcher.ui.animation.Choreographer;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DragScroller;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.ui.folder.Folder;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.preview.Preview;
import com.calvilor.launcher.ui.widget.baidu.BaiduWidgetHostView;
import com.calvilor.launcher.ui.widget.system.LauncherAppWidgetHostView;
import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.Utilities;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * All children are CellLayout pages placed side by side (onViewAdded enforces the type on ICS and
 * later). Page i starts at x = i × (page width + mPageSpacing), and showing page i means mScrollX
 * = getChildOffset(i) − getRelativeChildOffset(i).
 */
public class Workspace extends ViewGroup implements DragSource, DropTarget,
        DragScroller, MultiTouchController.MultiTouchObjectCanvas {
    public static final int ANIMATION_DURATION = 300;
    public static final int DRAG_BITMAP_PADDING = 2;
    /**
     * Row layouts for the screen-thumbnail grid, indexed by screen count minus one. Each entry
     * lists how many thumbnails go in each row, so five screens give rows of 2, 1 and 2. The nine
     * entries match the cap of nine pages in addScreen.
     */
    private static final int[][] gridRowSpans;
    /**
     * Degrees a page swings over one full page of scroll in effect 5; the incoming page starts
     * this many degrees further on.
     */
    private static float maxFlipAngle;
    /**
     * Degrees a page turns over one full page of scroll in effects 3 and 4; the incoming page
     * starts 60 degrees further on.
     */
    private static float maxRotationAngle;
    /**
     * Before ICS the edge page slides instead of tilting; at full overscroll it moves 0.38 of its
     * width.
     */
    private static float overscrollFactor;
    /**
     * Negative time constant, 0.016 / ln 0.88 (about −0.125 s). exp(elapsed / scrollDecayTime) is
     * 0.88 after 16 ms and shrinks toward 0 as more time passes; computeScroll uses it while
     * following the finger.
     */
    private static final float scrollDecayTime;
    /**
     * Camera distance for the edge tilt, multiplied by the display density before use.
     */
    private static float cameraDepth;
    /**
     * 1 / ln 1.25, so round(ln(scale) × zoomLogFactor) counts pinch steps of a factor 1.25 each.
     */
    private static final double zoomLogFactor;

    protected int[] mTempVisiblePagesRange;
    private boolean firstLayout;
    /**
     * Page a running snap is heading to, or −2 when there is none; computeScroll copies it into
     * currentScreen once the scroller finishes.
     */
    private int pendingScreen;
    /**
     * Page the view is settled on, kept within 0 .. childCount − 1 and copied into
     * LauncherPreferenceHelper.currentScreen whenever it is committed.
     */
    int currentScreen;
    private Scroller scroller;
    private ScrollInterpolator scrollInterpolator;
    private boolean skipRestore;
    private Indicator indicator;
    private VelocityTracker velocityTracker;
    DragController dragController;
    private Preview preview;
    private LongPressChecker longPressChecker;
    /**
     * Cell being dragged when the drag started on this workspace; set in startDrag and cleared in
     * onDropCompleted, null for drags that come from elsewhere.
     */
    private CellLayout.CellInfo dragInfo;
    /**
     * Vacant-cell snapshot cached by estimateDropLocation. Any change to the pages must discard it
     * through clearVacantCellInfo, or estimates would use stale occupancy.
     */
    private CellLayout.CellInfo vacantCellInfo;
    private boolean longPressAllowed;
    private Paint previewPaint;
    private long previewStartTime;
    private boolean previewAnimating;
    private RectF previewRect;
    private float previewScale;
    private int minChildWidth;
    private int maxFlingVelocity;
    private int touchSlop;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * Screen center at the last overscroll update in dispatchDraw, so the edge transform is only
     * recomputed when the center moves.
     */
    private int lastDrawnOffset;
    /**
     * Scroll position before edge clamping; a value outside 0 .. maxScrollX measures the
     * overscroll that dispatchDraw turns into a tilt or slide.
     */
    private int unclampedScrollX;
    /**
     * Scroll position of the last page. 0 means not yet computed; adding or removing pages resets
     * it so clampScrollPosition recomputes it.
     */
    private int maxScrollX;
    /**
     * Runs once when a snap finishes and the user is not dragging again, and is then cleared.
     */
    Runnable pendingScrollAction;
    /**
     * X at touch down or at scroll start; on finger up, the sign of the current x minus this value
     * gives the drag direction.
     */
    private float lastTouchX;
    /**
     * Event time of the last tap on empty space, reset to 0 after a double tap so a third tap
     * starts over.
     */
    private long lastTapTime;
    /**
     * 0 at the start of a drag, which makes the first follow step in computeScroll half as large;
     * computeScroll then raises it to 1.
     */
    private int bounceCount;
    /**
     * 0 when idle, 1 while the page follows the finger or the indicator slider.
     */
    private int scrollState;
    /**
     * Scroll x the page should reach while scrollState is 1; computeScroll moves mScrollX toward
     * it a step at a time.
     */
    private float scrollTarget;
    int[] dropCell;
    CellLayout dropLayout;
    private PaintFlagsDrawFilter drawFilter;
    private Camera camera;
    private Matrix transformMatrix;
    private Matrix inverseMatrix;
    float[] dragPoint;
    int lastDropCellX;
    int lastDropCellY;
    private int dragOverCellX;
    private int dragOverCellY;
    /**
     * Drag-over mode with values 0, 1 and 2 as handled by setDragState. 1 is kept while a folder
     * could be made on the hovered cell, and onDrop then makes the folder.
     */
    private int dragState;
    /**
     * Transition effect 0 to 5 read by computeScroll and drawScreen. It is copied from the
     * scroll-type preference, or chosen at random when that preference is 6.
     */
    private int effectType;
    /**
     * Cached page offsets, −1 where not yet computed. resetOffsetCaches rebuilds them on every
     * measure, on add and remove, and when the spacing changes.
     */
    private int[] childOffsetCache;
    private int[] relativeOffsetCache;
    private final Alarm hoverAlarm;
    private final Alarm reorderAlarm;
    /**
     * Scroll x modulo the view width: how far the left visible page has slid out, in pixels. This
     * field and the four below are recomputed by computeScroll and read by drawScreen.
     */
    private float pageOffset;
    private int pageAlpha;
    private int pageDepth;
    private float pageRotation;
    private float pageRotationOpposite;
    private int[] screenLocation;
    private int[] cellPoint;
    /**
     * True while the preview zoom is drawn; dispatchDraw clears it, together with mPreviewClosing,
     * 300 ms after the close animation starts.
     */
    public boolean mShowingPreview;
    public boolean mPreviewClosing;
    private final Rect tempRect;
    Bitmap dragBitmap;
    private final Runnable resumeRunnable;
    float lastRotation;
    /**
     * Largest distance from the nearest cell at which a drop may still make a folder; set to 0.55
     * of a dimension resource in the constructor.
     */
    private float dropDistanceThreshold;
    Workspace.WorkspaceUpdateListener workspaceUpdateListener;
    /**
     * Dock item that animateDockBar spins, or null when the dock has none that fits.
     */
    DockBarItem dockTargetItem;
    View dockBar;
    private final Runnable scrollRunnable;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Finger x minus x at touch down during the current drag; sets the dock item's rotation angle.
     */
    float dragDeltaX;
    float touchDownX;
    private float lastScrollTime;
    ViewManager viewManager;
    protected int mPageSpacing;

    /**
     * Page under the current or incoming scroll, or null while the scroller runs with no page
     * pending.
     */
    private CellLayout getTargetLayout() {
        int target = this.getTargetScreen();
        return target == -1 ? null : (CellLayout) this.getChildAt(target);
    }

    public int getNextScreen() {
        return this.pendingScreen != -2 ? this.pendingScreen : this.currentScreen;
    }

    /**
     * Unlike getNextScreen, this answers −1 instead of the current page while the scroller still
     * moves with no pending page.
     */
    private int getTargetScreen() {
        return this.scroller.isFinished() ? this.currentScreen : (this.pendingScreen == -2 ? -1 : this.pendingScreen);
    }

    public int getCellTopPadding() {
        return this.mPaddingTop;
    }

    private void clearDropState() {
        if (this.dropLayout != null) {
            this.dropLayout.cleanupFolderCreation();
        }
        this.hoverAlarm.cancelAlarm();
    }

    /**
     * Jumps without animation. A running scroll is aborted first, so computeScroll cannot carry on
     * from the old position. The index is clamped, so 7 with five pages lands on page 4.
     */
    public void setCurrentScreen(int currentScreen) {
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        this.clearVacantCellInfo();
        this.currentScreen = Math.max(0, Math.min(currentScreen, this.getChildCount() - 1));
        int currentScroll = this.currentScreen;
        // The fade effect (types 2 and 6) changes page alpha, so the page jumped to is made fully
        // opaque again.
        if (LauncherApplication.isAboveICS()) {
            int scrollType = LauncherPreferenceHelper.scrollType;
            if (scrollType == 2 || scrollType == 6) {
                this.getChildAt(currentScroll).setAlpha(1.0F);
            }
        }

        // With no padding and no spacing this is index × page width, for example 960 for page 2 of
        // 480-pixel pages.
        int currentWidth = this.getChildOffset(this.currentScreen) - this.getRelativeChildOffset(this.currentScreen);
        this.scrollTo(currentWidth, 0);
        // The scroller's end point is set to the new position so it agrees with the jump.
        this.scroller.setFinalX(currentWidth);
        this.updateWallpaperOffset();
        if (this.indicator != null) {
            this.indicator.setCurrentScreen(currentScreen);
        }

        this.invalidate();
    }

    /**
     * Appends the child on top of the page's other children.
     */
    public void addInScreen(View child, int screen, int x, int y, int spanX, int spanY) {
        this.addInScreen(child, screen, x, y, spanX, spanY, false);
    }

    /**
     * An invalid screen index is logged and the child is not added. Existing layout params are
     * reused and overwritten, so a view moved from another page keeps its params object.
     */
    public void addInScreen(View child, int screen, int x, int y, int spanX, int spanY, boolean insert) {
        if (screen >= 0 && screen < this.getChildCount()) {
            this.clearVacantCellInfo();
            CellLayout layout = (CellLayout) this.getChildAt(screen);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp == null) {
                lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
            } else {
                lp.cellX = x;
                lp.cellY = y;
                lp.cellHSpan = spanX;
                lp.cellVSpan = spanY;
            }

            // insert puts the child at index 0, which draws it below the page's other children;
            // otherwise it is appended.
            layout.addView(child, insert ? 0 : -1, lp);
            // Folder views get no listeners here. Every other child gets the workspace's
            // long-click listener, and all but the non-system widget host views also get its click
            // listener.
            if (!(child instanceof Folder)) {
                child.setHapticFeedbackEnabled(false);
                child.setOnLongClickListener(this.longClickListener);
                if (!(child instanceof BaiduWidgetHostView)) {
                    child.setOnClickListener(this.clickListener);
                }
            }

            // Children that are drop targets must be registered with the drag controller to be
            // offered drags.
            if (child instanceof DropTarget) {
                this.dragController.addDropTarget((DropTarget) child);
            }

            layout.invalidate();
            // System widget host views get the screen event 300 ms later; other views get it on a
            // following message-loop pass.
            this.postDelayedScreenEvent(screen, child instanceof LauncherAppWidgetHostView);
        } else {
            LogEx.e("Launcher.Workspace", "The screen must be >= 0 and < " + this.getChildCount() + " (was " + screen + "); skipping child");
        }

    }

    void postDelayedScreenEvent(int screen, boolean task) {
        this.postDelayed(new ScreenSwitchRunnable(this, screen), task ? 300L : 0L);
    }

    private void clearVacantCellInfo() {
        if (this.vacantCellInfo != null) {
            this.vacantCellInfo.clearVacantCells();
            this.vacantCellInfo = null;
        }

    }

    public boolean allowLongPress() {
        return this.longPressAllowed;
    }

    private boolean isValidScreen(int screen) {
        return screen >= 0 && screen < this.getChildCount();
    }

    /**
     * The tracker is returned to its pool; addVelocityMovement obtains a new one on the next
     * event.
     */
    private void recycleVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    public void backupCreateFolderViewOnDrop() {
        CellLayout layout = (CellLayout) this.getChildAt(this.currentScreen);
        if (layout != null) {
            layout.backupCreateFolderViewOnDrop();
        }
    }

    /**
     * Moves the page at from to index to and shifts the pages in between by one; from 1 to 3 turns
     * pages [A B C] at 1..3 into [B C A]. Only the affected range is removed and re-added. Every
     * item on those pages gets its new screen number, and the database is told of the move.
     * updateScreenConfig gets the caller's default screen before any view changes.
     */
    public void changeScreensOlder(int from, int to, int defaultScreen) {
        int index = 0;
        if (from != to) {
            LauncherPreferenceHelper.updateScreenConfig(this.getChildCount(), defaultScreen, this.getContext());
            ArrayList<View> screens = new ArrayList<>();
            boolean movedBack = from > to;
            int start = Math.min(from, to);
            int end = Math.max(from, to) + 1;
            int count = end - start;
            HashMap<View, Integer> positions = new HashMap<>();
            for (int i = start; i < end; i++) {
                View child = this.getChildAt(i);
                screens.add(child);
                positions.put(child, i);
            }
            this.removeViews(start, count);
            // Rotating the list moves the moved page to the other end of the range. Moving back
            // puts the last entry (the page from) first, and moving forward puts the first entry
            // last.
            if (movedBack) {
                screens.add(0, screens.remove(screens.size() - 1));
            } else {
                screens.add(screens.remove(0));
            }
            // Pages are re-added in order at increasing indexes, so each lands at the index its
            // new screen id says.
            while (index < screens.size()) {
                CellLayout layout = (CellLayout) screens.get(index);
                setScreenId(layout, start);
                layout.setOnLongClickListener(this.longClickListener);
                this.addView(layout, start);
                index++;
                start++;
            }
            HomeDataManager.getInstance(this.getContext()).updateContentScreenFromDatabase(from, to);
        }
    }

    /**
     * Hands the folder decision for dragObject to the current page's drop cell.
     */
    public boolean checkCreateFolderAction(Object dragObject) {
        return ((CellLayout) this.getChildAt(this.currentScreen)).createFolderOnDropCell(dragObject);
    }

    /**
     * Turns the view under a drop into a folder that holds the dragged item. If the view is
     * already a folder icon, the item is just dropped into it. Otherwise a new folder takes the
     * shortcut's cell on the current page and the shortcut becomes its first entry. The shortcut's
     * view is then replaced by the folder icon, and the dragged item is dropped in.
     */
    public void createFolder(View dropView) {
        if (dropView instanceof FolderIcon) {
            ((FolderIcon) dropView).onDrop(null, 0, 0, 0, 0, null,
                    this.dragController.getDragInfo());
        } else {
            HomeShortcutInfo shortcut = (HomeShortcutInfo) dropView.getTag();
            HomeFolderInfo folder = new HomeFolderInfo();
            // The folder is saved first so it has an id for the shortcut to point to; the cell the
            // folder ends up with is read back from it further down.
            HomeDataManager.getInstance(this.getContext())
                    .addItemToDatabase(folder, -100L, this.currentScreen, shortcut.cellX, shortcut.cellY,
                            false);
            // Inside a folder cellX is the entry's position; the shortcut is stored at position
            // getSize() − 1, which is 0 as the only entry.
            shortcut.cellX = 0;
            folder.add(shortcut);
            HomeDataManager.getInstance(this.getContext())
                    .addOrMoveItemInDatabase(shortcut, folder.id, 0, folder.getSize() - 1, 0);
            ViewGroup parent = (ViewGroup) dropView.getParent();
            // clearDisappearingChildren ends the removal animation, so the old view does not
            // linger under the new folder icon.
            parent.removeView(dropView);
            parent.clearDisappearingChildren();
            FolderIcon newFolder = FolderIcon.fromXml(R.layout.folder_icon, this.getContext(),
                    (ViewGroup) this.getChildAt(this.currentScreen), folder);
            int cellX = folder.cellX;
            int cellY = folder.cellY;
            this.addInScreen(newFolder, this.currentScreen, cellX, cellY, 1, 1, false);
            newFolder.onDrop(null, 0, 0, 0, 0, null, this.dragController.getDragInfo());
        }
    }

    /**
     * Left edge of page index in scroll coordinates: the centering offset of page 0 plus the
     * widths and spacing of all earlier pages. With 480-pixel pages, no padding and no spacing,
     * page 2 gives 0 + 480 + 480 = 960. Results stay cached until resetOffsetCaches runs, and
     * index must be a valid page while the cache exists.
     */
    protected int getChildOffset(int index) {
        int result = 0;

        if (this.childOffsetCache != null && this.childOffsetCache[index] != -1) {
            result = this.childOffsetCache[index];
        } else if (this.getChildCount() != 0) {
            int childOffset = this.getRelativeChildOffset(0);

            for (int i = 0; i < index; ++i) {
                childOffset = this.getScaledMeasuredWidth(this.getChildAt(i)) + this.mPageSpacing + childOffset;
            }

            result = childOffset;
            if (this.childOffsetCache != null) {
                this.childOffsetCache[index] = childOffset;
            }
        }

        return result;
    }

    /**
     * Fills both caches with −1, the not-computed marker, or drops them when there are no pages;
     * page widths or indexes may have changed whenever this runs.
     */
    private void resetOffsetCaches() {
        int childCount = this.getChildCount();
        if (childCount == 0) {
            this.childOffsetCache = null;
            this.relativeOffsetCache = null;
        } else {
            this.childOffsetCache = new int[childCount];
            this.relativeOffsetCache = new int[childCount];

            for (int i = 0; i < childCount; ++i) {
                this.childOffsetCache[i] = -1;
                this.relativeOffsetCache[i] = -1;
            }
        }

    }

    /**
     * Margin that centers page index inside the padded width: (width − paddings − page width) / 2
     * + left padding. A 480-pixel page in a 480-pixel workspace with no padding gives 0.
     */
    protected int getRelativeChildOffset(int index) {
        if (this.relativeOffsetCache != null && this.relativeOffsetCache[index] != -1) {
            return this.relativeOffsetCache[index];
        }
        int padding = this.mPaddingLeft + this.mPaddingRight;
        int offset = (this.getMeasuredWidth() - padding - this.getChildWidth(index)) / 2 + this.mPaddingLeft;
        if (this.relativeOffsetCache != null) {
            this.relativeOffsetCache[index] = offset;
        }

        return offset;
    }

    /**
     * Same centering as getRelativeChildOffset, but not cached and based on
     * getScaledMeasuredWidth.
     */
    protected int getScaledRelativeChildOffset(int index) {
        int padding = this.mPaddingLeft + this.mPaddingRight;
        return (this.getMeasuredWidth() - padding - this.getScaledMeasuredWidth(
                this.getChildAt(index))) / 2 + this.mPaddingLeft;
    }

    /**
     * A page never counts as narrower than minChildWidth.
     */
    protected int getChildWidth(int index) {
        int measuredWidth = this.getChildAt(index).getMeasuredWidth();
        return this.minChildWidth <= measuredWidth ? measuredWidth : this.minChildWidth;
    }

    protected int getScaledMeasuredWidth(View child) {
        int measuredWidth = child.getMeasuredWidth();
        return this.minChildWidth <= measuredWidth ? measuredWidth : this.minChildWidth;
    }

    /**
     * The whole workspace is the only object a pinch can grab.
     */
    @Override
    public Object getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        return this;
    }

    /**
     * Every pinch starts from scale 1 at the origin, so the scale reported later is relative to
     * the start of the pinch.
     */
    @Override
    public void getPositionAndScale(Object objId, MultiTouchController.PositionAndScale objPosAndScaleOut) {
        objPosAndScaleOut.set(0.0F, 0.0F, true, 1.0F, false, 0.0F, 0.0F, false, 0.0F);
    }

    /**
     * A pinch that closes below about 0.894 of its start (round of log base 1.25 of the scale is
     * under 0) switches the view manager to R.id.aio, unless a preview is showing. It then resets
     * the controller so one pinch fires only once. Scale 0.8 gives −1 and switches; 0.9 gives
     * round(−0.47) = 0 and does not.
     */
    @Override
    public boolean setPositionAndScale(Object objId, MultiTouchController.PositionAndScale newObjPosAndScale,
            MultiTouchController.PointInfo touchPoint) {
        boolean scaleOk = false;
        int zoomOut = (int) Math.round(Math.log(newObjPosAndScale.getScale()) * zoomLogFactor);
        if (zoomOut < 0 && !this.mShowingPreview) {
            this.viewManager.switchView(R.id.aio, new IBaseView.SwitchData());
            this.multiTouchController.reset();
            scaleOk = true;
        }

        return scaleOk;
    }

    /**
     * Long press is allowed only outside the preview.
     */
    @Override
    public void selectObject(Object objId, MultiTouchController.PointInfo touchPoint) {
        if (this.mShowingPreview) {
            this.longPressAllowed = false;
        } else {
            this.longPressAllowed = true;
        }

    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private MultiTouchController multiTouchController;

    /**
     * Starts with no pending page (−2), the default screen as current, and a Scroller driven by
     * ScrollInterpolator. Touch slop and the fling limit come from the platform configuration.
     * viewManager and dragController stay null until setViewManager runs.
     */
    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.firstLayout = true;
        this.pendingScreen = -2;
        this.dropCell = null;
        this.scrollState = 0;
        this.vacantCellInfo = null;
        this.screenLocation = new int[2];
        this.cellPoint = new int[2];
        this.longPressAllowed = true;
        this.skipRestore = false;
        // Sets bitmap filtering (flag 2, FILTER_BITMAP_FLAG) on canvases the 3-D effects draw
        // through a transform.
        this.drawFilter = new PaintFlagsDrawFilter(0, 2);
        this.camera = new Camera();
        this.transformMatrix = new Matrix();
        this.effectType = 0;
        this.mTempVisiblePagesRange = new int[2];
        this.dropLayout = null;
        this.inverseMatrix = new Matrix();
        this.dragPoint = new float[2];
        this.lastDropCellX = -1;
        this.lastDropCellY = -1;
        this.dragOverCellX = -1;
        this.dragOverCellY = -1;
        this.dragState = 0;
        this.hoverAlarm = new Alarm();
        this.reorderAlarm = new Alarm();
        this.pageOffset = 0.0F;
        this.pageAlpha = 255;
        this.pageDepth = 0;
        this.pageRotation = 0.0F;
        this.pageRotationOpposite = 0.0F;
        this.indicator = null;
        this.previewScale = 1.0F;
        this.mPreviewClosing = false;
        this.dragBitmap = null;
        this.tempRect = new Rect();
        this.lastRotation = 0.0F;
        this.scrollRunnable = new WorkspaceScrollRunnable(this);
        this.resumeRunnable = new WorkspaceRefreshTask(this);
        this.setHapticFeedbackEnabled(false);
        // Spacing 0 places pages edge to edge; a negative value would make onLayout center the
        // first page instead.
        this.setPageSpacing(0);
        this.scrollInterpolator = new ScrollInterpolator();
        this.scroller = new Scroller(this.getContext(), this.scrollInterpolator);
        this.currentScreen = LauncherPreferenceHelper.defaultScreen;
        LauncherPreferenceHelper.currentScreen = this.currentScreen;
        this.previewPaint = new Paint();
        this.previewPaint.setDither(false);
        this.previewPaint.setAntiAlias(true);
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.multiTouchController = new MultiTouchController(this, false);
        Resources resource = this.getContext().getResources();
        this.dropDistanceThreshold = 0.55F * resource.getDimensionPixelSize(R.dimen.baiduWidgetShadowSpace);
    }

    static {
        overscrollFactor = 0.38F;
        scrollDecayTime = (float) (0.016D / Math.log((double) 0.88F));
        maxRotationAngle = 60.0F;
        maxFlipAngle = 30.0F;
        zoomLogFactor = 1.0D / Math.log(1.25D);
        gridRowSpans = new int[][]{{1}, {2}, {1, 2}, {2, 2}, {2, 1, 2}, {2, 2, 2}, {2, 3, 2}, {3,
                2, 3}, {3, 3, 3}};
        cameraDepth = 6500.0F;
    }

    /**
     * Cubic ease-out from initVal to desVal. With t = elapsed / 300 − 1, the value is init + (t³ +
     * 1) × range, so 150 ms gives 0.875 of the range and 300 ms all of it. Past 300 ms the curve
     * would overshoot, so a result beyond desVal in the direction of travel is clamped to it.
     */
    private static float computeEaseOut(float elapsedTime, float initVal, float desVal, float
            duration) {
        float range = desVal - initVal;
        float t = elapsedTime / 300.0F - 1.0F;
        float newVal = (t * (t * t) + 1.0F) * range + initVal;
        return range > 0.0F && newVal > desVal ? desVal : (range < 0.0F && newVal < desVal ?
                desVal : newVal);
    }

    /**
     * Writes the padding field directly without requesting layout; the value takes effect on the
     * next measure and layout pass.
     */
    public void setTopPadding(int topPadding) {
        this.mPaddingTop = topPadding;
    }

    /**
     * indicator must not be null. Its callback lets sliding on it and tapping it drive this
     * workspace.
     */
    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
        this.indicator.setCurrentScreen(this.currentScreen);
        this.indicator.setSlip(true);
        this.indicator.setCallback(new Workspace.IndicatorCallback(this));
    }

    public Indicator getIndicator() {
        return this.indicator;
    }

    /**
     * Besides adding the page, grows the indicator by one dot and points it at the default screen.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        if (this.indicator != null) {
            this.indicator.addScreen();
            this.indicator.setCurrentScreen(LauncherPreferenceHelper.defaultScreen);
        }

    }

    /**
     * Page offsets depend on indexes and widths, so the caches and the last-page scroll limit are
     * invalidated.
     */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        this.resetOffsetCaches();
        this.maxScrollX = 0;
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        this.resetOffsetCaches();
        this.maxScrollX = 0;
    }

    /**
     * Spins the first dock item whose shortcut has no intent, by dragDeltaX / screen width × 360
     * degrees, so a 120-pixel drag on a 480-pixel screen turns it 90 degrees. While dragging
     * (isDragging false) it follows the finger and holds the angle. When a snap starts it turns
     * back to 0 (360 for negative angles) if the page stays, or completes a full turn to ±360 if
     * the page changes, over 400 ms.
     */
    private void animateDockBar(boolean isDragging, boolean toDockBar) {
        ViewGroup dockbar = (ViewGroup) this.dockBar;
        DockBarItem targetItem = null;
        int i = 0;
        while (i < dockbar.getChildCount()) {
            DockBarItem tmp = (DockBarItem) dockbar.getChildAt(i);
            if (tmp != null && tmp.getShortcutInfo() instanceof HomeShortcutInfo && ((HomeShortcutInfo) tmp.getShortcutInfo()).intent == null) {
                targetItem = tmp;
                break;
            }
            i++;
        }
        // Kept for the rotation listener; when the dock has no such item nothing is animated.
        this.dockTargetItem = targetItem;
        if (this.dockTargetItem != null) {
            Context c = this.mContext;
            DisplayMetrics dm = Choreographer.getDisplayMetrics(c);
            int dockWidth = dm.widthPixels;
            float toDegree = this.dragDeltaX / dockWidth * 360.0F;
            RotateAnimation animation = new RotateAnimation(lastRotation, toDegree, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            if (isDragging) {
                if (!toDockBar) {
                    animation = new RotateAnimation(toDegree < 0.0F ? 360.0F + lastRotation : lastRotation, toDegree < 0.0F ? 360.0F : 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                } else {
                    animation = new RotateAnimation(lastRotation, lastRotation > 0.0F ? 360.0F : -360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                }

                animation.setDuration(400L);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(new DockRotationListener(this));
            }
            this.dockTargetItem.startAnimation(animation);
            // The next animation starts from this angle, so successive moves join up without a
            // jump.
            lastRotation = toDegree;
        }

    }

    /**
     * True only when a drop on currentDropCell could make a folder. The point must be within
     * dropDistanceThreshold of the cell, and the view there must not be mid-reorder (its temporary
     * cell equal to its real one). It must not be the dragged view itself and must hold a shortcut
     * or folder. The dragged item must be of type 0, 1 or 10. An empty cell always gives false.
     */
    private boolean canDropInCell(BaseItemInfo dragInfo, CellLayout targetLayout, int[] currentDropCell, float currentDropDistance, boolean dropStart) {
        if (currentDropDistance > this.dropDistanceThreshold) {
            return false;
        } else {
            View dropOverView = targetLayout.getChildAt(currentDropCell[0], currentDropCell[1]);
            if (dropOverView != null) {
                CellLayout.LayoutParams lp1 = (CellLayout.LayoutParams) dropOverView.getLayoutParams();
                if (lp1.useTmpCoords && (lp1.tmpCellX != lp1.cellX || lp1.tmpCellY != lp1.cellY)) {
                    return false;
                }
            }

            // dragEmpty is set when the view under the drop point is the one being dragged, which
            // cannot form a folder with itself.
            boolean dragEmpty = false;
            if (this.dragInfo != null) {
                View dropView = this.dragInfo.cell;
                if (dropOverView == dropView) {
                    dragEmpty = true;
                } else {
                    dragEmpty = false;
                }
            }

            // With dropStart set, the folder branch is never taken.
            if (dropOverView != null && !dragEmpty && !dropStart) {
                boolean hasCellView;
                boolean dropInfoDroppable;
                Object currentDropObject = dropOverView.getTag();
                hasCellView = currentDropObject instanceof HomeShortcutInfo || currentDropObject instanceof HomeFolderInfo;
                dropInfoDroppable = dragInfo.itemType == 10 || dragInfo.itemType == 0 || dragInfo.itemType == 1;
                return hasCellView && dropInfoDroppable;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A gesture cannot start while this view or its parent is hidden,
        // but a gesture already in progress still gets its events.
        return ev.getAction() == MotionEvent.ACTION_DOWN && !this.isVisible() ? false : super.dispatchTouchEvent(ev);
    }

    /**
     * Called while the indicator is slid. percent is a fraction of the view width, so 1.5 on a
     * 480-pixel view aims at x 720, and computeScroll then eases the page toward it.
     */
    public void scrollingTo(float percent) {
        this.scrollState = 1;
        this.scrollTarget = this.getWidth() * percent;
        this.lastScrollTime = System.nanoTime() / 1.0E9F;
        this.postInvalidate();
    }

    /**
     * Starts the scroller toward whichPage and marks it pending; computeScroll commits it when
     * done. The page is clamped to 0 .. count − 1, or to −1 .. count in loop mode with two or more
     * pages, where −1 and count wrap to the last and the first page. A velocity above 600 in size
     * selects a fling-based duration, and a negative duration asks for one derived from the page
     * distance.
     */
    private void scrollToPage(int whichPage, int velocity, int duration) {
        int childCount = this.getChildCount();
        boolean loop = LauncherPreferenceHelper.loop && childCount > 1;
        whichPage = Math.max(loop ? -1 : 0, Math.min(whichPage, childCount - (loop ? 0 : 1)));
        int currentPage = this.currentScreen;
        boolean crossBorder = false;
        // In loop mode, wrap the scroll position across the ends
        if (whichPage < 0) {
            // Shifting mScrollX by a full lap leaves the picture unchanged while the target
            // becomes a real page. With five 480-pixel pages, −100 at page 0 becomes 2300, and the
            // scroll then runs back to page 4 at 1920.
            this.mScrollX = this.getWidth() * childCount + this.mScrollX;
            crossBorder = true;
            whichPage = childCount - 1;
        } else if (whichPage >= childCount) {
            this.mScrollX -= childCount * this.getWidth();
            crossBorder = true;
            whichPage = 0;
        }

        // Pending folder callbacks on both pages and the vacant-cell snapshot belong to the old
        // position, so they are discarded.
        this.bounceCount = 0;
        this.removeCreateFolderCallbacks();
        this.removeFolderCallbacksAt(whichPage);
        this.clearVacantCellInfo();
        // Drawing caches on every page from start to end keep the scroll smooth;
        // clearChildrenCache turns them off when the snap ends.
        this.enableChildrenCacheRange(currentPage, whichPage);
        this.pendingScreen = whichPage;
        if (this.indicator != null) {
            this.indicator.setCurrentScreen(this.pendingScreen);
        }

        // Focus on the page being left is cleared so it does not stay on a view that goes
        // offscreen.
        View focusedChild = this.getFocusedChild();
        if (focusedChild != null && whichPage != currentPage && focusedChild == this.getChildAt(currentPage)) {
            focusedChild.clearFocus();
        }
        int distance;
        // A wrap always counts as a one-page move, although the page indexes are far apart.
        if (crossBorder) {
            distance = 1;
        } else {
            distance = Math.max(1, Math.abs(whichPage - currentPage));
        }
        int jumpToScroll = this.getChildOffset(whichPage) - this.getRelativeChildOffset(whichPage);
        // Outside the scroll range (only possible without loop) the animation starts from
        // scrollTarget, where the finger pulled the overscroll to, not from the clamped mScrollX,
        // and it always takes 500 ms.
        boolean overScrolled = !(this.unclampedScrollX >= 0 && this.unclampedScrollX <= this.maxScrollX || loop);
        int startTo = overScrolled ? (int) this.scrollTarget : this.mScrollX;
        int dx = jumpToScroll - (overScrolled ? (int) this.scrollTarget : this.mScrollX);
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }

        if (overScrolled) {
            duration = 500;
        } else {
            // Fling timing: the share of a page to travel, shifted to −0.5 .. 0.5, goes through
            // sin(x × 0.15π). That gives a snap distance between about 0.77 and 1.23 half-pages,
            // and this distance over the speed (at least 2200 px/s) sets the time. For a 480-pixel
            // page, dx 480 and speed 3000: sin(0.2356) = 0.233, distance 296, 296 / 3000 × 700 ≈
            // 69, time 69 × 4 + 400 = 676 ms.
            int absVelocity = Math.abs(velocity);
            if (absVelocity > 600) {
                int halfScreenSize = this.getMeasuredWidth() / 2;
                float distanceInfluenceForSnapDuration = Math.min(1.0F, 1.0F * Math.abs(dx) / (halfScreenSize * 2));
                distanceInfluenceForSnapDuration -= 0.5F;
                float distanceRatio = (float) Math.sin((float) (distanceInfluenceForSnapDuration * 0.4712389167638204));
                float snapDistance = (float) halfScreenSize * distanceRatio + halfScreenSize;
                int newVelocity = Math.max(2200, absVelocity);
                float durationScale = snapDistance / newVelocity;
                duration = Math.round(Math.abs(durationScale) * 700.0F) * 4 + 400;
            } else if (duration < 0) {
                // Without a fling and with no duration given, time grows by 80 ms per page: one
                // page away gives (1 + 1) × 80 + 500 = 660 ms.
                distance++;
                duration = distance * 80 + 500;
            }
        }

        this.awakenScrollBars(duration);
        // Effect 1 scrolls 10% past the target; computeScroll then settles on the nearest page
        // edge.
        if (this.effectType == 1) {
            this.scroller.startScroll(startTo, 0, dx + dx / 10, 0, duration);
        } else {
            this.scroller.startScroll(startTo, 0, dx, 0, duration);
        }
        this.invalidate();
        // Tells the dock item whether the page changes, so it finishes or undoes its spin.
        this.animateDockBar(true, whichPage != this.currentScreen);

    }

    /**
     * Used to scroll while a drag nears the edge. While a snap runs, the step counts from the
     * pending page, so repeated calls advance one page each and stop at the first page.
     */
    @Override
    public void scrollLeft() {
        this.clearVacantCellInfo();
        if (this.scroller.isFinished()) {
            if (this.currentScreen > 0) {
                this.scrollToPage(this.currentScreen - 1, 0, 550);
            }
        } else if (this.pendingScreen > 0) {
            this.scrollToPage(this.pendingScreen - 1, 0, 550);
        }

    }

    /**
     * Same as scrollLeft in the other direction, bounded by the last page.
     */
    @Override
    public void scrollRight() {
        this.clearVacantCellInfo();
        if (this.scroller.isFinished()) {
            if (this.currentScreen < this.getChildCount() - 1) {
                this.scrollToPage(this.currentScreen + 1, 0, 550);
            }
        } else if (this.pendingScreen < this.getChildCount() - 1) {
            this.scrollToPage(this.pendingScreen + 1, 0, 550);
        }

    }

    public int getCurrentScreen() {
        return this.currentScreen;
    }

    public int getScreenCount() {
        return this.getChildCount();
    }

    public boolean isDefaultScreenShowing() {
        return this.currentScreen == LauncherPreferenceHelper.defaultScreen;
    }

    /**
     * Keeps scrollTarget and the follow timestamp equal to the new position, so the follow step in
     * computeScroll does not pull the page back to an old target.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        this.scrollTarget = (float) x;
        this.lastScrollTime = System.nanoTime() / 1.0E9F;
    }

    /**
     * Ends an indicator slide and snaps to the page it ended on.
     */
    public void endScroll(int nextPage) {
        this.scrollState = 0;
        this.snapToScreen(nextPage);
    }

    public void setWorkspaceUpdateListener(Workspace.WorkspaceUpdateListener listener) {
        this.workspaceUpdateListener = listener;
    }

    /**
     * The listener is cleared whatever argument is passed.
     */
    public void removeWorkspaceUpdateListener(ViewManager viewmanager) {
        this.workspaceUpdateListener = null;
    }

    /**
     * A duration of −1 lets scrollToPage derive one from the distance or the fling.
     */
    public void snapToScreen(int whichScreen) {
        this.scrollToPage(whichScreen, 0, -1);
    }

    /**
     * Scrolls to the screen in the given time in milliseconds.
     */
    public void snapToScreen(int whichScreen, int duration) {
        this.scrollToPage(whichScreen, 0, duration);
    }

    /**
     * Focus goes to the default page in both cases; with animation the page arrives there later.
     */
    public void moveToDefaultScreen(boolean animate) {
        if (animate) {
            this.snapToScreen(LauncherPreferenceHelper.defaultScreen);
        } else {
            this.setCurrentScreen(LauncherPreferenceHelper.defaultScreen);
        }

        this.getChildAt(LauncherPreferenceHelper.defaultScreen).requestFocus();
    }

    /**
     * Picks one of effects 0 to 5 with equal chance.
     */
    public void setRandEffectStype() {
        this.effectType = (int) Math.floor(Math.random() * 6.0D);
    }

    public void setDockbar(View t) {
        this.dockBar = t;
    }

    /**
     * The drag layer places the wallpaper from the raw scroll x, so every scroll change is
     * followed by this call.
     */
    private void updateWallpaperOffset() {
        this.viewManager.getDragLayer().changeWallpaperOffset(this.mScrollX);
    }

    /**
     * Keeps mScrollX inside 0 .. maxScrollX and turns the excess, taken from scrollTarget, into
     * unclampedScrollX at double strength, capped at one page. With a 480-pixel view and
     * scrollTarget −120: f = 2 × (−120 / 480) = −0.5, offset −240, so unclampedScrollX is −240 and
     * mScrollX 0. At −300 or beyond the offset stays at −480.
     */
    private void clampScrollPosition() {
        this.unclampedScrollX = this.mScrollX;
        // maxScrollX is recomputed from the last page once something has reset it to 0.
        if (this.maxScrollX == 0) {
            int childCount = this.getChildCount();
            this.maxScrollX = this.getChildOffset(childCount - 1) - this.getRelativeChildOffset(childCount - 1);
        }

        int overscroll;
        if (this.mScrollX < 0) {
            overscroll = (int) this.scrollTarget;
            this.mScrollX = 0;
        } else if (this.mScrollX > this.maxScrollX) {
            overscroll = (int) this.scrollTarget - this.maxScrollX;
            this.mScrollX = this.maxScrollX;
        } else {
            overscroll = 0;
        }

        float overscrollX = overscroll;
        int width = this.getMeasuredWidth();
        float f = 2.0F * (overscrollX / width);
        if (f != 0.0F) {
            int offset = Math.round((Math.abs(f) >= 1.0F ? f / Math.abs(f) : f) * width);
            if (overscrollX < 0.0F) {
                this.unclampedScrollX = offset;
                this.mScrollX = 0;
            } else {
                this.unclampedScrollX = offset + this.maxScrollX;
                this.mScrollX = this.maxScrollX;
            }
        }

    }

    /**
     * Runs each frame. With the scroller active it copies the animated x; after the scroller ends
     * it commits the pending page; while following the finger or the indicator (scrollState 1) it
     * covers a decaying share of the gap to scrollTarget. It then derives pageOffset and the
     * effect values that drawScreen needs.
     */
    @Override
    public void computeScroll() {
        boolean loop = LauncherPreferenceHelper.loop && this.getChildCount() > 1;
        // Scroll type 6 draws a new random effect only while idle, so one effect lasts a whole
        // scroll.
        if (LauncherPreferenceHelper.scrollType == 6) {
            if (this.scrollState != 1 && this.scroller.isFinished()) {
                this.setRandEffectStype();
            }
        } else {
            this.effectType = LauncherPreferenceHelper.scrollType;
        }

        int mEffectType = this.effectType;
        int oldX;
        if (this.scroller.computeScrollOffset()) {
            oldX = this.scroller.getCurrX();
            this.lastScrollTime = System.nanoTime() / 1.0E9F;
            this.mScrollY = this.scroller.getCurrY();
            // In loop mode the animation may run past either end to wrap, and that position must
            // still be applied.
            boolean outOfRange = loop && (oldX < 0 || oldX > this.maxScrollX);

            // When the position did not change (with no wrap and not effect 1), no redraw is asked
            // for. The scroll runnable is posted instead, and the method returns before the effect
            // values are updated.
            if (this.mScrollX == oldX && !outOfRange && mEffectType != 1) {
                this.removeCallbacks(this.scrollRunnable);
                this.post(this.scrollRunnable);
                return;
            }

            this.removeCallbacks(this.scrollRunnable);
            this.mScrollX = oldX;
            this.scrollTarget = (float) oldX;
            // Only effect 0 without loop gets the rubber-band edge.
            if (!loop && mEffectType == 0) {
                this.clampScrollPosition();
            }

            this.updateWallpaperOffset();
            this.postInvalidate();
        } else if (this.pendingScreen != -2) {
            this.currentScreen = Math.max(0, Math.min(this.pendingScreen, this.getChildCount() - 1));
            if (this.indicator != null) {
                this.indicator.setCurrentScreen(this.currentScreen);
            }

            LauncherPreferenceHelper.currentScreen = this.currentScreen;
            this.pendingScreen = -2;
            this.clearChildrenCache();
            // A queued action runs only when the user is not dragging again.
            if (this.scrollState == 0 && this.pendingScrollAction != null) {
                this.pendingScrollAction.run();
                this.pendingScrollAction = null;
            }
        } else if (this.scrollState == 1) {
            float now = System.nanoTime() / 1.0E9F;
            // e = 0.88 ^ (elapsed / 0.016) is the share of the gap covered now, and the first step
            // of a drag is halved. With 100 px to go after 16 ms the page moves 88 px, or 44 px on
            // the first step.
            float e = (float) Math.exp((now - this.lastScrollTime) / scrollDecayTime);
            float scrollICSTranslation = this.scrollTarget - this.mScrollX;
            oldX = (int) (e * scrollICSTranslation);
            if (this.bounceCount <= 0) {
                oldX /= 2 - this.bounceCount;
                this.bounceCount++;
            }

            this.mScrollX = oldX + this.mScrollX;
            this.lastScrollTime = now;
            if (!loop && mEffectType == 0) {
                this.clampScrollPosition();
            }

            // Wallpaper and redraw follow only while a gap remains; once the gap is under one
            // pixel no more frames are requested.
            if (Math.abs((int) scrollICSTranslation) > 0) {
                this.updateWallpaperOffset();
                this.postInvalidate();
            }
        }

        // Negative loop positions are raised by whole widths so the remainder is never negative;
        // the local childCount holds the view width here.
        float scrollX = (float) this.mScrollX;
        int childCount = this.getWidth();
        if (childCount != 0) {
            while (scrollX < 0.0F) {
                scrollX += childCount;
            }

            float mod = scrollX % childCount;
            this.pageOffset = mod;
            // On a 480-pixel view halfway between pages (mod 240): effect 2 gives alpha 128;
            // effects 3 and 4 turn the left page −30 and the right page +30 degrees, with depth
            // 240 × 240 / 480 = 120; effect 5 swings by −15 and +15.
            switch (mEffectType) {
                case 2:
                    this.pageAlpha = 255 - (int) mod * 255 / childCount;
                    break;
                case 3:
                case 4:
                    this.pageRotation = -mod * maxRotationAngle / childCount;
                    this.pageRotationOpposite = this.pageRotation + maxRotationAngle;
                    this.pageDepth = (int) ((mod * childCount + -(mod * mod)) / childCount);
                    break;
                case 5:
                    this.pageRotation = -mod * maxFlipAngle / childCount;
                    this.pageRotationOpposite = this.pageRotation + maxFlipAngle;
                    this.pageAlpha = (int) (1.0F - mod * 0.9F / childCount) * 255;
                    break;
                default:
                    break;
            }
        }
        // Settle on the nearest page after a free slide
        if (mEffectType == 1 && this.scrollState != 1 && this.scroller.isFinished()) {
            // On a 480-pixel view, ending at x 1010 gives modX 50, under half a page, so it
            // scrolls −50 over 300 ms to 960. Ending at 1250 gives 290, over half, so it scrolls
            // +190 to 1440.
            int w = this.getWidth();
            if (w != 0) {
                int modX = scroller.getCurrX() % w;
                if (modX != 0) {
                    int dx = modX > w / 2 ? w - modX : -modX;
                    scroller.startScroll(scroller.getCurrX(), 0, dx, 0, 300);
                }
            }
        }
    }

    /**
     * Draws only what is on screen. During the preview close, or when settled, that is just the
     * current page; while scrolling it is the left page, plus the right page when the position is
     * between pages. Any edge tilt or slide is applied first.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        long elapsed = 0L;
        // The first frame records the start time. After 300 ms the preview state ends and caches
        // are released; until then each frame requests the next one.
        if (this.mShowingPreview && this.mPreviewClosing) {
            if (this.previewStartTime == 0L) {
                this.previewStartTime = SystemClock.uptimeMillis();
            } else {
                elapsed = SystemClock.uptimeMillis() - this.previewStartTime;
            }
            if (elapsed >= 300L) {
                this.previewAnimating = false;
                this.mShowingPreview = false;
                this.mPreviewClosing = false;
                this.previewRect = null;
                this.clearChildrenCache();
            }
            this.postInvalidate();
            this.drawChild(canvas, this.getChildAt(this.currentScreen), this.getDrawingTime());
        } else {
            int halfWidth = this.getMeasuredWidth() / 2;
            // Example on a 480-pixel view with unclampedScrollX −240 at the left edge:
            // screenCenter 0 and progress (0 − 240) / 480 = −0.5. On ICS and later the first page
            // turns 12 degrees around a pivot three quarters across it; earlier versions slide it
            // 0.5 × 480 × 0.38 ≈ 91 px right.
            int screenCenter = this.unclampedScrollX + halfWidth;
            if (screenCenter != this.lastDrawnOffset) {
                int type = this.effectType;
                // Inside the range, or with any effect other than 0, both end pages lose a
                // transform left over from an earlier overscroll.
                if (this.unclampedScrollX >= 0 && this.unclampedScrollX <= this.maxScrollX || type != 0) {
                    if (LauncherApplication.isAboveICS()) {
                        ((CellLayout) this.getChildAt(0)).resetOverscrollTransforms();
                        ((CellLayout) this.getChildAt(this.getChildCount() - 1)).resetOverscrollTransforms();
                    } else {
                        ((CellLayout) this.getChildAt(0)).setTranslationX(0.0F);
                        ((CellLayout) this.getChildAt(this.getChildCount() - 1)).setTranslationX(0.0F);
                    }
                } else {
                    int edgeScreen;
                    if (this.unclampedScrollX < 0) {
                        edgeScreen = 0;
                    } else {
                        edgeScreen = this.getChildCount() - 1;
                    }
                    CellLayout edgeLayout = (CellLayout) this.getChildAt(edgeScreen);
                    int edgeHalfWidth = this.getMeasuredWidth() / 2;
                    int pageWidth = this.getScaledMeasuredWidth(edgeLayout) + this.mPageSpacing;
                    float progress = Math.max(Math.min((screenCenter - (edgeHalfWidth + (this.getChildOffset(edgeScreen)
                            - this.getRelativeChildOffset(edgeScreen)))) / (pageWidth * 1.0F), 1.0F), -1.0F);
                    if (LauncherApplication.isAboveICS()) {
                        edgeLayout.setOverScrollAmount(Math.abs(progress), edgeScreen == 0);
                        float rotation = -24.0F * progress;
                        edgeLayout.setCameraDistance(this.getResources().getDisplayMetrics().density * cameraDepth);
                        edgeLayout.setPivotX((edgeScreen == 0 ? 0.75F : 0.25F) * edgeLayout.getMeasuredWidth());
                        edgeLayout.setPivotY(edgeLayout.getMeasuredHeight() * 0.5F);
                        edgeLayout.setRotationY(rotation);
                        edgeLayout.setOverscrollTransformsDirty(true);
                    } else {
                        edgeLayout.setTranslationX(-progress * edgeLayout.getWidth() * overscrollFactor);
                    }
                }
                this.lastDrawnOffset = screenCenter;
            }
            // Settled with no pending page, so the current page alone fills the view.
            if (this.scrollState != 1 && this.pendingScreen == -2) {
                this.drawChild(canvas, (CellLayout) this.getChildAt(this.currentScreen), this.getDrawingTime());
            } else {
                int width = this.getWidth();
                // leftPosition is the page whose left part shows; floor makes it −1 for small
                // negative loop positions.
                float leftPosition = (float) Math.floor((float) this.mScrollX / width);
                int childCount = this.getChildCount();
                boolean betweenScreens = this.mScrollX % width != 0;
                boolean loops = LauncherPreferenceHelper.loop && childCount > 1;
                int leftScreen;
                boolean wrapped;
                int rightScreen;
                // Looping left of page 0: the last page shows on the left with flag 1, which
                // shifts it one lap left in drawScreen.
                if (leftPosition < 0.0F && loops) {
                    leftScreen = childCount - 1;
                    wrapped = false;
                    rightScreen = 0;
                } else {
                    leftScreen = Math.min((int) leftPosition, childCount - 1);
                    rightScreen = leftScreen + 1;
                    // Looping past the last page: the right page wraps to 0, and flag 2 shifts it
                    // one lap right. With five 480-pixel pages at x 2000, page 4 is on the left
                    // and page 0 is drawn at 2400.
                    if (loops) {
                        rightScreen %= childCount;
                        wrapped = true;
                    } else {
                        wrapped = false;
                    }
                }
                int flag;
                if (this.isValidScreen(leftScreen)) {
                    CellLayout leftLayout = (CellLayout) this.getChildAt(leftScreen);
                    if (rightScreen == 0 && !wrapped) {
                        flag = 1;
                    } else {
                        flag = 0;
                    }
                    this.drawScreen(leftLayout, canvas, 0, this.effectType, loops, flag);
                } else {
                    flag = 0;
                }
                // The right page is drawn only when the position is not an exact multiple of the
                // width.
                if (betweenScreens && this.isValidScreen(rightScreen)) {
                    CellLayout rightLayout = (CellLayout) this.getChildAt(rightScreen);
                    int rightFlag = rightScreen == 0 && wrapped ? 2 : flag;
                    this.drawScreen(rightLayout, canvas, 1, this.effectType, loops, rightFlag);
                }
            }
        }
    }

    /**
     * A downward swipe (positive key) with the gestureDown preference expands the notification
     * panel. It calls the platform's StatusBarManager by reflection: expandNotificationsPanel from
     * Jelly Bean on, expand before. Failures are only printed. Any other swipe opens the launcher
     * menu.
     */
    public void doUpDownGesture(int key) {
        if (LauncherPreferenceHelper.gestureDown && key > 0) {
            try {
                Object statusbarService = this.getContext().getSystemService("statusbar");
                Class statusBarmanager = Class.forName("android.app.StatusBarManager");
                Method expandM = null;
                if (statusBarmanager != null) {
                    if (LauncherApplication.isSDKJB()) {
                        expandM = statusBarmanager.getMethod("expandNotificationsPanel");
                    } else {
                        expandM = statusBarmanager.getMethod("expand");
                    }
                    expandM.invoke(statusbarService);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((Launcher) this.getContext()).prepareMenu();
            ((Launcher) this.getContext()).showMenu(true);
        }

    }

    /**
     * An open folder takes focus first, otherwise the page being shown or scrolled to. The method
     * always reports false.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (this.isVisible() && this.getChildCount() > 0) {

            Folder folder = this.viewManager.getOpenFolder();
            if (folder != null) {
                return folder.requestFocus(direction, previouslyFocusedRect);
            }

            int pageToFocus = this.pendingScreen != -2 ? this.pendingScreen : this.currentScreen;
            this.getChildAt(pageToFocus).requestFocus(direction, previouslyFocusedRect);
        }

        return false;
    }

    /**
     * A saved −1 (never set) leaves the current screen as it is, and skipRestore skips exactly one
     * restore.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Workspace.SavedState svs = (Workspace.SavedState) state;
        super.onRestoreInstanceState(svs.getSuperState());
        if (this.skipRestore) {
            this.skipRestore = false;
        } else if (svs.currentScreen != -1) {
            this.currentScreen = svs.currentScreen;
            LauncherPreferenceHelper.currentScreen = this.currentScreen;
        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Workspace.SavedState state = new Workspace.SavedState(super.onSaveInstanceState());
        state.currentScreen = this.currentScreen;
        return state;
    }

    private void addVelocityMovement(MotionEvent ev) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(ev);
    }

    /**
     * Indexes are clamped to existing pages, so passing −1 or count for the current page's
     * neighbors adds no page; onResume then schedules a layer refresh.
     */
    private void enableChildrenCacheRange(int fromScreen, int toScreen) {
        int min = Math.min(fromScreen, toScreen);
        int max = Math.max(fromScreen, toScreen);
        int childCount = this.getChildCount();
        int i = Math.max(min, 0);

        for (int l = Math.min(max, childCount - 1); i <= l; ++i) {
            CellLayout layout = (CellLayout) this.getChildAt(i);
            layout.setChildrenDrawnWithCacheEnabled(true);
            layout.setChildrenDrawingCacheEnabled(true);
        }

        this.onResume();
    }

    void enableHardwareLayers() {
        for (int i = 0; i < this.getChildCount(); i++) {
            CellLayout layout = (CellLayout) this.getChildAt(i);
            if (layout != null && layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    public void enableChildrenCache(int whichScreen) {
        if (whichScreen >= 0 && whichScreen < this.getChildCount()) {
            CellLayout layout = (CellLayout) this.getChildAt(whichScreen);
            layout.setChildrenDrawnWithCacheEnabled(true);
            layout.setChildrenDrawingCacheEnabled(true);
        }

    }

    /**
     * Only the drawn-with-cache flag is turned off; drawing caches enabled elsewhere stay on.
     */
    public void clearChildrenCache() {
        int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            ((CellLayout) this.getChildAt(i)).setChildrenDrawnWithCacheEnabled(false);
        }

    }

    /**
     * Draws one of the two visible pages: whichScreen 0 is the left one, 1 the right one, and flag
     * asks for a one-lap shift in loop mode (1 left, 2 right). Effects 0 and 1 draw the page as it
     * is, and 2 cross-fades. Effects 3 and 4 turn the pages around the vertical line between them,
     * and 4 also pushes them back by pageDepth. Effect 5 swings them around their bottom center.
     * Canvas state is saved before and restored after.
     */
    private void drawScreen(View v, Canvas canvas, int whichScreen, int effectType, boolean
            loops, int flag) {
        int w = this.getWidth();
        int h = this.getHeight();
        if (w != 0) {
            // Index of the left visible page; the turning axis of effects 3 and 4 lies at its
            // right edge, (curScreen + 1) × w.
            int curScreen = (int) Math.floor((float) this.mScrollX / w);
            long drawingtime = this.getDrawingTime();
            if (v != null) {
                int save = canvas.save();

                int childCount = this.getChildCount();
                if (loops && flag == 1 && whichScreen == 0) {
                    canvas.translate((float) -(childCount * w), 0.0F);
                } else if (loops && flag == 2 && whichScreen == 1) {
                    canvas.translate((float) (childCount * w), 0.0F);
                }

                // Random effect mode may leave a page faded by an earlier effect, so it is made
                // opaque before drawing.
                if (LauncherApplication.isAboveICS() && LauncherPreferenceHelper.scrollType == 6
                        && v.getAlpha() < 1.0F) {
                    v.setAlpha(1.0F);
                }

                float f;
                Rect tempRect;
                if (whichScreen == 0) {
                    if (curScreen < 0 && loops) {
                        curScreen = childCount - 1;
                    }

                    switch (effectType) {
                        case 0:
                        case 1:
                            this.drawChild(canvas, v, drawingtime);
                            break;
                        case 2:
                            // On ICS and later the page alpha goes on a hardware layer; earlier
                            // versions draw into an alpha layer over the visible part instead.
                            if (LauncherApplication.isAboveICS()) {
                                if (v.getLayerType() != View.LAYER_TYPE_HARDWARE && v
                                        .isHardwareAccelerated()) {
                                    v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                }
                                v.setAlpha(this.pageAlpha / 255.0F);
                                this.drawChild(canvas, v, drawingtime);
                            } else {
                                f = v.getLeft();
                                canvas.saveLayerAlpha(this.pageOffset + f, v.getTop(), v.getRight(),
                                        v.getBottom(), this.pageAlpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.MATRIX_SAVE_FLAG
                                                | Canvas.CLIP_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG
                                                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
                                this.drawChild(canvas, v, drawingtime);
                                canvas.restore();
                            }
                            break;
                        case 3:
                            // The camera is saved and restored around the rotation so each page
                            // starts from a clean camera. The pre- and post-translation move the
                            // turning axis from the origin to x = (curScreen + 1) × w, y = h / 2.
                            this.camera.save();
                            this.camera.rotateY(this.pageRotation);
                            this.camera.getMatrix(this.transformMatrix);
                            this.camera.restore();
                            this.transformMatrix.preTranslate((float) (-((curScreen + 1) * w)), (float) (-h / 2));
                            this.transformMatrix.postTranslate((float) ((curScreen + 1) * w), (float) (h / 2));
                            // Only the part of the left page still inside the view, from
                            // pageOffset on, is drawn.
                            tempRect = new Rect(v.getLeft() + (int) this.pageOffset, v.getTop(),
                                    v.getRight(), v.getBottom());
                            canvas.clipRect(tempRect);
                            canvas.setDrawFilter(this.drawFilter);
                            canvas.concat(this.transformMatrix);
                            this.drawChild(canvas, v, drawingtime);
                            break;
                        case 4:
                            this.camera.save();
                            this.camera.translate(0.0F, 0.0F, (float) this.pageDepth);
                            this.camera.rotateY(-this.pageRotation);
                            this.camera.getMatrix(this.transformMatrix);
                            this.camera.restore();
                            this.transformMatrix.preTranslate((float) (-((curScreen + 1) * w)), (float) (-h / 2));
                            this.transformMatrix.postTranslate((float) ((curScreen + 1) * w), (float) (h / 2));
                            tempRect = new Rect(v.getLeft() + (int) this.pageOffset, v.getTop(),
                                    v.getRight(), v.getBottom());
                            canvas.clipRect(tempRect);
                            canvas.setDrawFilter(this.drawFilter);
                            canvas.concat(this.transformMatrix);
                            this.drawChild(canvas, v, drawingtime);
                            break;
                        case 5:
                            // Swings the left page around its bottom center.
                            this.transformMatrix.setRotate(this.pageRotation, (float) (curScreen * w + (w >> 1)),
                                    (float) h);
                            tempRect = new Rect(v.getLeft() + (int) this.pageOffset, v.getTop(),
                                    v.getRight(), v.getBottom());
                            canvas.clipRect(tempRect);
                            canvas.setDrawFilter(this.drawFilter);
                            canvas.concat(this.transformMatrix);
                            this.drawChild(canvas, v, drawingtime);
                            break;
                        default:
                            break;
                    }
                } else if (whichScreen == 1) {
                    // childCount is decremented here to the last index. When the left page is the
                    // last one and loop is on, curScreen becomes −1, so the axis is computed as
                    // for page 0 before the one-lap shift.
                    if (curScreen >= --childCount && loops) {
                        curScreen = -1;
                    }

                    switch (effectType) {
                        case 0:
                        case 1:
                            this.drawChild(canvas, v, drawingtime);
                            break;
                        case 2:
                            if (LauncherApplication.isAboveICS()) {
                                if (v.getLayerType() != View.LAYER_TYPE_HARDWARE && v
                                        .isHardwareAccelerated()) {
                                    v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                }
                                // The right page gets the complementary alpha, so the two pages
                                // fade into each other.
                                v.setAlpha((255 - this.pageAlpha) / 255.0F);
                                this.drawChild(canvas, v, drawingtime);
                            } else {
                                float f1 = v.getLeft();
                                float mOffset = pageOffset;
                                float f2 = v.getTop();
                                float f3 = v.getLeft();
                                canvas.saveLayerAlpha(f1, f2, mOffset + f3, v.getBottom(), 255 - this.pageAlpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG
                                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
                                this.drawChild(canvas, v, drawingtime);
                                canvas.restore();
                            }
                            break;
                        case 3:
                            this.camera.save();
                            this.camera.rotateY(this.pageRotationOpposite);
                            this.camera.getMatrix(this.transformMatrix);
                            this.camera.restore();
                            this.transformMatrix.preTranslate((float) (-((curScreen + 1) * w)), (float) (-h / 2));
                            this.transformMatrix.postTranslate((float) ((curScreen + 1) * w), (float) (h / 2));
                            // The right page is drawn only from its left edge up to pageOffset,
                            // the part that has slid in.
                            tempRect = new Rect(v.getLeft(), v.getTop(), v.getLeft() + (int)
                                    this.pageOffset, v.getBottom());
                            canvas.clipRect(tempRect);
                            canvas.setDrawFilter(this.drawFilter);
                            canvas.concat(this.transformMatrix);
                            this.drawChild(canvas, v, drawingtime);
                            break;
                        case 4:
                            this.camera.save();
                            this.camera.translate(0.0F, 0.0F, (float) this.pageDepth);
                            this.camera.rotateY(-this.pageRotationOpposite);
                            this.camera.getMatrix(this.transformMatrix);
                            this.camera.restore();
                            this.transformMatrix.preTranslate((float) (-((curScreen + 1) * w)), (float) (-h / 2));
                            this.transformMatrix.postTranslate((float) ((curScreen + 1) * w), (float) (h / 2));
                            tempRect = new Rect(v.getLeft(), v.getTop(), v.getLeft() + (int)
                                    this.pageOffset, v.getBottom());
                            canvas.clipRect(tempRect);
                            canvas.setDrawFilter(this.drawFilter);
                            canvas.concat(this.transformMatrix);
                            this.drawChild(canvas, v, drawingtime);
                            break;
                        case 5:
                            this.transformMatrix.setRotate(this.pageRotationOpposite,
                                    (float) ((curScreen + 1) * w + (w >> 1)), (float) h);
                            tempRect = new Rect(v.getLeft(), v.getTop(), v.getLeft() + (int)
                                    this.pageOffset, v.getBottom());
                            canvas.clipRect(tempRect);
                            canvas.setDrawFilter(this.drawFilter);
                            canvas.concat(this.transformMatrix);
                            this.drawChild(canvas, v, drawingtime);
                            break;
                        default:
                            break;
                    }
                }

                canvas.restoreToCount(save);
            }

        }
    }

    /**
     * Rectangle of page v's thumbnail in the preview grid, in workspace coordinates, used as the
     * start of the zoom. Unless showAnimation already set previewRect, it lays out one thumbnail
     * per page in rows taken from gridRowSpans (five pages give rows of 2, 1 and 2), each row
     * centered and 10 pixels apart, and returns v's cell. It gives an empty rectangle when v is
     * not a page.
     */
    private RectF getPreviewCellRect(View v) {
        if (this.previewRect == null) {
            int childCount = this.getChildCount();
            int width = this.getWidth();
            int height = this.getHeight();
            // Starts at the current scroll plus 10, so the result lines up with the page being
            // drawn.
            int localX = this.getScrollX() + 10;
            int indexCurrentScreen = childCount - 1;
            int cellWidth = (int) (width * this.previewScale);
            int cellHeight = (int) (height * this.previewScale);
            int spacingX = 10;
            int startY = height / 2 - ((cellHeight + spacingX)
                    * gridRowSpans[indexCurrentScreen].length + spacingX) / 2;
            int localY = 10;
            int cellIndex = 0;

            for (int row = 0; row < gridRowSpans[indexCurrentScreen].length; ++row) {
                int startX = width / 2 - ((cellWidth + spacingX) * gridRowSpans[indexCurrentScreen][row] + spacingX) / 2;
                int col = 0;

                // cellIndex runs over the pages in order, row by row, and stops after the last
                // page.
                while (col < gridRowSpans[indexCurrentScreen][row] && cellIndex <= this.getChildCount() - 1) {
                    if (v == this.getChildAt(cellIndex)) {
                        return new RectF(startX + localX, startY + localY, startX + localX + cellWidth,
                                localY + startY + cellHeight);
                    }

                    ++col;
                    ++cellIndex;
                    localX = cellWidth + spacingX + localX;
                }

                localX = this.getScrollX() + 10;
                localY += cellHeight + spacingX;
            }

            return new RectF();
        } else {
            return this.previewRect;
        }
    }

    /**
     * Center of the drag region in workspace coordinates: the touch point minus the grab offset
     * plus half the region. Touch (200, 300), offset (40, 50) and an 80 × 80 region give (200,
     * 290). A null result array is replaced by a new one.
     */
    private static float[] computeDragPosition(int x, int y, int xOffset, int yOffset, DragView drawView, float[] result) {
        if (result == null) {
            result = new float[2];
        }

        int regionTop = y - yOffset;
        result[0] = x - xOffset + drawView.getDragRegion().width() / 2;
        result[1] = regionTop + drawView.getDragRegion().height() / 2;
        return result;
    }

    static int[] findCellForDrop(int caleX, int caleY, int spanX, int spanY, CellLayout
            layout, int[] currentCell) {
        return layout.findNearestArea(caleX, caleY, spanX, spanY, currentCell);
    }

    /**
     * A preset shortcut waiting for its app becomes a real one when allApps holds an app from its
     * package. The first such app supplies intent, icon and title, the counters reset, status
     * becomes 3, and the change is saved. Returns whether anything changed.
     */
    private boolean resolvePresetShortcut(ArrayList allApps, HomeShortcutInfo shortcut) {
        if (shortcut.isPreset) {
            String packageName = shortcut.dependPackage;
            if (packageName != null) {
                Iterator iterator = allApps.iterator();

                while (iterator.hasNext()) {
                    ListAppInfo appInfo = (ListAppInfo) iterator.next();
                    ComponentName componentname = appInfo.componentName;
                    if (packageName.equals(componentname.getPackageName())) {
                        shortcut.status = 3;
                        shortcut.clickCount = 0L;
                        shortcut.isPreset = false;
                        shortcut.intent = appInfo.intent;
                        shortcut.dependPackage = null;
                        shortcut.iconBitmap = appInfo.iconBitmap;
                        shortcut.title = appInfo.title;
                        HomeDataManager.getInstance(this.getContext()).updateItemInDatabase(shortcut);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void removeFolderCallbacksAt(int index) {
        CellLayout layout = (CellLayout) this.getChildAt(index);
        if (layout != null) {
            layout.removeCreateFolderCallbacks();
        }

    }

    public void removeCreateFolderCallbacks() {
        this.removeFolderCallbacksAt(this.currentScreen);
    }

    /**
     * Moving to another cell resets the drag state to 0, which ends any folder offer or reorder
     * tied to the old cell.
     */
    private void setDragOverCell(int cellX, int cellY) {
        if (cellX != this.dragOverCellX || cellY != this.dragOverCellY) {
            this.dragOverCellX = cellX;
            this.dragOverCellY = cellY;
            this.setDragState(0);
        }
    }

    /**
     * Acts only on a change. State 0 forgets the last reorder cell (a pending reorder alarm stays)
     * and cancels folder creation and the hover alarm; 1 also cancels the reorder alarm; 2 cancels
     * folder creation and hover.
     */
    final void setDragState(int state) {
        if (state != this.dragState) {
            if (state == 0) {
                this.resetReorder(false);
                this.clearDropState();
            } else if (state == 1) {
                this.resetReorder(true);
            } else if (state == 2) {
                this.clearDropState();
            }
            this.dragState = state;
        }
    }

    /**
     * Leaving a page undoes its temporary reordering and overlap mark. Entering one marks the
     * dragged view's own cells free, so the view can land where it came from. Any change also
     * resets reorder, hover and the hovered cell.
     */
    private void setDropLayout(CellLayout layout) {
        if (this.dropLayout != null) {
            this.dropLayout.setIsDragOverlapping(false);
            this.dropLayout.revertTempState();
            this.dropLayout.onDragLeave();
        }

        this.dropLayout = layout;
        if (this.dropLayout != null) {
            this.dropLayout.setIsDragOverlapping(true);
            this.dropLayout.resetOccupiedCells();
            this.dropLayout.markCellsAsUnoccupiedForView(this.dragInfo == null ? null : this.dragInfo.cell);
        }

        this.resetReorder(true);
        this.clearDropState();
        this.setDragOverCell(-1, -1);
    }

    /**
     * Rewrites the screen number of every item info on the page after pages change index.
     */
    private static void setScreenId(CellLayout layout, int screenId) {
        for (int childCount = 0; childCount < layout.getChildCount(); ++childCount) {
            HomeItemInfo info = (HomeItemInfo) layout.getChildAt(childCount).getTag();
            if (info != null) {
                info.screen = screenId;
            }
        }

    }

    /**
     * Turns a point in workspace view coordinates into page coordinates: it adds the scroll,
     * subtracts the page's position, then maps through the page's inverted matrix to undo
     * transforms such as the edge tilt.
     */
    private void mapPointToLayout(CellLayout layout, float[] dropCoordinates, Matrix dropMatrix) {
        Matrix layoutMatrix = layout.getMatrix();
        layoutMatrix.invert(this.inverseMatrix);

        dropCoordinates[0] = dropCoordinates[0] + this.mScrollX - layout.getLeft();
        dropCoordinates[1] = dropCoordinates[1] + this.mScrollY - layout.getTop();
        inverseMatrix.mapPoints(dropCoordinates);
    }

    /**
     * Brings a non-system widget in line with the packages it depends on. A preset widget whose
     * package now has a launch intent becomes real (status 3, not empty) and is saved. An already
     * resolved one whose package is gone is removed, together with its database row. Otherwise its
     * dependent activity is looked up, and any exception marks the widget empty. When the empty
     * state changed, its content is re-inflated from the empty or the normal layout.
     */
    void refreshBaiduWidget(BaiduWidgetHostView widgetHostView) {
        boolean isRemoveWidgetView = false;
        HomeBaiduWidgetInfo bdWidget = (HomeBaiduWidgetInfo) widgetHostView.getTag();
        ListWidgetInfo widget = AppsDataManager.getInstance(this.getContext()).getWidgetByID(bdWidget.baiduWidgetId);
        if (widget != null && (widget.dependentOn != null || bdWidget.dependPackage != null)) {
            try {
                PackageManager packageManager = this.getContext().getPackageManager();
                if (bdWidget.isPreset) {
                    bdWidget.replacedIntent = packageManager.getLaunchIntentForPackage(bdWidget.dependPackage);
                    if (bdWidget.replacedIntent != null) {
                        bdWidget.isPreset = false;
                        bdWidget.status = 3;
                        boolean wasEmpty = bdWidget.empty;
                        bdWidget.empty = false;
                        HomeDataManager.getInstance(this.getContext()).updateItemInDatabase(bdWidget);
                        isRemoveWidgetView = wasEmpty;
                    }
                } else if (bdWidget.replacedIntent != null) {
                    if (!Utilities.isPackageInsalled(this.getContext(), bdWidget.dependPackage)) {
                        widgetHostView.onRemove();
                        HomeDataManager.getInstance(this.getContext()).deleteItemFromDatabase(bdWidget);
                        return;
                    }
                } else {
                    // getActivityInfo throws when the component is missing, and the catch turns
                    // that into the empty state.
                    packageManager.getActivityInfo(widget.dependentOn, 0);
                    boolean wasEmpty = bdWidget.empty;
                    bdWidget.empty = false;
                    isRemoveWidgetView = wasEmpty;
                }
            } catch (Exception e) {
                if (!bdWidget.empty) {
                    isRemoveWidgetView = true;
                }
                bdWidget.empty = true;
            }
            if (isRemoveWidgetView) {
                widgetHostView.removeAllViews();
                if (bdWidget.empty) {
                    LayoutInflater inflater = LayoutInflater.from(this.getContext());
                    inflater.inflate(widget.emptyLayout, widgetHostView);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(this.getContext());
                    inflater.inflate(widget.layout, widgetHostView);
                    // Widget id 1 reports its addition through UBC.reportSearchAdd when its
                    // content is shown.
                    if (widget.widgetID == 1) {
                        UBC.reportSearchAdd(this.getContext());
                    }
                }
            }
        }
    }

    /**
     * resetAlarm also cancels a pending reorder; the remembered reorder cell is always forgotten.
     */
    private void resetReorder(boolean resetAlarm) {
        if (resetAlarm) {
            this.reorderAlarm.cancelAlarm();
        }

        this.lastDropCellX = -1;
        this.lastDropCellY = -1;
    }

    private void setPageSpacing(int pagePadding) {
        this.mPageSpacing = pagePadding;
        this.resetOffsetCaches();
    }

    /**
     * Offers focus only to the current page and its neighbor in the direction of travel (17 is
     * FOCUS_LEFT, 66 FOCUS_RIGHT), or only to an open folder.
     */
    @Override
    public void addFocusables(ArrayList views, int direction, int focusableMode) {
        if (this.isVisible() && this.getChildCount() > 0) {

            Folder folder = this.viewManager.getOpenFolder();
            if (folder == null) {
                this.getChildAt(this.currentScreen).addFocusables(views, direction);
                if (direction == 17) {
                    if (this.currentScreen > 0) {
                        this.getChildAt(this.currentScreen - 1).addFocusables(views, direction);
                    }
                } else if (direction == 66 && this.currentScreen < this.getChildCount() - 1) {
                    this.getChildAt(this.currentScreen + 1).addFocusables(views, direction);
                }
            } else {
                folder.addFocusables(views, direction);
            }
        }

    }

    /**
     * Passes the notice on only when focused sits inside the current page; views on other pages,
     * or not attached under a View, are ignored.
     */
    @Override
    public void focusableViewAvailable(View focused) {
        View current = this.getChildAt(this.currentScreen);

        for (View v = focused; v != current; v = (View) v.getParent()) {
            if (v == this || !(v.getParent() instanceof View)) {
                return;
            }
        }

        super.focusableViewAvailable(focused);
    }

    public boolean isScrolling() {
        return this.scrollState == 1;
    }

    public void addDropTarget(DropTarget target) {
        if (this.dragController != null) {
            this.dragController.addDropTarget(target);
        }

    }

    public void removeDropTarget(DropTarget target) {
        if (this.dragController != null) {
            this.dragController.removeDropTarget(target);
        }

    }

    public void dismissDockbar() {
        if (this.dockBar != null) {
            this.dockBar.setVisibility(View.GONE);
            this.dockBar.clearAnimation();
        }

    }

    /**
     * Appends an empty page unless there are already nine, the most the preview grid can lay out,
     * and returns null in that case. The new count is stored with the default screen unchanged.
     * The edit indicator gets a dot for each new page except the ninth.
     */
    public CellLayout addScreen() {
        if (this.getChildCount() >= 9) {
            return null;
        } else {
            CellLayout screen = (CellLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.unity_workspace_child, null);
            screen.setOnLongClickListener(this.longClickListener);
            this.addView(screen);
            LauncherPreferenceHelper.updateScreenConfig(this.getChildCount(), LauncherPreferenceHelper.defaultScreen, this.getContext());
            this.maxScrollX = 0;
            if (this.getChildCount() != 9) {
                this.viewManager.getThumbnailGroup().getEditViewIndicator().addScreen();
            }
            return screen;
        }
    }

    /**
     * Discards all pages, builds screenCount empty ones from the preferences, and jumps to the
     * default screen without animation. super.addView bypasses this class's one-argument override,
     * so the indicator is grown here instead.
     */
    public void resetScreens() {
        for (int screen = 0; screen < this.getChildCount(); ++screen) {
            this.getChildAt(screen).setOnLongClickListener(null);
        }

        // removeAllViewsInLayout avoids requesting a layout for each page removed.
        this.removeAllViewsInLayout();
        if (this.indicator != null) {
            this.indicator.removeAllViewsInLayout();
        }

        LayoutInflater inflater = LayoutInflater.from(this.getContext());

        for (int screen1 = 0; screen1 < LauncherPreferenceHelper.screenCount; ++screen1) {
            CellLayout chlidViewCellLayout = (CellLayout) inflater.inflate(R.layout.unity_workspace_child, null);
            chlidViewCellLayout.setOnLongClickListener(this.longClickListener);
            super.addView(chlidViewCellLayout);
            if (this.indicator != null) {
                this.indicator.addScreen();
            }
        }

        int defaultScreen = LauncherPreferenceHelper.defaultScreen;
        this.setCurrentScreen(defaultScreen);
        LauncherPreferenceHelper.currentScreen = defaultScreen;
        if (this.indicator != null) {
            this.indicator.setCurrentScreen(defaultScreen);
        }
        this.maxScrollX = 0;
    }

    /**
     * Lets every non-system widget host on every page release itself.
     */
    public void onDestory() {
        int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            CellLayout layout = (CellLayout) this.getChildAt(i);
            int childCount = layout.getChildCount();

            for (int j = 0; j < childCount; ++j) {
                View child = layout.getChildAt(j);
                if (child instanceof BaiduWidgetHostView) {
                    ((BaiduWidgetHostView) child).onDestory();
                }
            }
        }

    }

    /**
     * The page being shown or scrolled to becomes the drop layout. Drags from elsewhere have no
     * bitmap yet, so one is made from the controller's original view for the drop outline.
     */
    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView
            dragView, Object dragInfo) {
        this.clearVacantCellInfo();
        this.setDropLayout((CellLayout) this.getChildAt(this.pendingScreen == -2 ? this
                .currentScreen : this.pendingScreen));
        if (this.dragBitmap == null) {
            Canvas canvas = new Canvas();
            View originView = this.dragController.getOriginalView();
            this.dragBitmap = this.createDragBitmap(originView, canvas, 2);
        }

    }

    /**
     * On each move the drag center is mapped into the target page and its nearest cell is found. A
     * foldable cell in reach arms the hover alarm at once while the state is 0, and leaving such a
     * cell in state 1 goes back to 0. A free location shows the drop outline; an occupied one arms
     * a 250 ms reorder alarm once per new cell. Temporary reordering is kept for an occupied
     * location unless a folder is offered, and is reverted otherwise.
     */
    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Dragging the dock's intent-less item, the one animateDockBar spins, over the workspace
        // changes nothing.
        if (!(source instanceof DockBar) || !(dragInfo instanceof HomeShortcutInfo) || ((HomeShortcutInfo) dragInfo).intent != null) {
            int[] overOffset = null;
            int targetScreen = this.getTargetScreen();
            if (targetScreen != -1) {
                CellLayout overLayout = (CellLayout) this.getChildAt(targetScreen);
                if (overLayout != this.dropLayout) {
                    this.setDropLayout(overLayout);
                }

                float[] mapCoordinate = this.dragPoint;
                computeDragPosition(x, y, xOffset, yOffset, dragView, mapCoordinate);
                this.mapPointToLayout(overLayout, mapCoordinate, (Matrix) null);
                BaseItemInfo itemInfo = (BaseItemInfo) dragInfo;
                int spanX = 1;
                int spanY = 1;
                if (itemInfo instanceof HomeItemInfo) {
                    spanX = ((HomeItemInfo) itemInfo).spanX;
                    spanY = ((HomeItemInfo) itemInfo).spanY;
                }

                this.dropCell = findCellForDrop((int) mapCoordinate[0], (int) mapCoordinate[1], spanX,
                        spanY, this.dropLayout, this.dropCell);
                this.setDragOverCell(this.dropCell[0], this.dropCell[1]);
                float distance = this.dropLayout.getDistanceFromCell(mapCoordinate[0], mapCoordinate[1], this.dropCell);
                this.dropLayout.getChildAt(this.dropCell[0], this.dropCell[1]);
                CellLayout layout = this.dropLayout;
                overOffset = this.dropCell;
                boolean caseEmptyCell = this.canDropInCell(itemInfo, layout, overOffset, distance, false);
                if (this.dragState == 0 && caseEmptyCell && !this.hoverAlarm.alarmPending()) {
                    this.hoverAlarm.setOnAlarmListener(new HoverAlarmListener(this, layout, overOffset[0], overOffset[1]));
                    this.hoverAlarm.setAlarm(0L);
                }

                if (this.dragState == 1 && !caseEmptyCell) {
                    this.setDragState(0);
                }

                View ignoreView = null;
                if (this.dragInfo != null) {
                    ignoreView = this.dragInfo.cell;
                }

                // emptyCell holds the result of isNearestDropLocationOccupied: true when that
                // location is taken.
                boolean emptyCell = this.dropLayout.isNearestDropLocationOccupied((int) mapCoordinate[0], (int) mapCoordinate[1], spanX, spanY, ignoreView, this.dropCell);
                if (!emptyCell) {
                    this.dropLayout.visualizeDropLocation(ignoreView, this.dragBitmap, (int) mapCoordinate[0], (int) mapCoordinate[1], this.dropCell[0], this.dropCell[1], spanX, spanY, dragView.getDragVisualizeOffset(), dragView.getDragRegion());
                } else if ((this.dragState == 0 || this.dragState == 2) && !this.reorderAlarm.alarmPending() && (this.lastDropCellX != this.dropCell[0] || this.lastDropCellY != this.dropCell[1])) {
                    ReorderAlarmListener listener = new ReorderAlarmListener(this, mapCoordinate, spanX, spanY, spanX, spanY, dragView, ignoreView);
                    this.reorderAlarm.setOnAlarmListener(listener);
                    this.reorderAlarm.setAlarm(250L);
                }

                if (this.dragState != 1 && emptyCell || this.dropLayout == null) {
                    return;
                }

                this.dropLayout.revertTempState();
            }
        }

    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView
            dragView, Object dragInfo) {
        this.removeCreateFolderCallbacks();
        this.clearVacantCellInfo();
        this.setDropLayout((CellLayout) null);
    }

    /**
     * A foreign item gets a new view, a shortcut for item types 0, 1 and 10 or a folder icon for 2
     * and 11. The view is placed in a cell found by createArea and added to the database. An item
     * dragged from this workspace moves its own view, to another page if needed, and its new place
     * is saved.
     */
    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView
            dragView, Object dragInfo) {
        this.clearVacantCellInfo();
        // As on the dock, a drop while a folder is offered makes a folder of the item and the
        // target; a drag from this workspace then gives up its view.
        if (this.dragState == 1 && this.checkCreateFolderAction(dragInfo)) {
            if (source == this) {
                this.onDropCompleted(null, true);
            }
            this.setDragState(0);
            return;
        }
        // getTargetLayout is null while a scroll runs with no page pending; the drop then does
        // nothing.
        CellLayout targetLayout = this.getTargetLayout();
        if (targetLayout != null) {
            float[] dragPoint = this.dragPoint;
            computeDragPosition(x, y, xOffset, yOffset, dragView, dragPoint);
            this.mapPointToLayout(targetLayout, dragPoint, null);
            targetLayout.dragging = false;
            if (source != this) {
                int spanX = 1;
                int spanY = 1;
                int[] columnRows = new int[2];
                int i = (int) dragPoint[0];
                int j = (int) dragPoint[1];
                BaseItemInfo dragBaseItemInfo;
                BaseItemInfo dragObjectItemInfo = (BaseItemInfo) dragInfo;
                View view = null;
                boolean isFolder = false;
                switch (dragObjectItemInfo.itemType) {
                    case 0:
                    case 1:
                    case 10:
                        // Items from the app list are converted to desktop infos, and desktop
                        // items are used as they are; only a converted list folder needs
                        // addFolderInDatabase.
                        if (dragObjectItemInfo instanceof ListAppInfo) {
                            dragBaseItemInfo = new HomeShortcutInfo((ListAppInfo) dragObjectItemInfo);
                        } else {
                            dragBaseItemInfo = dragObjectItemInfo;
                        }
                        view = this.viewManager.createShortcut(R.layout.application, targetLayout, (HomeShortcutInfo) dragBaseItemInfo);
                        break;
                    case 2:
                    case 11:
                        if (dragObjectItemInfo instanceof ListFolderInfo) {
                            dragBaseItemInfo = new HomeFolderInfo((ListFolderInfo) dragObjectItemInfo);
                            isFolder = true;
                        } else {
                            dragBaseItemInfo = dragObjectItemInfo;
                        }
                        view = (View) FolderIcon.fromXml(R.layout.folder_icon, this.getContext(),
                                (ViewGroup) this.getChildAt(this.currentScreen),
                                (HomeFolderInfo) dragBaseItemInfo);
                        break;
                    default:
                        // Any other item type stops the drop with an exception.
                        throw new IllegalStateException("Unknown item type: " + dragObjectItemInfo.itemType);
                }

                view.setHapticFeedbackEnabled(false);
                view.setOnLongClickListener(this.longClickListener);
                view.setOnClickListener(this.clickListener);

                if (view instanceof DropTarget) {
                    this.dragController.addDropTarget((DropTarget) view);
                }

                if (dragBaseItemInfo instanceof HomeItemInfo) {
                    spanX = ((HomeItemInfo) dragBaseItemInfo).spanX;
                    spanY = ((HomeItemInfo) dragBaseItemInfo).spanY;
                }

                // createArea finds the cell nearest the drop point for the span and writes it into
                // dropCell.
                this.dropCell = targetLayout.createArea(i, j, spanX, spanY, spanX, spanY, null, this.dropCell, columnRows, 2);

                // The view is added first; its params are then set to the cell, real and temporary
                // alike, and locked to the grid.
                targetLayout.addView(view, -1);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                lp.cellX = lp.tmpCellX = this.dropCell[0];
                lp.cellY = lp.tmpCellY = this.dropCell[1];
                lp.cellHSpan = spanX;
                lp.cellVSpan = spanY;
                lp.isLockedToGrid = true;
                targetLayout.animateDropToCell(dragView, this.viewManager.getDragLayer(), view, this.dropCell,
                        this.viewManager.getStatusBarHeight());
                if (isFolder) {
                    HomeDataManager.getInstance(this.getContext()).addFolderInDatabase((HomeFolderInfo) dragBaseItemInfo, -100L, this.getTargetScreen(), lp.cellX, lp.cellY);
                } else {
                    HomeDataManager.getInstance(this.getContext()).addOrMoveItemInDatabase((HomeItemInfo) dragBaseItemInfo, -100L, this.getTargetScreen(), lp.cellX, lp.cellY);
                }
            } else if (this.dragInfo != null) {
                View cell = this.dragInfo.cell;
                int targetScreen = this.getTargetScreen();
                if (targetScreen != -1) {
                    // The view changes parent only when it is dropped on another page.
                    if (targetScreen != this.dragInfo.screen) {
                        CellLayout originalLayout = (CellLayout) this.getChildAt(this.dragInfo.screen);
                        originalLayout.removeView(cell);
                        targetLayout.addView(cell);
                    }

                    HomeItemInfo info = (HomeItemInfo) dragInfo;
                    int spanX = info.spanX;
                    int spanY = info.spanY;
                    int[] columnRows = new int[2];
                    this.dropCell = targetLayout.createArea((int) dragPoint[0], (int) dragPoint[1], spanX,
                            spanY, spanX, spanY, cell, this.dropCell, columnRows, 1);
                    // A negative cell means no room was found; the view is then left as it is and
                    // nothing is saved.
                    boolean hasMoved = this.dropCell[0] >= 0 && this.dropCell[1] >= 0;
                    if (hasMoved) {
                        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cell.getLayoutParams();
                        lp.cellX = lp.tmpCellX = this.dropCell[0];
                        lp.cellY = lp.tmpCellY = this.dropCell[1];
                        lp.cellHSpan = info.spanX;
                        lp.cellVSpan = info.spanY;
                        lp.isLockedToGrid = true;
                        targetLayout.animateDropToCell(dragView, this.viewManager.getDragLayer(), cell, this.dropCell, this.viewManager.getStatusBarHeight());
                        info = (HomeItemInfo) cell.getTag();
                        if (cell instanceof LauncherAppWidgetHostView) {
                            LauncherAppWidgetHostView customAppWidget = (LauncherAppWidgetHostView) cell;
                            AppWidgetProviderInfo appWidgetProviderInfo = customAppWidget.getAppWidgetInfo();
                            // Resizable system widgets on ICS and later get a resize frame through
                            // a posted job.
                            if (LauncherApplication.isAboveICS() && appWidgetProviderInfo.resizeMode != 0) {
                                ResizeFrameAdder adder = new ResizeFrameAdder(this, info, customAppWidget, targetLayout);
                                this.post(new PostScrollRunnable(this, adder));
                            }
                        } else if (cell instanceof BaiduWidgetHostView && !this.isScrolling()) {
                            this.post(new BaiduWidgetEditStarter(this, cell));
                        }
                        HomeDataManager.getInstance(this.getContext()).moveItemInDatabase(info, -100L, targetScreen, lp.cellX, lp.cellY);
                    }
                }
            }
        }
    }

    /**
     * Called on the source after a drop. If the item landed elsewhere, its view leaves its page,
     * the event counter and the drop-target list. On failure it animates back, and its original
     * page is shown again if another is showing. Both paths end the drag by dropping the bitmap
     * and dragInfo.
     */
    @Override
    public void onDropCompleted(View target, boolean success) {
        this.clearVacantCellInfo();
        if (success) {
            if (target != this && this.dragInfo != null) {
                CellLayout cellLayout = (CellLayout) this.getChildAt(this.dragInfo.screen);
                cellLayout.removeView(this.dragInfo.cell);
                EventNumberUtil numberUtil = EventNumberUtil.getInstance();
                if (numberUtil.checkEventInfo((BaseItemInfo) this.dragInfo.cell.getTag())) {
                    numberUtil.unregisterView(this.dragInfo.cell);
                }
                if (this.dragInfo.cell instanceof DropTarget) {
                    this.dragController.removeDropTarget((DropTarget) this.dragInfo.cell);
                }
            }
        } else if (this.dragInfo != null) {
            CellLayout cellLayout = (CellLayout) this.getChildAt(this.dragInfo.screen);
            cellLayout.animateViewBack(this.dragInfo.cell, this.dragController.getDragView(), viewManager.getDragLayer(), viewManager.getStatusBarHeight());
            if (this.dragInfo.screen != this.getTargetScreen()) {
                this.snapToScreen(this.dragInfo.screen);
            }
        }
        this.dragBitmap = null;
        this.dragInfo = null;
    }

    /**
     * Rectangle of the nearest vacant area for the dragged span, in page coordinates from
     * cellToPoint, or null when there is none. Spans come from this workspace's own drag, 1 × 1
     * for foreign drags. The vacant-cell snapshot is taken once and reused until cleared. A 2 × 1
     * item at cell (1, 2) gives the rectangle from the point of (1, 2) to that of (3, 3).
     */
    @Override
    public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
            Object dragInfo, Rect recycle) {
        CellLayout layout = this.getTargetLayout();
        CellLayout.CellInfo cellInfo = this.dragInfo;
        int spanX;
        if (cellInfo == null) {
            spanX = 1;
        } else {
            spanX = cellInfo.spanX;
        }
        int spanY;
        if (cellInfo == null) {
            spanY = 1;
        } else {
            spanY = cellInfo.spanY;
        }
        View ignoreView = cellInfo == null ? null : cellInfo.cell;
        if (recycle == null) {
            recycle = new Rect();
        }
        float[] dragPoint = this.dragPoint;
        computeDragPosition(x, y, xOffset, yOffset, dragView, dragPoint);
        this.mapPointToLayout(layout, dragPoint, null);
        int pixelX = (int) dragPoint[0];
        int pixelY = (int) dragPoint[1];
        int[] location = this.screenLocation;
        if (this.vacantCellInfo == null) {
            this.vacantCellInfo = layout.findAllVacantCells(null, ignoreView);
        }
        int[] cell = layout.findNearestVacantArea(pixelX, pixelY, spanX, spanY, this.vacantCellInfo, location);
        if (cell == null) {
            recycle = null;
        } else {
            layout.cellToPoint(cell[0], cell[1], this.cellPoint);
            recycle.left = this.cellPoint[0];
            recycle.top = this.cellPoint[1];
            layout.cellToPoint(cell[0] + spanX, cell[1] + spanY, this.cellPoint);
            recycle.right = this.cellPoint[0];
            recycle.bottom = this.cellPoint[1];
        }
        return recycle;
    }

    /**
     * Recycles the drag bitmap, so it must not be drawn afterwards, and leaves the drop layout.
     */
    public void clearOutLine() {
        if (this.dropLayout != null) {
            this.dropLayout.clearDragOutlines();
        }
        if (this.dragBitmap != null) {
            this.dragBitmap.recycle();
        }
        this.dragBitmap = null;
        this.setDropLayout((CellLayout) null);
    }

    @Override
    public boolean scroll() {
        return true;
    }

    @Override
    public boolean supportsFlingToDelete() {
        return true;
    }

    public DockBar getDockbar() {
        return (DockBar) this.dockBar;
    }

    /**
     * computeScroll runs once so the first frame starts at the right scroll. setViewManager must
     * have run, since the drag controller is used here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.computeScroll();
        this.dragController.setWindowToken(this.getWindowToken());
    }

    public void setPreview(Preview previewpanel) {
        this.preview = previewpanel;
    }

    /**
     * Works only in touch mode. The outline bitmap gets 2 pixels of padding, and the current page
     * is recorded as the cell's screen, which onDrop and onDropCompleted use to find the original
     * page.
     */
    public void startDrag(CellLayout.CellInfo cellInfo) {
        if (cellInfo != null) {
            View child = cellInfo.cell;
            if (child != null && child.isInTouchMode()) {
                Canvas canvas = new Canvas();
                this.dragBitmap = this.createDragBitmap(child, canvas, 2);
                this.dragInfo = cellInfo;
                this.dragInfo.screen = this.currentScreen;
                this.getChildAt(this.currentScreen);
                CellLayout.prepareForDrag(child);
                this.dragController.startDrag(child, this, child.getTag(), 0, this.viewManager.getStatusBarHeight(), true, true);
                this.invalidate();
            }
        }

    }

    @Override
    public boolean showOnDropFailureAnimation(Object obj, int[] arrays) {
        return false;
    }

    @Override
    public boolean isVisible() {
        // Visible only when this view and its parent are both VISIBLE; the parent is assumed
        // to be a ViewGroup.
        return this.getVisibility() == View.VISIBLE && ((ViewGroup) this.getParent()).getVisibility() == View.VISIBLE;
    }

    /**
     * Takes every non-system widget on the current page out of edit mode.
     */
    public void onBackPressed() {
        CellLayout cellLayout = (CellLayout) this.getChildAt(this.currentScreen);
        if (cellLayout != null) {
            for (int layoutChildCount = 0; layoutChildCount < cellLayout
                    .getChildCount(); ++layoutChildCount) {
                View child = cellLayout.getChildAt(layoutChildCount);
                if (child instanceof BaiduWidgetHostView) {
                    ((BaiduWidgetHostView) child).exitEditMode();
                }
            }

        }
    }

    /**
     * Deletes page index from the edit view. Folders on it are collected so their contents go
     * along with the database rows. Later pages are renumbered, and the current and default
     * screens move down when they came after it: with five pages, current 3 and index 1, current
     * becomes 2.
     */
    public void removeViewFromEditView(int index) {
        CellLayout lay = (CellLayout) this.getChildAt(index);
        ArrayList folderInfos = new ArrayList();
        int j;
        if (lay != null) {
            lay.setOnLongClickListener(null);

            for (j = 0; j < lay.getChildCount(); ++j) {
                View child = lay.getChildAt(j);
                Object tag = child.getTag();
                if (tag instanceof HomeFolderInfo) {
                    folderInfos.add((HomeFolderInfo) tag);
                }
            }
        }

        this.removeViewAt(index);
        if (index < this.currentScreen) {
            this.currentScreen = this.currentScreen - 1;
        }
        this.currentScreen = Math.max(0, Math.min(this.currentScreen, this.getChildCount() - 1));
        LauncherPreferenceHelper.currentScreen = this.currentScreen;

        for (j = index; j < this.getChildCount(); ++j) {
            setScreenId((CellLayout) this.getChildAt(j), j);
        }
        int defaultScreen = index < LauncherPreferenceHelper.defaultScreen ?
                LauncherPreferenceHelper
                        .defaultScreen - 1 : LauncherPreferenceHelper.defaultScreen;
        // Mirrors addScreen, which gives the edit indicator no dot for a ninth page: going from
        // nine pages to eight leaves no dot to remove.
        if (this.viewManager.getThumbnailGroup().getEditViewIndicator() != null && this
                .getChildCount() != 8) {
            this.viewManager.getThumbnailGroup().getEditViewIndicator().delScreen();
        }

        if (this.indicator != null) {
            this.indicator.delScreen();
        }

        LauncherPreferenceHelper.updateScreenConfig(this.getChildCount(), defaultScreen, this
                .mContext);
        this.maxScrollX = 0;
        HomeDataManager.getInstance(this.mContext).deleteScreenContentsFromDatabase(index,
                folderInfos, true);
        this.viewManager.getThumbnailGroup().updateThumbnail(-1);
        // Below nine pages the thumbnail group offers the add-page slot again.
        if (LauncherPreferenceHelper.screenCount < 9) {
            this.viewManager.getThumbnailGroup().setHasAddPage(true);
            this.viewManager.getThumbnailGroup().updateThumbnail(-1);
        }
    }

    /**
     * Deletes page viewIndex after it was dropped on the delete zone in the preview. The new
     * current screen is one lower if the removed page (dragScreen) came before it, the default
     * screen if it was the current one, and otherwise the current one clamped. With five pages,
     * current 2 and page 0 removed, current becomes 1.
     */
    public void removeViewFromPreview(int viewIndex, int dragScreen) {
        this.preview.onDropFromDeleteZone();
        CellLayout lay = (CellLayout) this.getChildAt(viewIndex);
        ArrayList folderInfos = new ArrayList();
        int j;
        if (lay != null) {
            lay.setOnLongClickListener(null);

            for (j = 0; j < lay.getChildCount(); ++j) {
                View child = lay.getChildAt(j);
                Object tag = child.getTag();
                if (tag instanceof HomeFolderInfo) {
                    folderInfos.add((HomeFolderInfo) tag);
                }
            }
        }

        this.removeViewAt(viewIndex);

        for (j = viewIndex; j < this.getChildCount(); ++j) {
            setScreenId((CellLayout) this.getChildAt(j), j);
        }

        int defaultScreen = viewIndex < LauncherPreferenceHelper.defaultScreen ? LauncherPreferenceHelper.defaultScreen - 1 : LauncherPreferenceHelper.defaultScreen;
        LauncherPreferenceHelper.updateScreenConfig(this.getChildCount(), defaultScreen, this.getContext());
        if (this.indicator != null) {
            this.indicator.delScreen();
        }

        if (dragScreen < this.currentScreen) {
            this.currentScreen = Math.max(0, this.currentScreen - 1);
        } else if (dragScreen == this.currentScreen) {
            this.currentScreen = defaultScreen;
        } else {
            this.currentScreen = Math.max(0, Math.min(this.currentScreen, this.getChildCount() - 1));
        }

        this.preview.preparePreviews(this);
        this.maxScrollX = 0;
        HomeDataManager.getInstance(this.getContext()).deleteScreenContentsFromDatabase(viewIndex, folderInfos);
    }

    /**
     * A page asking to be shown makes the view snap to it and reports handled, unless it is the
     * settled current page.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        int screen = this.indexOfChild(child);
        boolean handled;
        if (screen == this.currentScreen && this.scroller.isFinished()) {
            handled = false;
        } else {
            this.snapToScreen(screen);
            handled = true;
        }
        return handled;
    }

    /**
     * Starts the preview-close zoom from cellRect, given in view coordinates and shifted by the
     * scroll, onto page cellLayoutIndex; dispatchDraw and drawChild run it for 300 ms. A null
     * rectangle or an index out of range is ignored.
     */
    public void showAnimation(RectF cellRect, int cellLayoutIndex) {
        if (cellRect != null && cellLayoutIndex >= 0 && cellLayoutIndex < this.getChildCount()) {
            this.setCurrentScreen(cellLayoutIndex);
            cellRect.offset((float) this.getScrollX(), 0.0F);
            this.previewRect = cellRect;
            this.scroller.abortAnimation();
            this.enableChildrenCache(cellLayoutIndex);
            this.mShowingPreview = true;
            this.mPreviewClosing = true;
            this.previewAnimating = true;
            this.previewStartTime = 0L;
        }
    }

    /**
     * Double-click types 1 and 2 launch the stored intent; a failed launch shows a toast.
     */
    public void doDoubleClick(Rect sourceBounds) {
        int clickType = LauncherPreferenceHelper.getDoubleclickType();
        switch (clickType) {
            case 1:
            case 2:
                Intent clickIntent = LauncherPreferenceHelper.getDoubleclickAction();
                if (clickIntent != null) {
                    try {
                        clickIntent.setSourceBounds(sourceBounds);
                        ((Launcher) this.getContext()).startActivity(clickIntent);
                    } catch (Exception exception) {
                        Toast.makeText(this.getContext(), R.string.double_click_no_app, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Must run before any drag or attachment: it supplies the drag controller and registers this
     * workspace as a drop target.
     */
    public void setViewManager(ViewManager vm) {
        this.viewManager = vm;
        this.dragController = this.viewManager.getDragController();
        this.dragController.addDropTarget(this);
    }

    /**
     * A missing page counts as not empty.
     */
    public boolean isScreenEmpty(int index) {
        CellLayout childLayout = (CellLayout) this.getChildAt(index);
        return childLayout != null ? childLayout.getChildCount() == 0 : false;
    }

    /**
     * While the preview zoom runs, each page is drawn scaled and moved from its thumbnail
     * rectangle to its place, over a rounded backdrop whose alpha fades from 180 to 0. The width
     * ratio scales both axes. Once the zoom stops animating, pages are drawn unscaled; outside the
     * preview a null child is skipped.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (this.mShowingPreview) {
            if (this.previewAnimating) {
                long totalMaxOffsetX = SystemClock.uptimeMillis() - this.previewStartTime;
                Rect workspaceRect = new Rect(0, 0, child.getWidth(), child.getHeight());
                RectF pagedView = this.getPreviewCellRect(child);
                float alpha = computeEaseOut(totalMaxOffsetX, 180.0F, 0.0F, 300.0F);
                float left = computeEaseOut(totalMaxOffsetX, pagedView.left, (float) child.getLeft(), 300.0F);
                float top = computeEaseOut(totalMaxOffsetX, pagedView.top, (float) child.getTop(), 300.0F);
                // scale holds the eased right edge, and (right − left) / page width becomes the
                // zoom. For a thumbnail from 100 to 340 on a 480-wide page, at 150 ms left is 12.5
                // and right 462.5, a zoom of 450 / 480 ≈ 0.94.
                float scale = computeEaseOut(totalMaxOffsetX, pagedView.right, (float) child.getRight(), 300.0F);
                float scaleX = (scale - left) / workspaceRect.width();
                canvas.save();
                canvas.translate(left, top);
                canvas.scale(scaleX, scaleX);
                int ALPHA_MAX = 255;
                float ROUND_RECT = 5.0F;
                this.previewPaint.setAlpha((int) alpha);
                RectF rectf = new RectF(workspaceRect.left, workspaceRect.top, workspaceRect.right, workspaceRect.bottom);
                canvas.drawRoundRect(rectf, ROUND_RECT, ROUND_RECT, this.previewPaint);
                this.previewPaint.setAlpha(ALPHA_MAX);
                child.draw(canvas);
                canvas.restore();
            } else {
                child.draw(canvas);
            }
        } else if (child != null) {
            return super.drawChild(canvas, child, drawingTime);
        }

        return true;
    }

    @Override
    public void onFlingToDelete(DragSource target, Object dragInfo, int x, int y, PointF velocity) {
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    /**
     * Left and right key moves past the page edge go to the neighbor page unless a folder is open;
     * with a folder open the move is reported as handled without scrolling.
     */
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        boolean result = true;
        if (!this.viewManager.isFolderOpened()) {
            if (direction == 17) {
                if (this.getCurrentScreen() > 0) {
                    this.snapToScreen(this.getCurrentScreen() - 1);
                    return result;
                }
            } else if (direction == 66 && this.getCurrentScreen() < this.getChildCount() - 1) {
                this.snapToScreen(this.getCurrentScreen() + 1);
                return result;
            }

            result = super.dispatchUnhandledMove(focused, direction);
        }

        return result;
    }

    /**
     * Takes the gesture from the pages only to scroll. A pinch goes to the multi-touch controller
     * and cancels a long press. A preview takes all events. Otherwise a horizontal move past the
     * touch slop starts a scroll. Taps on empty space go to the wallpaper and may trigger a double
     * click, and a long vertical swipe runs the up/down gesture. While hidden nothing is
     * intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = true;
        if (!this.isVisible()) {
            intercept = false;
        } else if (this.multiTouchController.onTouchEvent(ev)) {
            ((CellLayout) this.getChildAt(this.getCurrentScreen())).cancelLongPress();
            intercept = false;
        } else if (!this.mShowingPreview) {
            int action = ev.getAction();
            // During a scroll, move events are intercepted without further checks.
            if (action != MotionEvent.ACTION_MOVE || this.scrollState == 0) {
                this.addVelocityMovement(ev);
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        if (this.longPressChecker == null) {
                            this.longPressChecker = new LongPressChecker(this);
                        }
                        float x = ev.getX();
                        float y = ev.getY();
                        this.lastMotionX = x;
                        this.lastMotionY = y;
                        this.touchDownX = x;
                        this.longPressAllowed = true;
                        // A touch on a page that is still snapping catches it, and scrolling
                        // continues from there.
                        this.scrollState = this.scroller.isFinished() ? 0 : 1;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        this.removeCallbacks(this.longPressChecker);
                        // Only a tap that did not start on an item counts; the screen location is
                        // added because the wallpaper command takes screen coordinates.
                        if (this.scrollState != 1 && !((CellLayout) this.getChildAt(this.currentScreen)).lastDownOnOccupiedCell()) {
                            this.getLocationOnScreen(this.screenLocation);
                            WallpaperManager.getInstance(this.getContext().getApplicationContext())
                                    .sendWallpaperCommand(this.getWindowToken(), "android.wallpaper.tap",
                                            this.screenLocation[0] + (int) ev.getX(),
                                            this.screenLocation[1] + (int) ev.getY(), 0, null);
                            // A second tap within the double-tap time runs the double-click gesture.
                            if (action == MotionEvent.ACTION_UP) {
                                if (ev.getEventTime() - this.lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                                    this.lastTapTime = 0L;
                                    this.doDoubleClick(null);
                                } else {
                                    this.lastTapTime = ev.getEventTime();
                                }
                            }
                        }
                        this.clearChildrenCache();
                        this.scrollState = 0;
                        this.longPressAllowed = false;
                        this.recycleVelocityTracker();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float x = ev.getX();
                        float y = ev.getY();
                        int xDiff = (int) Math.abs(x - this.lastMotionX);
                        int yDiff = (int) (y - this.lastMotionY);
                        int slop = this.touchSlop;
                        boolean xMoved = xDiff > slop;
                        boolean yMoved = Math.abs(yDiff) > slop;
                        // A long vertical move without horizontal movement is an up/down gesture
                        boolean verticalGesture = Math.abs(yDiff) > slop * 6 && !xMoved;
                        // Any move past the slop ends the chance of a long press.
                        if ((xMoved || yMoved) && this.longPressAllowed) {
                            this.longPressAllowed = false;
                            this.getChildAt(this.currentScreen).cancelLongPress();
                        }
                        if (verticalGesture) {
                            this.doUpDownGesture(yDiff);
                            return intercept;
                        }
                        // The first horizontal move starts the scroll: the target starts at the
                        // current x, the neighbor pages get caches, and the event goes to
                        // onTouchEvent so this move already counts.
                        if (xMoved) {
                            this.scrollState = 1;
                            this.scrollTarget = this.mScrollX;
                            this.lastScrollTime = System.nanoTime() / 1.0E9F;
                            this.enableChildrenCacheRange(this.currentScreen - 1, this.currentScreen + 1);
                            this.onTouchEvent(ev);
                            this.lastTouchX = x;
                            this.lastMotionX = x;
                            return intercept;
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Without a scroll the event goes on to the pages.
                if (this.scrollState == 0) {
                    intercept = false;
                }
            }
        }
        return intercept;
    }

    /**
     * Places pages side by side from x 0, each below the top padding and mPageSpacing apart; three
     * 480-pixel pages without spacing start at 0, 480 and 960. A negative spacing is first
     * replaced by the spacing that centers the first page.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = 0;
        int childCount = this.getChildCount();
        if (childCount > 0 && this.mPageSpacing < 0) {
            this.setPageSpacing((right - left - this.getChildAt(0).getMeasuredWidth()) / 2);
        }
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = this.getScaledMeasuredWidth(child);
                int childHeight = child.getMeasuredHeight();
                child.layout(childLeft, this.mPaddingTop, child.getMeasuredWidth() + childLeft,
                        childHeight + this.mPaddingTop + 1);
                childLeft += this.mPageSpacing + childWidth;
            }
        }
    }

    /**
     * Both dimensions must be exact, or it throws. Each page gets the full size minus padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }
        int verticalPadding = this.mPaddingBottom + this.mPaddingTop;
        int horizontalPadding = this.mPaddingRight + this.mPaddingLeft;
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            this.getChildAt(i).measure(
                    View.MeasureSpec.makeMeasureSpec(widthSize - horizontalPadding, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(heightSize - verticalPadding, View.MeasureSpec.EXACTLY));
        }
        this.resetOffsetCaches();
        // On the first measure the view jumps to the current page with scroll bars off, so the
        // jump does not wake them, and the wallpaper follows.
        if (this.firstLayout) {
            this.setHorizontalScrollBarEnabled(false);
            this.scrollTo(this.getChildOffset(this.currentScreen) - this.getRelativeChildOffset(this.currentScreen), 0);
            this.setHorizontalScrollBarEnabled(true);
            this.updateWallpaperOffset();
            this.firstLayout = false;
        }
    }

    /**
     * Moves the page with the finger and picks the page on release. While hidden, a touch only
     * snaps back to the current page; in the preview every event goes to the pinch controller.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled;
        if (!this.isVisible()) {
            if (!this.scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
            this.snapToScreen(this.currentScreen);
            handled = false;
        } else if (this.mShowingPreview) {
            this.multiTouchController.onTouchEvent(ev);
            handled = true;
        } else {
            this.addVelocityMovement(ev);
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (!this.scroller.isFinished()) {
                        this.scroller.abortAnimation();
                    }
                    // bounceCount 0 makes the first follow step of this drag half as large.
                    this.lastMotionX = this.lastTouchX = ev.getX();
                    this.bounceCount = 0;
                    if (this.scrollState == 1) {
                        this.enableChildrenCacheRange(this.currentScreen - 1, this.currentScreen + 1);
                    }
                    if (LauncherPreferenceHelper.scrollType == 6) {
                        this.setRandEffectStype();
                    }
                    break;
                case MotionEvent.ACTION_UP: {
                    this.removeCallbacks(this.longPressChecker);
                    // Velocity is in pixels per second. Beyond ±600 the release is a fling one
                    // page in that direction; otherwise the nearest page is chosen by a
                    // third-of-a-page rule.
                    if (this.scrollState == 1) {
                        VelocityTracker tracker = this.velocityTracker;
                        tracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                        int velocityX = (int) tracker.getXVelocity(ev.getPointerId(0));
                        int screenWidth = this.getScaledMeasuredWidth(this.getChildAt(this.currentScreen));
                        float x = ev.getX();
                        boolean loop = LauncherPreferenceHelper.loop && this.getChildCount() > 1;
                        int threshold;
                        // A finger moving left rounds with 2/3 of a page and one moving right with
                        // 1/3, so a third of a page decides either way. On page 1 of 480-pixel
                        // pages, scrollX 640 gives (320 + 640) / 480 = 2, the next page. scrollX
                        // 320 gives (160 + 320) / 480 = 1 and stays, while 319 gives 0.
                        if (loop && this.mScrollX < 0 || x - this.lastTouchX < 0.0F) {
                            threshold = screenWidth * 2 / 3;
                        } else {
                            threshold = screenWidth / 3;
                        }
                        int whichScreen = ((loop && this.mScrollX < 0 ? -threshold : threshold) + this.mScrollX) / screenWidth;
                        float scrolledPos = (float) this.mScrollX / screenWidth;
                        // Example of a rightward fling: on page 2 at scrollX 900 (1.875),
                        // whichScreen is (160 + 900) / 480 = 2, and since 1.875 < 2 the target is
                        // min(2, 1) = 1.
                        if (velocityX > 600 && this.currentScreen > (loop ? -1 : 0)) {
                            this.scrollToPage(Math.min(whichScreen, scrolledPos < whichScreen ? this.currentScreen - 1 : this.currentScreen), velocityX, -1);
                        } else if (velocityX < -600 && this.currentScreen < this.getChildCount() - (loop ? 0 : 1)) {
                            this.scrollToPage(Math.max(whichScreen, scrolledPos > whichScreen ? this.currentScreen + 1 : this.currentScreen), velocityX, -1);
                        } else {
                            this.scrollToPage(whichScreen, 0, -1);
                        }
                    }
                    this.scrollState = 0;
                    this.recycleVelocityTracker();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.bounceCount = 0;
                    this.removeCallbacks(this.longPressChecker);
                    if (this.scrollState == 1) {
                        float x = ev.getX();
                        // deltaX only moves scrollTarget; computeScroll carries the page toward
                        // it.
                        float deltaX = this.lastMotionX - x;
                        this.dragDeltaX = x - this.touchDownX;
                        if (Math.abs((int) deltaX) > 0) {
                            this.scrollTarget = deltaX + this.scrollTarget;
                            this.lastScrollTime = System.nanoTime() / 1.0E9F;
                            this.postInvalidate();
                            this.lastMotionX = x;
                        }
                        this.animateDockBar(false, false);
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    this.removeCallbacks(this.longPressChecker);
                    if (this.scrollState == 1) {
                        // On cancel the page snaps to the nearest one: (x + half width) / width.
                        int width = this.getWidth();
                        this.scrollToPage((this.mScrollX + width / 2) / width, 0, -1);
                    }
                    this.scrollState = 0;
                    this.recycleVelocityTracker();
                    break;
                }
                default:
                    break;
            }
            handled = true;
        }
        return handled;
    }

    /**
     * On ICS and later only CellLayout children are accepted; anything else throws.
     */
    @Override
    public void onViewAdded(View child) {
        if (LauncherApplication.isAboveICS()) {
            super.onViewAdded(child);
            if (!(child instanceof CellLayout)) {
                throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
            }
            ((CellLayout) child).onAddedToWorkspace();
        }
    }

    /**
     * The listener is not set on the workspace itself; addInScreen and onDrop hand it to items.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Stored for pages and items added later, and set on every existing page.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            this.getChildAt(i).setOnLongClickListener(listener);
        }
    }

    /**
     * Draws v into a new ARGB bitmap that is padding pixels larger than the view. The content is
     * shifted by half the padding (1 pixel for padding 2) so the outline has room on every side.
     * For a TextView only its top compound drawable is drawn.
     */
    private Bitmap createDragBitmap(View v, Canvas canvas, int padding) {
        this.getResources().getColor(R.color.pressed_view_color);
        int viewWidth = v.getWidth();
        int viewHeight = v.getHeight();
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Bitmap b = Bitmap.createBitmap(viewWidth + padding, viewHeight + padding, bitmapConfig);
        canvas.setBitmap(b);
        android.graphics.Rect clipRect = this.tempRect;
        v.getDrawingRect(clipRect);
        canvas.save();
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            Drawable d = textView.getCompoundDrawables()[1];
            clipRect.set(0, 0, d.getIntrinsicWidth() + padding, d.getIntrinsicHeight() + padding);
            canvas.translate(padding >> 1, padding >> 1);
            d.draw(canvas);
        } else {
            if (v instanceof BubbleTextView) {
                final BubbleTextView tv = (BubbleTextView) v;
                clipRect.bottom = tv.getLayout().getLineTop(0) + (tv.getExtendedPaddingTop() - 1);
            } else if (v instanceof TextView) {
                final TextView tv = (TextView) v;
                clipRect.bottom = tv.getLayout().getLineTop(0)
                        + (tv.getExtendedPaddingTop() - tv.getCompoundDrawablePadding());
            }

            canvas.translate(-v.getScrollX() + (padding >> 1), -v.getScrollY() + (padding >> 1));
            canvas.clipRect(clipRect, Region.Op.REPLACE);
            v.draw(canvas);
        }

        canvas.restore();
        // On ICS and later the bitmap is detached from the canvas before being returned.
        if (LauncherApplication.isAboveICS()) {
            canvas.setBitmap(null);
        }

        return b;
    }

    /**
     * A drop with no page under it is refused. From the dock, a preset shortcut is always accepted
     * and one without an intent is refused. A folder offer on the target cell accepts. Otherwise
     * createArea (mode 3) must find room, and a full page shows a toast and refuses.
     */
    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView
            dragView, Object dragInfo) {
        CellLayout targetLayout = this.getTargetLayout();
        boolean isAccepted = true;
        if (targetLayout == null) {
            isAccepted = false;
            return isAccepted;
        } else {
            if (source instanceof DockBar && dragInfo instanceof HomeShortcutInfo) {
                HomeShortcutInfo clickedInfo = (HomeShortcutInfo) dragInfo;
                if (clickedInfo.isPreset) {
                    return isAccepted;
                }
                if (clickedInfo.intent == null) {
                    return false;
                }
            }

            float[] dragPoint = this.dragPoint;
            computeDragPosition(x, y, xOffset, yOffset, dragView, dragPoint);
            this.mapPointToLayout(targetLayout, dragPoint, (Matrix) null);
            int spanX = 1;
            int spanY = 1;
            if (dragInfo instanceof HomeItemInfo) {
                HomeItemInfo dragHomeItemInfo = (HomeItemInfo) dragInfo;
                spanX = dragHomeItemInfo.spanX;
                spanY = dragHomeItemInfo.spanY;
            }

            this.dropCell = findCellForDrop((int) dragPoint[0], (int) dragPoint[1], spanX, spanY,
                    targetLayout, this.dropCell);
            float distanceFromCell = targetLayout.getDistanceFromCell(dragPoint[0], dragPoint[1],
                    this.dropCell);
            if (this.dragState == 1 && this.canDropInCell((BaseItemInfo) dragInfo, targetLayout,
                    this.dropCell, distanceFromCell, false)) {
                return isAccepted;
            }

            int[] touchXY = new int[2];
            this.dropCell = targetLayout.createArea((int) dragPoint[0], (int) dragPoint[1], spanX, spanY, spanX, spanY, null, this.dropCell, touchXY, 3);
            isAccepted = this.dropCell[0] >= 0 && this.dropCell[1] >= 0;
            if (!isAccepted) {
                Toast.makeText(this.getContext(), R.string.screen_drop_full, Toast.LENGTH_SHORT).show();
            }
        }

        return isAccepted;
    }

    /**
     * Collects the packages of the removed apps, then posts one job per page to take their items
     * off, so the pages change after this call returns.
     */
    public void removeItems(ArrayList infos) {

        int childCount = this.getChildCount();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getContext());
        HomeDataManager homeDataManager = HomeDataManager.getInstance(this.getContext());
        HashSet removedPackageSet = new HashSet();
        int cellInfoSize = infos.size();

        for (int removedPack = 0; removedPack < cellInfoSize; ++removedPack) {
            ListAppInfo cellInfo = (ListAppInfo) infos.get(removedPack);
            ComponentName name = cellInfo.componentName;
            if (name != null) {
                removedPackageSet.add(name.getPackageName());
            }
        }

        for (int i = 0; i < childCount; ++i) {
            final CellLayout layout = (CellLayout) this.getChildAt(i);
            this.post(new RemoveItemsRunnable(this, layout, removedPackageSet, homeDataManager, widgetManager));
        }
    }

    /**
     * Copies status and click count into the first item with holdInfo's id on any page and redraws
     * it; every child on the pages is expected to carry a HomeItemInfo tag.
     */
    public void updateShortcuts(HomeShortcutInfo holdInfo) {
        int screenCount = this.getChildCount();

        for (int i = 0; i < screenCount; ++i) {
            CellLayout ii = (CellLayout) this.getChildAt(i);
            int jj = ii.getChildCount();

            for (int k = 0; k < jj; ++k) {
                View savedInfo = ii.getChildAt(k);
                HomeItemInfo info = (HomeItemInfo) savedInfo.getTag();
                if (holdInfo.id == info.id) {
                    info.status = holdInfo.status;
                    info.clickCount = holdInfo.clickCount;
                    savedInfo.invalidate();
                    return;
                }
            }
        }
    }

    /**
     * After apps were added: non-system widgets are checked again, and preset shortcuts on the
     * pages and inside folders are resolved against allApps. Views that changed get new icons.
     */
    public void updateAppsAdd(ArrayList allApps) {
        int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            CellLayout layout = (CellLayout) this.getChildAt(i);
            int count1 = layout.getChildCount();

            for (int j = 0; j < count1; ++j) {
                View view = layout.getChildAt(j);
                Object tag = ((HomeItemInfo) view.getTag());
                if (view instanceof BaiduWidgetHostView) {
                    this.refreshBaiduWidget((BaiduWidgetHostView) view);
                } else {
                    HomeShortcutInfo shortcut;
                    FolderIcon folderIcon;
                    boolean update;
                    Iterator iterator;
                    if (tag instanceof HomeShortcutInfo) {
                        shortcut = (HomeShortcutInfo) tag;
                        if (this.resolvePresetShortcut(allApps, shortcut)) {
                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(shortcut.getIcon(this.getContext()), LauncherPreferenceHelper.iconScale), null, null);
                        }
                    } else if (tag instanceof HomeFolderInfo) {
                        update = false;
                        iterator = ((HomeFolderInfo) tag).getAll().iterator();

                        while (iterator.hasNext()) {
                            shortcut = (HomeShortcutInfo) iterator.next();
                            if (this.resolvePresetShortcut(allApps, shortcut)) {
                                update = true;
                            }
                        }

                        if (update) {
                            folderIcon = (FolderIcon) view;
                            folderIcon.updateFolderIcon();
                        }
                    }
                }
            }
        }

    }

    /**
     * After apps were updated, each type-0 shortcut that launches a MAIN activity whose component
     * is in the list gets a fresh icon from the icon cache; non-system widgets are checked again.
     */
    public void updateShortcuts(ArrayList cellLayout) {
        int indexCurrentScreen = this.getChildCount();

        for (int i = 0; i < indexCurrentScreen; ++i) {
            CellLayout layout = (CellLayout) this.getChildAt(i);
            int childCount = layout.getChildCount();

            for (int j = 0; j < childCount; ++j) {
                View cl = layout.getChildAt(j);
                Object tag = cl.getTag();
                if (tag instanceof HomeShortcutInfo) {
                    HomeShortcutInfo info = (HomeShortcutInfo) tag;
                    Intent intent = info.intent;
                    ComponentName componentName = intent == null ? null : intent.getComponent();
                    if (componentName != null && info.itemType == 0 && "android.intent.action.MAIN".equals(intent.getAction())) {
                        int size = cellLayout.size();
                        IconCache iconCache = IconCache.getInstance(this.getContext());

                        for (int k = 0; k < size; ++k) {
                            ListAppInfo appInfo = (ListAppInfo) cellLayout.get(k);
                            if (appInfo.componentName != null && appInfo.componentName.equals(componentName)) {
                                info.setIcon(iconCache.getIcon(info.intent));
                                ((TextView) cl).setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(info.getIcon(this.getContext()), LauncherPreferenceHelper.iconScale), null, null);
                            }
                        }
                    }
                } else if (cl instanceof BaiduWidgetHostView) {
                    BaiduWidgetHostView widget = (BaiduWidgetHostView) cl;
                    this.refreshBaiduWidget(widget);
                }
            }
        }

    }

    /**
     * Gives every shortcut whose component package equals packageName, ignoring case, the new
     * status and a reloaded icon.
     */
    public void updateShortcuts(String packageName, int status) {
        LogEx.i("Launcher.Workspace", "update shortcuts");
        int indexCurrentScreen = this.getChildCount();

        for (int screen = 0; screen < indexCurrentScreen; ++screen) {
            CellLayout layout = (CellLayout) this.getChildAt(screen);
            int childCount = layout.getChildCount();
            IconCache iconCache = IconCache.getInstance(this.getContext());

            for (int i = 0; i < childCount; ++i) {
                View cl = layout.getChildAt(i);
                Object tag = cl.getTag();
                if (tag instanceof HomeShortcutInfo) {
                    HomeShortcutInfo info = (HomeShortcutInfo) tag;
                    Intent intent = info.intent;
                    if (intent != null && intent.getComponent() != null && intent.getComponent().getPackageName() != null && intent
                            .getComponent().getPackageName().equalsIgnoreCase(packageName)) {
                        info.status = status;
                        info.setIcon(iconCache.getIcon(info.intent));
                        ((TextView) cl).setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(info.getIcon(this.getContext()), LauncherPreferenceHelper.iconScale), null, null);
                    }
                }
            }
        }

    }

    /**
     * Adds the shortcuts of changeInfo to the desktop folder with the same id and redraws its
     * icon; it stops at the first match.
     */
    public void updateFolders(HomeFolderInfo changeInfo) {
        int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            CellLayout screen = (CellLayout) this.getChildAt(i);
            int itemCount = screen.getChildCount();

            for (int j = 0; j < itemCount; ++j) {
                View cellView = screen.getChildAt(j);
                HomeItemInfo info = (HomeItemInfo) cellView.getTag();
                if (changeInfo.id == info.id && info instanceof HomeFolderInfo) {
                    HomeFolderInfo homeFolderInfo = (HomeFolderInfo) info;
                    Iterator iterator = changeInfo.getAll().iterator();

                    while (iterator.hasNext()) {
                        HomeShortcutInfo updateShortcut = (HomeShortcutInfo) iterator.next();
                        homeFolderInfo.add(updateShortcut);
                    }

                    ((FolderIcon) cellView).updateFolderIcon();
                    return;
                }
            }
        }

    }

    /**
     * Forwards the intent to every non-system widget whose id equals the intent's ID extra; a
     * missing extra, or an id of 0 or less, does nothing.
     */
    public void updateBaiduWidgets(Intent intent) {
        int widgetID = intent.getIntExtra("ID", -1);
        if (widgetID > 0) {
            int childCount = this.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                CellLayout cell = (CellLayout) this.getChildAt(i);
                int cellLayout = cell.getChildCount();

                for (int j = 0; j < cellLayout; ++j) {
                    View cv = cell.getChildAt(j);
                    if (cv instanceof BaiduWidgetHostView) {
                        BaiduWidgetHostView bh = (BaiduWidgetHostView) cv;
                        Object tag = bh.getTag();
                        HomeBaiduWidgetInfo baiduWidgetInfo = (HomeBaiduWidgetInfo) tag;
                        if (baiduWidgetInfo.baiduWidgetId == widgetID) {
                            bh.onUpdate(intent);
                        }
                    }
                }
            }
        }

    }

    /**
     * Posts one removal job per page, as removeItems does.
     */
    public void updateItemRemoved(ArrayList removedItems) {
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            final CellLayout layout = (CellLayout) this.getChildAt(i);
            final ArrayList items = removedItems;
            this.post(new UpdateItemRemovedRunnable(this, layout, items));
        }

    }

    /**
     * Saves the cell, span and screen (the page's index) of every item on cellLayout; items
     * without a database id (−1) are skipped.
     */
    protected void updateItemLocationsInDatabase(CellLayout cellLayout) {
        int count = cellLayout.getChildCount();
        int screen = this.indexOfChild(cellLayout);
        HomeDataManager dataManager = HomeDataManager.getInstance(this.getContext());

        for (int i = 0; i < count; ++i) {
            View v = cellLayout.getChildAt(i);
            HomeItemInfo info = (HomeItemInfo) v.getTag();
            if (info != null && info.id != -1L) {
                dataManager.modifyItemInDatabase(info, -100L, screen, info.cellX, info.cellY, info.spanX, info.spanY);
            }
        }

    }

    /**
     * On ICS and later a refresh is posted, replacing one still waiting, so several calls in one
     * pass run it only once.
     */
    public void onResume() {
        if (LauncherApplication.isAboveICS()) {
            this.removeCallbacks(this.resumeRunnable);
            this.post(this.resumeRunnable);
        }

    }

    /**
     * The current page drops its hardware layer while paused.
     */
    public void onPause() {
        if (LauncherApplication.isAboveICS()) {
            CellLayout cellLayout = (CellLayout) this.getChildAt(this.currentScreen);
            if (cellLayout != null) {
                cellLayout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

    }

    /**
     * Page alpha returns to 1 when the stored scroll type is 2 and the new one is not, or when the
     * stored type is 6.
     */
    public void resetAllChildState(int currentScrollType) {
        if (LauncherApplication.isAboveICS()) {
            int myScrollType = LauncherPreferenceHelper.scrollType;
            if ((myScrollType == 2 && currentScrollType != 2) || myScrollType == 6) {
                for (int i = 0; i < this.getChildCount(); i++) {
                    View childView = this.getChildAt(i);
                    childView.setAlpha(1.0f);
                }
            }
        }
    }


    /**
     * Told when the content of a screen changed, with the index of that screen.
     */
    public interface WorkspaceUpdateListener {
        void onWorkspaceUpdate(int viewId);
    }

    /**
     * The current screen, kept across a restart of the activity.
     */
    public static class SavedState extends View.BaseSavedState {
        /**
         * −1 means nothing was saved; onRestoreInstanceState then keeps the current screen.
         */
        int currentScreen = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: the super state first, then the screen.
         */
        private SavedState(Parcel in) {
            super(in);
            currentScreen = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentScreen);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    /**
     * Lets the page indicator scroll the workspace: sliding over the dots scrolls along, and a
     * tap on a dot goes to its screen.
     */
    static class IndicatorCallback implements Indicator.ICallback {
        final Workspace workspace;

        IndicatorCallback(Workspace workspace) {
            this.workspace = workspace;
        }

        @Override
        public void endScroll(int value) {
            workspace.endScroll(value);
        }

        @Override
        public void jumpToScreen(int screenId) {
            workspace.snapToScreen(screenId);
        }

        @Override
        public void scrollingTo(float value) {
            workspace.scrollingTo(value);
        }
    }

    /**
     * Runs after a resume or a cache change: the pages get their layers back and redraw.
     */
    void refreshScreens() {
        this.enableHardwareLayers();
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).invalidate();
        }
    }

    /**
     * Applies a change of installed apps (operation as in AppsDataManager.AppChangeListener, apps
     * in data), or with a package name the new status of that package's shortcuts.
     */
    public void updateItemChanged(int operation, ArrayList data, String packageName) {
        // A package name means a status change for that package's shortcuts, with operation used
        // as the status.
        if (packageName != null) {
            this.updateShortcuts(packageName, operation);
            return;
        }
        if (data == null) {
            return;
        }
        switch (operation) {
            case 0: // added
            case 5: // enabled
                this.updateAppsAdd(data);
                break;
            case 1: // removed
            case 6: // disabled
                this.removeItems(data);
                break;
            case 2: // updated
            case 3: // available again
                this.updateShortcuts(data);
                break;
            default:
                break;
        }
    }

    /**
     * The view of the item with the given id, on any screen, or null.
     */
    private View findViewForItem(long id) {
        // Searches the pages in order and returns the first match.
        for (int i = 0; i < this.getChildCount(); i++) {
            CellLayout layout = (CellLayout) this.getChildAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                View view = layout.getChildAt(j);
                Object tag = view.getTag();
                if (tag instanceof HomeItemInfo && ((HomeItemInfo) tag).id == id) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Shows a desktop item whose data changed: its view takes the new state, or the item is bound
     * when it has no view yet.
     */
    public void addItem(HomeItemInfo info) {
        // Dock items are the dock bar's.
        if (info.container != -100L) {
            return;
        }
        // An item without a view is bound through the home view; a shortcut gets its new status
        // and click count; any other view is just redrawn.
        View view = this.findViewForItem(info.id);
        if (view == null) {
            ArrayList<HomeItemInfo> items = new ArrayList<HomeItemInfo>();
            items.add(info);
            this.viewManager.getHomeView().refreshItems(items, false);
        } else if (info instanceof HomeShortcutInfo) {
            this.updateShortcuts((HomeShortcutInfo) info);
        } else {
            view.invalidate();
        }
    }

    /**
     * Puts a desktop item added to the home data elsewhere on the screen. When its cell is taken,
     * or its screen does not exist, it goes to the first free place from the current screen on,
     * and the new place is saved.
     */
    public void updateItemInDatabase(HomeItemInfo info) {
        if (info.container != -100L) {
            return;
        }
        // An item that already has a view only needs refreshing.
        if (this.findViewForItem(info.id) != null) {
            this.addItem(info);
            return;
        }
        boolean fits = false;
        // The stored place fits when it lies inside the grid and every cell it spans is empty; a 2
        // × 2 item at (3, 1) on a four-column page would end at column 5 and does not fit.
        if (this.isValidScreen(info.screen) && info.cellX >= 0 && info.cellY >= 0) {
            CellLayout layout = (CellLayout) this.getChildAt(info.screen);
            fits = info.cellX + info.spanX <= layout.getCountX()
                    && info.cellY + info.spanY <= layout.getCountY();
            for (int x = info.cellX; fits && x < info.cellX + info.spanX; x++) {
                for (int y = info.cellY; fits && y < info.cellY + info.spanY; y++) {
                    fits = layout.getChildAt(x, y) == null;
                }
            }
        }
        if (!fits) {
            // Pages are tried from the current one on, wrapping round: with three pages and
            // current 2 the order is 2, 0, 1. The first free slot is saved to the database before
            // the item is bound.
            int count = this.getChildCount();
            int[] cell = new int[2];
            for (int i = 0; i < count; i++) {
                int screen = (this.currentScreen + i) % count;
                if (((CellLayout) this.getChildAt(screen)).getSlotForSpan(cell, info.spanX, info.spanY)) {
                    HomeDataManager.getInstance(this.getContext()).moveItemInDatabase(info, -100L,
                            screen, cell[0], cell[1]);
                    fits = true;
                    break;
                }
            }
        }
        // With no room anywhere, the item stays without a view.
        if (fits) {
            this.addItem(info);
        }
    }
}
