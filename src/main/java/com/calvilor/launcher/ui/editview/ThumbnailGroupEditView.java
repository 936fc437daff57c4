/*
 * Shows the launcher's home screens as a horizontally scrolling row of thumbnails for editing.
 * Child 0 is a blank lead slot with its buttons hidden. Child i, for i from 1 to screenCount,
 * holds a snapshot of workspace screen i-1 drawn at thumbnailScale, and child screenCount+1 is an
 * add-screen slot while its index is below 10. Finger drags move scrollPosition, and computeScroll
 * eases the real scroll toward it within bounce bounds. On release, smoothScrollToPage runs the
 * Scroller until computeScroll commits pendingPage into currentPage. During a drag from elsewhere,
 * findHitPage, canAddItemAt, getDestopPosition and addItemToPage map a point to a thumbnail, a
 * free cell and finally a workspace add, sharing currentDropPage and the cellPosition buffer.
 * Opening a screen and setting it as default act only on the thumbnail that is already
 * currentDropPage. onMeasure must run before updateThumbnail does any work.
 */
package com.calvilor.launcher.ui.editview;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.item.HomeViewAnimationPara;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.ui.homeview.CellLayout;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.widget.system.AppWidgetResizeFrame;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;

import java.lang.reflect.Method;
import java.util.ArrayList;
import android.view.animation.ScaleAnimation;

/**
 * A page index here is a child index of this group, so thumbnail i stands for workspace screen
 * i-1. It is the click listener for the three buttons inside every thumbnail, wired in
 * onFinishInflate. It is also the touch listener for the arrow buttons, whose view id
 * getPageForButton turns into a step of one page.
 */
public class ThumbnailGroupEditView extends ViewGroup implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Number of thumbnails treated as on screen at once. It is read from the first ThumbnailGroup
     * style attribute (default 1) and sets the last scrollable page as getPageCount() -
     * visiblePageCount.
     */
    private int visiblePageCount = 1;
    /**
     * Negative time constant in seconds: 0.016 / ln(0.75). In computeScroll, exp(dt /
     * SCROLL_DECAY) is 0.75 for a 16 ms frame and about 0.5625 for 32 ms. That factor scales how
     * much of the gap to scrollPosition is applied.
     */
    private static final float SCROLL_DECAY = (float) (0.016 / Math
            .log(0.75));
    private int maxFlingVelocity;
    private int currentPage;
    private int workspaceCellWidth = 0;
    private int workspaceCellHeight = 0;
    private VelocityTracker velocityTracker;
    private int cellWidth;
    private int cellHeight;
    private Animation showAnimation;
    private Animation hideAnimation;
    private int pageGap = 0;
    /**
     * Page a running Scroller animation is heading to, or -1 when none is running. computeScroll
     * clamps it into currentPage when the animation ends, then resets it to -1.
     */
    private int pendingPage = -1;
    private int touchSlop;
    private float lastTouchX;
    private boolean indicatorEnabled = true;
    private boolean hasAddPage = true;
    private float lastScrollTime;
    private float lastTouchY;
    /**
     * Scroll x the finger has dragged to. While dragging, computeScroll moves mScrollX toward it
     * instead of jumping.
     */
    private float scrollPosition;
    /**
     * Highlighted thumbnail that receives drops and whose buttons respond to clicks; 0 after a
     * left overscroll and -1 after onShowNoHightlignt.
     */
    private int currentDropPage;
    private long lastTouchTime;
    /**
     * Every bitmap updateThumbnailAt draws into is appended here so releaseScreenBackgroundBitmap
     * can recycle them together.
     */
    private ArrayList bitmapCache = new ArrayList();
    private static final int SNAPPING_VELOCITY = 600;
    private static final int INVALID_POINTER = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Set on ACTION_DOWN in onTouchEvent: finger is down but has not yet moved past touchSlop, so
     * no scroll has started.
     */
    private static final int TOUCH_STATE_DELETE_BUTTON = 2;
    /**
     * Also drives the spacing between thumbnails (pageGap = 26) and the 300 ms repeat interval of
     * held arrow buttons.
     */
    private static final int TRANSLATE_AMOUNT = 20;
    private int activePointerId = INVALID_POINTER;
    private int touchState;
    private ThumbnailGroupEditView.EnterHomeRunnable enterHomeRunnable;
    /**
     * Shared output buffer. getSlotForSpan writes the free cell's column and row here
     * (canAddItemAt, addItemToPage), and getDestopPosition then overwrites it with screen pixels.
     * addItemToPage reads whatever it last held, so it must follow the matching slot lookup.
     */
    private int[] cellPosition = new int[2];
    private Handler handler;
    /**
     * Thumbnail under the drag on the previous findHitPage call, or -1. The hover timer is
     * restarted only when this changes.
     */
    private int lastHitIndex = -1;
    private EditViewIndicator indicator;
    private int lastTargetScreen = -1;
    private Scroller scroller;
    private ThumbnailGroupEditViewInterpolator flingInterpolator;
    /**
     * True until the first dispatchDraw, which renders every thumbnail and scrolls to currentPage
     * once sizes are known.
     */
    private boolean needsInitialScroll = true;
    /**
     * Scale from a workspace CellLayout to its thumbnail. -1 means not computed yet;
     * updateThumbnail fills it once and keeps it.
     */
    private float thumbnailScale;
    private Rect cellRect;
    /**
     * Set by updateStatus. While true, onMeasure sizes thumbnails from the workspace aspect ratio,
     * updateIndicators does nothing, and findHitPage arms the hover timer.
     */
    private boolean inEditMode;
    ViewManager viewManager;

    private Handler workspaceHandler;
    /**
     * Set when changeDropThumbnail had to scroll to bring the drop page into view. The finished
     * scroll then keeps that drop page instead of resetting it to currentPage.
     */
    private boolean pendingScroll;
    /**
     * Set by computeScroll when a Scroller run passes the left end. The finished snap then selects
     * thumbnail 0 as drop page.
     */
    private boolean overscrollLeft;
    /**
     * Same as overscrollLeft for the right end. The finished snap then selects the last page as
     * drop page.
     */
    private boolean overscrollRight;
    /**
     * Time of the last accepted click in ms; 0 means none yet. Used to drop repeated clicks within
     * one second.
     */
    private long lastClickTime = 0;

    public ThumbnailGroupEditView(Context context) {
        this(context, null, 0);
    }

    public ThumbnailGroupEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Full constructor. The context must be a Launcher, because the view manager is taken from it
     * here.
     */
    public ThumbnailGroupEditView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        this.visiblePageCount = 1;  

        TypedArray rawAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.ThumbnailGroup, 0, 0);

        // Index 0 of the ThumbnailGroup styleable; falls back to 1 when the attribute is absent.
        this.visiblePageCount = rawAttrs.getInt(0, 1);
        
        handler = new Handler();

        setHapticFeedbackEnabled(false);
        // Sets up the Scroller and touch thresholds and starts on page 1, skipping the blank slot
        // 0.
        initWorkspace();

        // Casts the context to Launcher; inflating with any other context throws
        // ClassCastException.
        viewManager = ((Launcher) context).getViewManager();

        workspaceHandler = new ThumbnailGroupEditViewUpdateHandler(this);
    }

    /**
     * Renders one child according to its index. With screenCount 3: child 0 shows an empty
     * container, children 1 to 3 get snapshots of workspace screens 0 to 2, child 4 becomes the
     * add slot, and later children are GONE. The snapshot bitmap is sized to cellWidth x
     * cellHeight, so measure must have run.
     */
    private void updateThumbnailAt(int index, float scale) {
        RelativeLayout childAt = (RelativeLayout) getChildAt(index);
        ImageView screenbackButton = (ImageView) childAt.findViewById(R.id.edit_view_screen_background);
        ImageView desktopButton = (ImageView) childAt.findViewById(R.id.edit_view_default_desktop);
        ImageView deleteButton = (ImageView) childAt.findViewById(R.id.edit_view_delete);

        // Children without the screen background image are left untouched.
        if (null == screenbackButton) {
        	return;
        }
        
        int screenCount = LauncherPreferenceHelper.screenCount;
        
        if (index == 0) {
            screenbackButton.setVisibility(View.INVISIBLE);
            desktopButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            childAt.setVisibility(View.VISIBLE);
        } else if (index <= screenCount) {
            if (index != LauncherPreferenceHelper.defaultScreen) {
                Resources resources = this.mContext.getResources();
                int resInt = resources.getIdentifier("h" + (index + 1),
                        "drawable", resources.getResourcePackageName(R.drawable.icon));

            }

            Rect bounds = new Rect();
            // Thumbnail index is one ahead of the workspace index, because child 0 is the blank
            // slot.
            CellLayout cell = (CellLayout) viewManager.getWorkspace()
                    .getChildAt(index - 1);          
            // Size of the screen once scaled. The remaining space in the viewport becomes the
            // margin used for centering below.
            int width = (int) (cell.getWidth() * scale);
            int height = (int) (cell.getHeight() * scale);
            int viewportWidth = cellWidth;
            int viewportHeight = cellHeight;
            
            BitmapDrawable thumbnailDrawable = (BitmapDrawable) screenbackButton.getDrawable();
            Bitmap bmp;
            // Reuses the bitmap already shown by this ImageView when there is one, so later calls
            // draw into the same memory at its original size.
            if (null == thumbnailDrawable || 
            		null == (bmp = thumbnailDrawable.getBitmap())) {
                 bmp = Bitmap.createBitmap(viewportWidth, viewportHeight,
                         Config.ARGB_8888);
            }
            this.bitmapCache.add(bmp);
            // Clears the reused bitmap to fully transparent so the previous snapshot does not show
            // through.
            bmp.eraseColor(0);
            Canvas c = new Canvas(bmp);
            c.save();
            // Centers horizontally and puts a quarter of the spare height above. For example,
            // viewport 300x400 and scaled screen 250x300 give an offset of (25, 25).
            c.translate((viewportWidth - width) / 2, (viewportHeight - height) / 4);

            c.scale(scale, scale);
            // Draws the screen's children into the bitmap at the scale set above.
            cell.dispatchDraw(c);
            c.restore();
            
            screenbackButton.setImageBitmap(bmp);
            // The default-screen test adds 1 because defaultScreen holds a workspace index (see
            // updateScreenConfig in onClick).
            desktopButton.setBackgroundResource(index == LauncherPreferenceHelper.defaultScreen + 1 ? 
            		R.drawable.thumbnails_default_background : R.drawable.thumbnails_background);
            screenbackButton.setBackgroundDrawable(null);

            // With only one screen, the delete button stays hidden so the last screen cannot be
            // removed from here.
            if( screenCount == 1) {
                deleteButton.setVisibility( View.GONE );
            }
            
            screenbackButton.setVisibility(View.VISIBLE);
            desktopButton.setVisibility(View.VISIBLE);
            childAt.setVisibility(View.VISIBLE);
        } else if (index == screenCount + 1 && index < 10) {
            screenbackButton.setImageBitmap(null);
            screenbackButton.setVisibility(View.VISIBLE);
            desktopButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            childAt.setVisibility(View.VISIBLE);
        } else {
            childAt.setVisibility(View.GONE);
            screenbackButton.setVisibility(View.GONE);
            desktopButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);            
        }
    }
 
    /**
     * Builds the Scroller with the custom interpolator and reads scaled touch slop and maximum
     * fling velocity. Sets thumbnailScale to -1 so it is computed on first use.
     */
    private void initWorkspace() {
    	final Context context = getContext();
    	flingInterpolator = new ThumbnailGroupEditViewInterpolator();
        scroller = new Scroller(context, flingInterpolator);
        
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        thumbnailScale = -1;
        cellRect = new Rect();
        this.currentPage = 1; 
    }
   
    /**
     * Runs when a secondary pointer lifts. If it was the tracked pointer, tracking moves to the
     * other one.
     */
    private void handlePointerUp(MotionEvent ev) {
        // Masks with 0xFF00 and shifts by 8 to get the index of the pointer that went up from the
        // packed action.
        int pointerIndex = (ev.getAction() & 65280) >> 8;
        if (ev.getPointerId(pointerIndex) != activePointerId)
            return;
        int i;
        // Picks the remaining pointer: if pointer 0 lifted use 1, else 0.
        if (pointerIndex == 0)
            i = 1;
        else
            i = 0;
        
        lastTouchX = ev.getX(i);
        lastTouchY = ev.getY(i);
        activePointerId = ev.getPointerId(i);
        if (velocityTracker == null)
            return;
        // Drops velocity samples from the old pointer so a later fling is not computed across two
        // fingers.
        velocityTracker.clear();
    }

    /**
     * Calls a public no-argument method by class name through reflection. Null parameter arrays
     * stand for no parameters. Any exception, including a null target, is logged and swallowed.
     */
    private static void invokeMethodVoid(Object obj, String classname,
            String mthdname) {
     Class[] paramTC=null;
     Object[] paramVal=null;
     
       Class c = null;
       Method mthd = null;
       try {
        c = Class.forName(classname);
        mthd = c.getMethod(mthdname, paramTC);
        mthd.invoke(obj, paramVal);
       } catch (Exception e) {
        Log.e("ThumbnailGroup", "detail info : " + e);
       } 
    }
    
    /**
     * Like invokeMethodVoid, but returns the method's result, or null when the lookup or call
     * throws.
     */
    private static Object invokeMethod(Object obj, String classname,
           String mthdname) {
    Class[] paramTC = null;
    Object[] paramVal = null;

    Class c = null;
    Method mthd = null;
    try {
	    c = Class.forName(classname);
	    mthd = c.getMethod(mthdname, paramTC);
	
	    return mthd.invoke(obj, paramVal);
    } catch (Exception e) {
	    Log.e("ThumbnailGroup", "detail info : " + e);
    }
    return null;
    }

    /**
     * Animates the scroll so page index lands at x = index * (cellWidth + pageGap), where onLayout
     * centers it. Index is floored at 1; the upper clamp happens when computeScroll commits
     * pendingPage.
     */
    private void smoothScrollToPage(int index, int velocity) {
        index = Math.max(1, index);
        pendingPage = index;
        refreshPageState(pendingPage);

        int targetNextX = pendingPage
                * (cellWidth + pageGap)
                - getScrollX();
        
        // Duration is 100 ms per page crossed plus 100. A one-page move (or none) starts at 200
        // ms.
        int pageDelta = Math.max(1, Math.abs(index - currentPage));
        int duration = (pageDelta + 1) * 100;

        if (!scroller.isFinished())
            scroller.abortAnimation();
        int absVelocity = Math.abs(velocity);
        // A fling shortens the extra time as velocity grows. For 200 ms at 5000 px/s it adds
        // 200/2*0.4 = 40 (240 total), and at 1000 px/s it adds 200 (400 total). With no velocity
        // it adds a flat 100.
        if (absVelocity > 0)
            duration += duration / (absVelocity / 2500F) * 0.4F;
        else
            duration += 100;

        awakenScrollBars(duration);

        // startScroll takes the distance, so targetNextX was computed relative to the current
        // scroll x.
        scroller.startScroll(getScrollX(), 0, targetNextX, 0, duration);
        invalidate();
    }

	/**
	 * Only calls getPageCount and drops the result; the argument is not read, so calling it
	 * changes no fields.
	 */
	private void refreshPageState(int currentPage) {
        getPageCount();
    }

    /**
     * Counts blank slot 0, the screens and, with hasAddPage, the add slot. For 4 screens with an
     * add slot that is 6. The count is capped at the real child count and never less than
     * visiblePageCount.
     */
    private int getPageCount() {
        int screenCount = hasAddPage ? LauncherPreferenceHelper.screenCount + 2 :
                LauncherPreferenceHelper.screenCount + 1;
        screenCount = Math.min(screenCount, getChildCount());
        if (screenCount < visiblePageCount)
            screenCount = visiblePageCount;
        return screenCount;
    }

    /**
     * Outside edit mode, gives thumbnails 1 to screenCount their normal frame and shows the delete
     * button only on currentDropPage, and only when indicatorEnabled. The add slot gets its own
     * frame and ends the loop.
     */
    private void updateIndicators() {    
        if (!inEditMode) { 
            int screenCount = LauncherPreferenceHelper.screenCount;
            int pageCount = screenCount < this.visiblePageCount ?
                    this.visiblePageCount : getPageCount();
            
            for (int i = 1; i <= screenCount + 1; i++) {
                    // Returns from the whole method on the add slot, so nothing after it is
                    // touched. Without an add slot, child screenCount+1 is styled as an ordinary
                    // screen.
                    if (hasAddPage && i == screenCount + 1 && i < 10) {
                        getChildAt(i).setBackgroundResource(R.drawable.editview_screenmanagemode_screen_add);      
                        return;
                    }
                            
                    getChildAt(i).setBackgroundResource(
                            R.drawable.editview_screenmanagemode_screen);
                    ImageView deleteButton = (ImageView) getChildAt(i).findViewById(
                            R.id.edit_view_delete);
                    deleteButton.setVisibility((i == currentDropPage && indicatorEnabled)
                            ? View.VISIBLE : View.GONE);
                    
                    if( screenCount == 1) {
                        deleteButton.setVisibility( View.GONE );
                    }
                }
        }
    }

    /**
     * Highlights currentDropPage and gives the normal frame to every other child from 1 to
     * pageCount-1, which includes the add slot when present.
     */
    private void updateIndicatorBackgrounds() {
        int pageCount = getPageCount();
        for (int i = 1; i < pageCount; i++) {
            getChildAt(i).setBackgroundResource(i == currentDropPage ?
                    R.drawable.editview_screenmanagemode_selected_screen :
                    R.drawable.editview_screenmanagemode_screen);
        }
    }

     final float getThumbnailScale() {
        return thumbnailScale;
    }

    /**
     * Returns the index of the visible thumbnail whose screen image contains the point, or -1.
     * Scanning starts at pendingPage while a scroll is running, so hits follow where the row is
     * heading.
     */
    final int findHitPage(int x, int y) {
        Rect hitRect = new Rect();
        int[] position = new int[2];

        int startX;
        if (pendingPage != -1) 
            startX = pendingPage;
        else 
            startX = currentPage;

        int hitPageIndex = -1;
        for (int i = startX; i < startX + visiblePageCount; ++i) {
            RelativeLayout rContainer = (RelativeLayout) getChildAt(i);
            ImageView background = (ImageView) (rContainer
                    .findViewById(R.id.edit_view_screen_background));

            background.getHitRect(hitRect);
            background.getLocationOnScreen(position);
            // Only x is shifted: the rect's left moves from the container's coordinates to screen
            // coordinates. x is therefore matched in screen pixels and y in the container's own
            // pixels.
            hitRect.offset(position[0] - background.getLeft(), 0);
            if (hitRect.contains(x, y)) {
                hitPageIndex = i;
                // On entering a new real screen thumbnail in edit mode, restarts the 800 ms hover
                // timer and makes that thumbnail the drop page. The add slot and blank slot never
                // arm the timer.
                if (lastHitIndex != hitPageIndex && inEditMode
                        && hitPageIndex <= LauncherPreferenceHelper.screenCount) {
                    handler.removeCallbacks(enterHomeRunnable);
                    enterHomeRunnable = new ThumbnailGroupEditView.EnterHomeRunnable(this, background);
                    handler.postDelayed(enterHomeRunnable, 800L);
                    if (hitPageIndex != currentDropPage) {
                        currentDropPage = hitPageIndex;
                        updateIndicatorBackgrounds();
                    }
                }
                break;
            }
        }
        // Stored even when nothing is hit, so leaving a thumbnail and coming back restarts the
        // timer.
        lastHitIndex = hitPageIndex;
        return hitPageIndex;
    }

     final void jumpToPage(int page) {
        smoothScrollToPage(page, 0);
    }

     /**
      * Tells whether an item of the widget's span fits on page `index`. The add slot
      * (screenCount+1) reports not-full while it adds a screen, else false with the max-screens
      * hint, and beyond it is false. As a side effect the free cell is left in cellPosition.
      */
     final boolean canAddItemAt(Object widget, int index) {
        boolean notFull = true;

        if (index <= LauncherPreferenceHelper.screenCount + 1) {
            if (index == LauncherPreferenceHelper.screenCount + 1) {
                // addItemToPage creates the screen and finds the cell on it.
                notFull = hasAddPage;
                if (!notFull) {
                    Toast toast = Toast.makeText(this.mContext,
                            R.string.edit_max_number_hint,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                CellLayout destCellLayout;

                // Thumbnail index minus one gives the workspace screen to test.
                destCellLayout = (CellLayout) viewManager.getWorkspace()
                        .getChildAt(index - 1);
                // Items that are neither kind of widget take a single cell.
                int spanX = 1;
				int spanY = 1;

                if (widget instanceof ListWidgetInfo) {
                    spanX = ((ListWidgetInfo) widget).spanX;
                    spanY = ((ListWidgetInfo) widget).spanY;
                } else if (widget instanceof AppWidgetProviderInfo) {
					// System widgets get their span in cells from their provider info.
					int[] span = AppWidgetResizeFrame.getSpanForWidget(this.mContext,
                            (AppWidgetProviderInfo) widget);
                    spanX = span[0];
                    spanY = span[1];
                }
                // True when a free area of spanX x spanY exists. Its top-left cell is written into
                // cellPosition for addItemToPage.
                notFull = (destCellLayout.getSlotForSpan(cellPosition, spanX, 
                                spanY));
            }
        } else
            notFull = false;

        // The full-screen hint is only for real screens. The add slot already showed its own hint,
        // and pages past it fail without a message.
        if (!notFull && index <= LauncherPreferenceHelper.screenCount) {
            Toast toast = Toast.makeText(this.mContext,
                    R.string.edit_screen_is_full,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // Cancels any pending hover zoom so a full screen is not entered.
            handler.removeCallbacks(enterHomeRunnable);
        }

        return notFull;
    }

     final int getCellWidth() {
        return cellWidth;
    }

     /**
      * Left arrow means one page back, any other id one page forward, relative to the page a
      * running scroll is heading to. With currentPage 3 and no scroll, left gives 2.
      */
     final int getPageForButton(int id) {
        int pageNum = (id == R.id.edit_view_left_indicator ? -1
                : 1);
        return pageNum
				+ (pendingPage != -1 ? pendingPage : currentPage);
    }

     /**
      * Adds item to workspace screen index-1 at the cell left in cellPosition by the preceding
      * canAddItemAt. On the add slot it first creates the screen and searches the newest workspace
      * screen for a slot.
      */
     final void addItemToPage(Object item, int index) {

        handler.removeCallbacks(enterHomeRunnable);
        if (index == LauncherPreferenceHelper.screenCount + 1 && hasAddPage) {
            ((Launcher) this.mContext).getViewManager().addScreen();
            int spanX = 1;
            int spanY = 1;
            
            if (item instanceof ListWidgetInfo) {
                spanX = ((ListWidgetInfo) item).spanX;
                spanY = ((ListWidgetInfo) item).spanY;
            } else if (item instanceof AppWidgetProviderInfo) {
                int[] span = AppWidgetResizeFrame.getSpanForWidget(this.mContext,
                        (AppWidgetProviderInfo) item);
                spanX = span[0];
                spanY = span[1];
            }
            // The newest screen is taken as the workspace's last child, right after addScreen.
            CellLayout layout = (CellLayout) viewManager.getWorkspace().getChildAt(
                    viewManager.getWorkspace().getChildCount() - 1);
            layout.getSlotForSpan(cellPosition, spanX, spanY);
            // Renders the child after the consumed add slot, when one exists.
            if (index < this.getChildCount() - 1) {
                updateThumbnail(index + 1);
            }
            refreshPageState(this.currentPage);
        }
        // Converts the thumbnail index to the workspace screen index expected by processAddItem.
        int screen = index - 1;
        viewManager.processAddItem(item, screen, cellPosition[0],
                cellPosition[1]);

        this.lastTargetScreen = index;
        currentDropPage = index;
        updateIndicators();
    }

     final int getCellHeight() {
        return cellHeight;
    }

     /**
      * True for pages 0 to pageCount - visiblePageCount. With 6 pages and one visible, that is 0
      * to 5.
      */
     final boolean isValidPage(int page) {
        boolean isValid = page >= 0 && page <= getPageCount() - visiblePageCount;
        return isValid;
    }

    /**
     * Selects thumbnail index as drop page and scrolls just enough to show it.
     */
    public void changeDropThumbnail(int index) {
        if (index != this.currentDropPage) {
            this.currentDropPage = index;

            // When the new drop page is screenCount-1 and the next child is hidden, renders that
            // next child first.
            if ((this.currentDropPage < getChildCount() - 1)
                    && (this.currentDropPage == LauncherPreferenceHelper.screenCount - 1)
                    && (getChildAt(this.currentDropPage + 1).getVisibility() != View.VISIBLE)) {
                updateThumbnail(this.currentDropPage + 1);
            }

            // The visible window runs from currentPage to currentPage + visiblePageCount - 1; a
            // drop page inside it needs no scroll.
            if ((this.currentDropPage >= this.currentPage)
                    && (this.currentDropPage <= (this.currentPage + this.visiblePageCount - 1))) {
                updateIndicators();
            } else {
                // Keeps currentDropPage from being replaced by currentPage when this scroll
                // finishes.
                pendingScroll = true;

                if (this.currentDropPage < this.currentPage) {
                    smoothScrollToPage(this.currentDropPage, 0);
                } else if (this.currentDropPage
                        - (this.visiblePageCount - 1) > 0) {
                    smoothScrollToPage(this.currentDropPage
				        - (this.visiblePageCount - 1), 0);
                } else {
                    smoothScrollToPage(0, 0);
                }
            }
        }
    }
    
    public void clearBitmap() {
    	for (int i=0; i<this.getChildCount(); i++) {
    		this.getChildAt(i);
    	}
    }

    /**
     * Called on each frame. While the Scroller runs, it copies its position into the scroll and
     * the drag target. When the Scroller has stopped, it either commits a pending snap or eases a
     * finger drag.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {

            // Keeps scrollPosition equal to the animated x so a new drag starts from where the
            // animation is.
            scrollPosition = mScrollX = scroller.getCurrX();


            lastScrollTime = ((float) System.nanoTime()) / 1000000000L;

            mScrollY = scroller.getCurrY();
            postInvalidate();

            if (mScrollX < 0)
                overscrollLeft = true;
            // The rightmost valid scroll is the left edge of the last page that can be first in
            // view.
            if (mScrollX > getChildAt(getPageCount() - visiblePageCount)
                    .getLeft())
                overscrollRight = true;
        } else {
            if (pendingPage != -1) {
                // Commits the snap, clamped to 1 through pageCount - visiblePageCount. For example
                // pendingPage 9 with 6 pages and one visible gives 5.
                currentPage = Math.max(1, Math.min(pendingPage, getPageCount()
                        - visiblePageCount));

                // indicator is dereferenced here, so setIndicator must have run before any snap
                // completes.
                indicator.setCurrentScreen(currentPage);
                refreshPageState(currentPage);
                // Publishes the thumbnail index, which is one ahead of the matching workspace
                // index.
                LauncherPreferenceHelper.currentScreen = currentPage;
                if (!pendingScroll) {
                    // After a plain scroll, the drop page follows the first visible page, or the
                    // first or last page after an overscroll at that end.
                    currentDropPage = currentPage;
                    if (overscrollLeft) {
                        currentDropPage = 0;
                        overscrollLeft = false;
                    }
                    if (overscrollRight) {
                        int screenCount = LauncherPreferenceHelper.screenCount;
                        if( screenCount < visiblePageCount ) {
                            currentDropPage = screenCount - 1;
                        } else {
                            currentDropPage = getPageCount() - 1;
                        }
                        overscrollRight = false;
                    }
                }
                updateIndicators();
                pendingScroll = false;
                pendingPage = -1;
            } else if (touchState == TOUCH_STATE_SCROLLING) {
                float now = ((float) System.nanoTime()) / 1000000000L;
                // SCROLL_DECAY is negative, so the factor falls below 1 as time since the last
                // step grows; at 16 ms it is 0.75.
                float overscroll = (float) Math.exp((now - lastScrollTime)
                        / SCROLL_DECAY);
                float diff = scrollPosition - mScrollX;
                mScrollX = (int) (diff * overscroll + mScrollX);
                lastScrollTime = now;

                // The drag may pass the end pages by a third of a thumbnail before it is stopped.
                int BOUNCE_SCROLL = cellWidth / 3;

                // Left limit is two thirds of cellWidth. With cellWidth 300 and pageGap 26, page 1
                // sits at 326 and the limit is 200.
                int leftScrollBound = cellWidth - BOUNCE_SCROLL;
                int rightScrollBound = getChildAt(
                        getPageCount() - visiblePageCount).getLeft()
                        + BOUNCE_SCROLL;

                if (mScrollX < leftScrollBound)
                    mScrollX = leftScrollBound;
                if (mScrollX > rightScrollBound)
                    mScrollX = rightScrollBound;
                // Keeps redrawing until the eased scroll is within one pixel of the finger's
                // target.
                if ((diff > 1.0F) || (diff < -1.0F))
                    postInvalidate();
            }
        }
    }

     /**
      * Cancels the hover timer and forgets the last hovered thumbnail, so the next hit arms the
      * timer again.
      */
     final void resetHoverPage() {
        handler.removeCallbacks(enterHomeRunnable);
        lastHitIndex = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Measuring has happened before the first draw, so cellWidth is known here for the
        // thumbnails and the initial scroll.
        if (needsInitialScroll) {
            updateThumbnail( -1 );
            scrollTo(currentPage * (cellWidth + pageGap), 0);
            refreshPageState(currentPage);
            needsInitialScroll = false;
        }

        int currentIndex = currentPage;
        // Draws only visible children within two pages of currentPage. getChildAt returns null for
        // indices out of range, so the loop can start below 0.
        for (int i = currentIndex - 2; i < currentIndex + 3; i++) {

            View childAt = getChildAt(i);
            if (childAt != null) {
                if (childAt.getVisibility() == View.VISIBLE)
                    drawChild(canvas, childAt, getDrawingTime());
            }
        }
    }

    /**
     * Moves one page for left or right focus moves the row cannot handle. From page 1,
     * smoothScrollToPage's floor keeps it on 1, yet the move is still reported as handled.
     */
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        boolean handled;
        if (direction == View.FOCUS_LEFT) {
            if (currentPage > 0) {
                handled = true;
                smoothScrollToPage(currentPage - 1, 0);
                return handled;
            }
        } else if (direction == View.FOCUS_RIGHT) {
            if (currentPage < getPageCount() - visiblePageCount) {
                handled = true;
                smoothScrollToPage(currentPage + 1, 0);
                return handled;
            }
        }

        handled = super.dispatchUnhandledMove(focused, direction);
        return handled;
    }

    /**
     * Builds the transition data for opening a screen from the child at index: its on-screen rect
     * and that index as the screen. -1 means currentDropPage. If no child exists there, default
     * data without a rect is returned.
     */
    protected IBaseView.SwitchData getAnimData(int index) {
        if (index == -1)
            index = currentDropPage;
        View view = getChildAt(index);

        IBaseView.SwitchData animData = new IBaseView.SwitchData();

        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            RectF rect = new RectF((float) location[0], (float) location[1],
                    (float) (location[0] + view.getWidth()),
                    (float) (location[1] + view.getHeight()));
            animData.showAnim = true;

            HomeViewAnimationPara para = new HomeViewAnimationPara();
            para.rect = rect;
            para.screen = index;
            animData.showExtra = para;
        }

        return animData;
    }

    public int getCurrentDropPage() {
        return currentDropPage;
    }

    /**
     * For an item dropped on workspace screen currentScreen, finds a free cell and its on-screen
     * pixel spot inside the thumbnail. It fills pos with [workspace screen, cell x, cell y, pixel
     * x, pixel y] and returns the scale to shrink the drag view to. Returns -1 when there is no
     * room or no such screen.
     */
    public float getDestopPosition(View view, Object item, int[] pos, int currentScreen) {
        int oldDropScreen = currentDropPage;
        int spanX = 1;
        int spanY = 1;
        if (item instanceof ListWidgetInfo) {
            spanX = ((ListWidgetInfo) item).spanX;
            spanY = ((ListWidgetInfo) item).spanY;
        } else if (item instanceof AppWidgetProviderInfo) {
            int[] span = AppWidgetResizeFrame.getSpanForWidget(getContext(),
                    (AppWidgetProviderInfo) item);
            spanX = span[0];
            spanY = span[1];
        }

        if (item instanceof ListWidgetInfo) {
            spanX = ((ListWidgetInfo) item).spanX;
            spanY = ((ListWidgetInfo) item).spanY;
        }
        // cellXY aliases cellPosition, so cellToPoint below overwrites the cell coordinates. They
        // are copied into pos first.
        int[] cellXY = cellPosition;
        
        CellLayout layout = null;
        if (currentScreen >= 0 && currentScreen <= LauncherPreferenceHelper.screenCount) {
            layout = (CellLayout) viewManager.getWorkspace().getChildAt(currentScreen);
		}
		
        // The range check lets currentScreen equal screenCount; getChildAt then yields null and
        // the result is no position.
        boolean hasPosition = (layout != null && layout.getSlotForSpan(cellXY, spanX, spanY));
        if (hasPosition && layout != null && currentDropPage != currentScreen) {
            // Points the drop page at the thumbnail for currentScreen, which is one index higher.
            currentDropPage = currentScreen + 1;
        }
        layout = (hasPosition) ? layout : null;

        float scale = -1.0f;
        if (layout != null) {            
            View child = getChildAt(currentDropPage);
            
            // A changed drop page refreshes delete buttons and reloads the layout for that
            // thumbnail's workspace screen.
            if (currentDropPage != oldDropScreen) {
                updateIndicators();
                layout = (CellLayout) viewManager.getWorkspace().getChildAt(
                		currentDropPage - 1);
            }
            
            pos[0] = currentDropPage - 1;
            pos[1] = cellXY[0];
            pos[2] = cellXY[1];
            int dragViewHeight = 1;
            int dragViewWidth = 1;
            if (view != null) {
                dragViewHeight = view.getHeight();
                dragViewWidth = view.getWidth();
            }
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            
            int x = (int) location[0];
            int y = (int) location[1];
            int contentWidth = cellWidth;
            int width = viewManager.getDragLayer().getWidth();

            // When the drop thumbnail is the current page and its left edge lies past the middle
            // of the drag layer, x is replaced by the centered thumbnail position.
            if ((currentDropPage - 1 == currentPage) && (x > (width >> 1)))
                x = (width - contentWidth) >> 1;
            // Writes the cell's top-left in full-size layout pixels into cellPosition.
            layout.cellToPoint(cellXY[0], cellXY[1], cellPosition);

            // Pixel x = thumbnail left + margin that centers the scaled layout + scaled cell
            // offset. With cellWidth 300, layout width 720 and scale 0.35: margin (300-252)/2 =
            // 24, and a cell at 180 adds 63, so x 100 gives 187.
            cellPosition[0] = (int) (x + (cellWidth - layout.getWidth()
                    * thumbnailScale) / 2.0f + (cellPosition[0] * thumbnailScale));

            cellPosition[1] = (int) (y + (this.cellHeight - layout.getHeight()
                    * thumbnailScale) / 2.0f + (cellPosition[1] * thumbnailScale));

            layout.cellToRect(pos[1], pos[2], spanX, spanY, cellRect);
            // Ratio of the scaled cell width to the drag view width. A 360 px cell at 0.35 is 126
            // px; over a 180 px drag view that gives 0.7.
            float finalScale = (cellRect.width() * thumbnailScale / dragViewWidth);

            // Shifts for the drag view shrinking about its center. The width term simplifies to
            // (1-s)*w/2 because s*w equals the scaled cell width; for 180 px at 0.7 it is 27 px.
            // The height term also centers the scaled view in the scaled cell.
            cellPosition[0] -= (int) ((1.0f - finalScale)
                    * dragViewWidth / 2.0f - (cellRect.width()
                    * thumbnailScale - finalScale * dragViewWidth) / 2.0f);

            cellPosition[1] -= (int) ((1.0f - finalScale)
                    * dragViewHeight / 2.0f - (cellRect.height()
                    * thumbnailScale - finalScale * dragViewHeight) / 2.0f);
            pos[3] = cellPosition[0];
            pos[4] = cellPosition[1];
            scale = finalScale;
        }
        
        return scale;
    }

     public EditViewIndicator getEditViewIndicator() {
        return indicator;
    }


    /**
     * Used outside screen management: turns off delete buttons and the add slot.
     */
    public void initForApplist() {
        indicatorEnabled = false;
        hasAddPage = false;
    }

    public boolean isHasAddPage() {
        return hasAddPage;
    }

    @Override 
    protected void onAttachedToWindow() {
		super.onAttachedToWindow();
        // Runs one scroll pass on attach, so a snap that ended while detached is committed.
        computeScroll();
    }

    @Override
    public void onClick(View v) {
        // Accepts the first click, then ignores any click less than one second after the last
        // accepted one.
        synchronized (this.mContext) {
            if (0 == lastClickTime) {
                lastClickTime = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = now;
            }
        }
        // Re-renders every thumbnail before acting so snapshots match the workspace.
        this.updateThumbnail( -1 );
        
        int screenCount = LauncherPreferenceHelper.screenCount;
        int index = -1;

        for (int i = 0; i < getChildCount(); i++) {
            RelativeLayout childAt = (RelativeLayout) getChildAt(i);
            // indexOfChild only finds direct children, so each button must sit directly in its
            // thumbnail's RelativeLayout.
            if (childAt.indexOfChild(v) != -1) {
                index = indexOfChild(childAt);
            }
        }
        
        switch (v.getId()) {
        case R.id.edit_view_screen_background:
        	// Opens a screen only when its thumbnail is already selected; a first tap just leaves
        	// it as the selection.
        	if(index <= screenCount) {
        		if (index == currentDropPage) {
        			((Launcher) this.mContext).getViewManager().switchView(R.id.desktop_view, getAnimData(index - 1));
        		}
        	} else if (index == LauncherPreferenceHelper.screenCount + 1) {
	    		if(index == currentDropPage) {
                    ((Launcher) mContext).getViewManager().addScreen();

                    // Once the add slot at 9 is used, no further add slot is offered, matching the
                    // index < 10 limit in updateThumbnailAt.
                    if( index == 9 ) {
                        hasAddPage = false;
                        this.updateThumbnail(index);
                    } else {
                        hasAddPage = true;
                        this.updateThumbnail(index);
                        this.updateThumbnail(index+1);
                    }
                    if (index < (this.getChildCount() - 1)) {
                        this.updateThumbnail(index+1);
                    }
                    
                    this.refreshPageState(currentPage);
                    // Selects the new screen's thumbnail after adding it.
                    currentDropPage = index;
	    			this.updateIndicators();
	    		}
        	}
        	break;
        case R.id.edit_view_default_desktop:           
			if (index == currentDropPage) {
                // Stores index-1 as default, the workspace index that updateThumbnailAt compares
                // against after adding 1.
                LauncherPreferenceHelper.updateScreenConfig(
                        LauncherPreferenceHelper.screenCount,
                        index - 1,
                        mContext);
                this.updateThumbnail(-1);
			}
            break;
        case R.id.edit_view_delete:
                // Deletes only real screens, never the last workspace screen. Empty screens go at
                // once; others ask for confirmation first.
                if( !(index <= 0 || index > LauncherPreferenceHelper.screenCount ||
                        viewManager.getWorkspace().getChildCount()==1 )){
                    if( viewManager.getWorkspace().isScreenEmpty(index-1) ) {   
                        viewManager.getWorkspace().removeViewFromEditView(index-1);
                    } else {
                        viewManager.getEditView().buildUpAlertDialog(index-1);
                    }   
                }
                  
            break;
        }
    }

    @Override
    protected void onFinishInflate() {
        // Every child must be a RelativeLayout holding the background, default and delete image
        // views, or this cast or lookup fails.
        super.onFinishInflate();
        int pageCount = getChildCount();
        for (int i = 0; i < pageCount; i++) {
            RelativeLayout rContainer = (RelativeLayout) getChildAt(i);
            ImageView screenbackButton = (ImageView) rContainer.findViewById(R.id.edit_view_screen_background);
            ImageView desktopButton = (ImageView) rContainer.findViewById(R.id.edit_view_default_desktop);
            ImageView deleteButton = (ImageView) rContainer.findViewById(R.id.edit_view_delete);

            screenbackButton.setOnClickListener(this);
            desktopButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }
    }

    /**
     * Slides the parent down by its own height over 400 ms. The animation object is built once and
     * reused.
     */
    public void onHideThumbnail() {
        View view = (View) getParent();

        if (hideAnimation == null) {
            hideAnimation = new TranslateAnimation(0, 0, 0, 0, 
            		Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            hideAnimation.setInterpolator(new DecelerateInterpolator(1));
            hideAnimation.setDuration(400L);
        }

        view.startAnimation(hideAnimation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        // Once a scroll is under way, every move is taken without further checks.
        if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST)
            return true;

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (velocityTracker != null)
            velocityTracker.addMovement(ev);
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE: {

            final int pointerIndex = ev.findPointerIndex(activePointerId);
            final float x = ev.getX(pointerIndex);
            final float y = ev.getY(pointerIndex);
            final int xDiff = (int) Math.abs(x - lastTouchX);
            final int yDiff = (int) Math.abs(y - lastTouchY);

            // Only horizontal movement past touchSlop starts a scroll; vertical movement alone
            // leaves the event to children.
            boolean xMoved = xDiff > touchSlop;
            boolean yMoved = yDiff > touchSlop;

            if (xMoved || yMoved) {

                if (xMoved) {
                    // Scroll if the user moved far enough along the X axis
                    touchState = TOUCH_STATE_SCROLLING;
                    lastTouchX = x;

                    // Starts the drag target at the current scroll so the row does not jump.
                    scrollPosition = getScrollX();
                    lastScrollTime = ((float) System.nanoTime()) / 1000000000L;
                }
            }
            break;
        }

        case MotionEvent.ACTION_DOWN: {

            float x = ev.getX();
            float y = ev.getY();
            lastTouchX = x;
            lastTouchY = y;
            activePointerId = ev.getPointerId(0);

            // A touch during a running snap is taken over at once as a scroll.
            touchState = scroller.isFinished() ? TOUCH_STATE_REST
                    : TOUCH_STATE_SCROLLING;
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touchState = TOUCH_STATE_REST;
            activePointerId = -1;

            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            handlePointerUp(ev);
            break;
        }

        // Intercepts, and sends later events to onTouchEvent, whenever the state is not rest.
        return touchState != TOUCH_STATE_REST;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // 20 + 6 = 26 px between thumbnails; smoothScrollToPage and onShow use the same stride of
        // cellWidth + pageGap.
        pageGap = TRANSLATE_AMOUNT + 6;
        // Offsets the first child so that scroll x = page * stride centers that page. With width
        // 1080 and cellWidth 864, the first child starts at 108.
        int childLeft = (getWidth() - cellWidth) / 2;
        
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children take no space, so the children after them close up.
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                child.layout(childLeft, mPaddingTop, childLeft + childWidth,
                        mPaddingTop + childHeight);
                childLeft = childLeft + childWidth + pageGap;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Both dimensions must be bounded because thumbnail sizes are derived from them.
        if (widthMode == MeasureSpec.UNSPECIFIED
                || heightMode == MeasureSpec.UNSPECIFIED)
            throw new RuntimeException(
                    "ThumbnailGroup cannot have UNSPECIFIED dimensions");

        if (inEditMode) {
            // The workspace screen size is read once from the last workspace screen, with its
            // bottom padding left out.
            if (workspaceCellWidth == 0) {
                int childCount = viewManager.getWorkspace().getChildCount();
                CellLayout layout = (CellLayout) viewManager.getWorkspace()
                        .getChildAt(childCount - 1);
                workspaceCellWidth = layout.getWidth();
                workspaceCellHeight = layout.getHeight() - layout.getBottomPadding();
            }

            // Subtracting from the packed spec lowers its size by the top padding while keeping
            // its mode bits.
            heightMeasureSpec -= mPaddingTop;
            // Width follows the workspace aspect ratio. A height of 600 with a 720x1100 screen
            // gives 392.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
                    * workspaceCellWidth / workspaceCellHeight, MeasureSpec.EXACTLY);
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }

            // Thumbnail size is read from the first child, so at least one child must exist.
            View child = getChildAt(0);
            cellWidth = child.getMeasuredWidth();
            cellHeight = child.getMeasuredHeight();
        } else {

            // Outside edit mode each thumbnail is four fifths of the given width, for example 864
            // of 1080.
            screenWidth = screenWidth * 4 / 5;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(screenWidth,
                    MeasureSpec.EXACTLY);
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, heightMeasureSpec
                        - mPaddingTop);
            }

            View child = getChildAt(0);
            cellWidth = child.getMeasuredWidth();
            cellHeight = child.getMeasuredHeight();
        }
    }

    /**
     * Prepares the row for display with the workspace's current screen selected, converted to
     * thumbnail numbering by adding 1.
     */
    public void onShow() {
        int currentScreen = viewManager.getWorkspace().getCurrentScreen() + 1;
        this.currentDropPage = currentScreen;
        
        this.lastTargetScreen = this.currentDropPage;

        int childCount = indicator.getChildCount();
        // Removes all dots, then adds one per screen, plus one for the add slot unless there are
        // nine screens.
        for (int i = 0; i < childCount; i++) {
            indicator.removeViewAt(0);
        }

        if( LauncherPreferenceHelper.screenCount == 9 ) {
            for (int i = 0; i < LauncherPreferenceHelper.screenCount; i++) {
                indicator.addScreen();
            }
        } else {
            for (int i = 0; i < LauncherPreferenceHelper.screenCount + 1; i++) {
                indicator.addScreen();
            }
        }
        
        if( currentScreen < 0 ) {
            currentScreen = 0;
        }

        // Clamps to the last page that can be first in view, using the page count before
        // hasAddPage is set below.
        if( currentScreen > (this.getPageCount() - visiblePageCount) ) {
            currentScreen = getPageCount() - visiblePageCount;
        }
        if( LauncherPreferenceHelper.screenCount == 9 ) {
            hasAddPage = false;
        } else {
            hasAddPage = true;
        }
        // Page 0 is the blank slot, so the row never starts there.
        currentPage = Math.max(1, currentScreen);

        scrollTo((cellWidth + pageGap) * currentPage, 0);
        refreshPageState(currentPage);
        updateIndicators();

        indicator.setCurrentScreen(currentScreen);

    }

    /**
     * Shows the row with no thumbnail selected and the one before the workspace's current screen
     * first in view, then slides the parent up into place over 400 ms.
     */
    public void onShowNoHightlignt() {
        int currentScreen = viewManager.getWorkspace().getCurrentScreen();
        
        this.currentDropPage = -1;
        lastHitIndex = -1;
        this.lastTargetScreen = currentScreen;
        
        int page = currentScreen - 1;
        
        if( page < 0 ) {
            page = 0;
        }

        if( page > (this.getPageCount() - visiblePageCount) ) {
            page = this.getPageCount() - visiblePageCount;
        }
        currentPage = Math.max(1, page);

        scrollTo((cellWidth + pageGap) * currentPage, 0);
        refreshPageState(currentPage);
        updateIndicators();
        
        View view = (View) this.getParent();  
        if (showAnimation == null) {
            showAnimation = new TranslateAnimation(0, 0, 0, 0, 
            		Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            showAnimation.setInterpolator(new DecelerateInterpolator(1));
            showAnimation.setDuration(400L);
        }
        view.startAnimation(showAnimation);
    }

    /**
     * Handles the arrow buttons. Pressing shows image level 1 and scrolls one page. Holding inside
     * the button repeats the scroll every 300 ms. Moving more than 10 px outside only releases the
     * pressed look. The event is always consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            ImageView iv = (ImageView) v;
            iv.setImageLevel(1);

			int pageIndex = getPageForButton(v.getId());

            if (isValidPage(pageIndex))
                smoothScrollToPage(pageIndex, 0);

            lastTouchTime = System.currentTimeMillis();
            break;
        }
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:{
            ImageView iv = (ImageView) v;
            iv.setImageLevel(0);

			break;
		}

        case MotionEvent.ACTION_MOVE: {

            float x = event.getX();
            float y = event.getY();

            int maxWidth = v.getWidth();
            int maxHeight = v.getHeight();
            if (x < -10.0F || y < -10.0F || x > maxWidth + 10
                    || y > maxHeight + 10) {
                ImageView iv = (ImageView) v;
                iv.setImageLevel(0);
            } else {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTouchTime > TRANSLATE_AMOUNT * 15) {
                    int pageIndex = getPageForButton(v.getId());
                    // Repeats stop once the target would pass the last full screen window, a
                    // tighter limit than isValidPage.
                    if (isValidPage(pageIndex) 
                            && pageIndex <= (LauncherPreferenceHelper.screenCount-visiblePageCount))
                        smoothScrollToPage(pageIndex, 0);
                    lastTouchTime = currentTime;
                }
            }
            break;
        }
        }

        return true;
    }

    /**
     * Drives finger scrolling and the release snap once the touch belongs to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            // Remember where the motion event started
            if (!scroller.isFinished())
                scroller.abortAnimation();
            // Marks a press that is not yet a drag; a move past touchSlop turns it into scrolling.
            touchState = TOUCH_STATE_DELETE_BUTTON;
            lastTouchX = ev.getX();
            activePointerId = ev.getPointerId(0);
            break;
        }

        case MotionEvent.ACTION_UP:
            if (touchState == TOUCH_STATE_SCROLLING) {

                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int velocityX = (int) velocityTracker.getXVelocity();

                int delta = cellWidth + pageGap;
                // Nearest page to the current scroll. With stride 326 and scroll 500: floor(663 /
                // 326) = 2, and currentSlider is about 1.53.
                int sliderCenter = (int) Math.floor((getScrollX() + delta / 2.0)
                        / delta);
                float currentSlider = ((float) getScrollX()) / delta;

                // A rightward fling goes back. In that example with currentPage 2, the slider is
                // below the center, so the target is min(2, 1) = 1.
                if (velocityX > SNAPPING_VELOCITY && currentPage > 0) {
                    smoothScrollToPage(Math.min(
                            sliderCenter,
                            currentSlider < sliderCenter ? currentPage - 1
                                    : currentPage), velocityX);
                } else if (velocityX < -SNAPPING_VELOCITY
                        && currentPage < getPageCount() - visiblePageCount) {
                    smoothScrollToPage(Math.max(
                            sliderCenter,
                            currentSlider > sliderCenter ? currentPage + 1
                                    : currentPage), velocityX);
                } else {
                    // A slow release settles on the nearest page.
                    smoothScrollToPage(sliderCenter, 0);
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }

            touchState = TOUCH_STATE_REST;
            activePointerId = INVALID_POINTER;
            break;
        case MotionEvent.ACTION_MOVE:

            if (touchState == TOUCH_STATE_SCROLLING
                    || touchState == TOUCH_STATE_DELETE_BUTTON) {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final float x = ev.getX(pointerIndex);
                // Positive deltaX means the finger moved left, which scrolls toward later pages.
                final float deltaX = lastTouchX - x;
                final float scrollBound = cellWidth;

                if (touchState == TOUCH_STATE_SCROLLING
                        || Math.abs(deltaX) > touchSlop) {
                    touchState = TOUCH_STATE_SCROLLING;
                    lastTouchX = x;

                    if (deltaX < 0.0F) {
                        // Moving right reduces the target, never below 0. Once it reaches 0 it
                        // stops changing; computeScroll limits the shown scroll separately.
                        if (scrollPosition > 0.0F)
                            scrollPosition += Math.max(-scrollPosition, deltaX);
                        else if (scrollPosition > scrollBound
                                - (scrollBound / 3.0F))
                            scrollPosition += Math.max(scrollBound
                                    - (scrollBound / 3.0F), deltaX / 3.0F);

                        lastScrollTime = (((float) System.nanoTime()) / 1000000000L);
                        invalidate();
                    } else if (deltaX > 0.0F) {
                        float availableToScroll = getChildAt(
                                getPageCount() - visiblePageCount).getLeft();
                        // Up to the last page the drag follows the finger one to one. Past it,
                        // each move adds a third of the finger's distance, at most cellWidth/3
                        // each time: 30 px gives 10.
                        if (scrollPosition < availableToScroll)
                            scrollPosition += Math.min(availableToScroll
                                    - scrollPosition, deltaX);
                        else if (scrollPosition < availableToScroll
                                + (scrollBound / 3.0F))
                            scrollPosition += Math
                                    .min((scrollBound / 3.0F), deltaX / 3.0F);

                        lastScrollTime = (((float) System.nanoTime()) / 1000000000L);
                        invalidate();
                    } else {
                        awakenScrollBars();
                    }
                }
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            touchState = TOUCH_STATE_REST;
            activePointerId = INVALID_POINTER;
            break;

        case MotionEvent.ACTION_POINTER_UP:
            handlePointerUp(ev);
            break;
        }
        return true;
    }

    /**
     * Releases thumbnail memory: clears backgrounds and images, ends display lists through hidden
     * framework methods (a failure is only logged), then recycles every cached bitmap.
     */
    public void releaseScreenBackgroundBitmap() {    	
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundDrawable(null);
            ImageView imageView = (ImageView) getChildAt(i).findViewById(
                    R.id.edit_view_screen_background);
            
            if( imageView != null ) {
                Object imgDisplayList = invokeMethod(imageView,
                        "android.widget.ImageView", "getDisplayList");
                invokeMethodVoid(imgDisplayList,
                        "android.view.GLES20DisplayList", "end");
                // With the image cleared, the next updateThumbnailAt allocates a fresh bitmap
                // instead of drawing into a recycled one.
                imageView.setImageBitmap(null);
            }
            
            Object displayList = invokeMethod(getChildAt(i),
                    "android.widget.ImageView", "getDisplayList");
            invokeMethodVoid(displayList, "android.view.GLES20DisplayList",
                    "end");
        }

        for (int i = 0; i < bitmapCache.size(); i++) {
        	Bitmap bitmap = (Bitmap) bitmapCache.get(i);
        	bitmap.recycle();
        }
        bitmapCache.clear();
        System.gc();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Keeps the drag target and its timestamp equal to the new position so easing in
        // computeScroll does not pull back to an old target.
        super.scrollTo(x, y);
        scrollPosition = x;
        lastScrollTime = System.nanoTime() / 1000000000.0F;
    }

     public void setContaniner(FrameLayout filp) {
    }

     public void setHasAddPage(boolean hasAddPage) {
        this.hasAddPage = hasAddPage;
    }
     
     /**
      * Adds dots to whatever the indicator already holds, one per screen plus one for the add slot
      * unless there are nine screens. Registers a callback so indicator taps snap and indicator
      * drags scroll directly.
      */
     public void setIndicator(EditViewIndicator indicator) {
        this.indicator = indicator;

        if( LauncherPreferenceHelper.screenCount == 9 ) {
            for (int i = 0; i < LauncherPreferenceHelper.screenCount; i++) {
                this.indicator.addScreen();
            }       
        } else {
            for (int i = 0; i < LauncherPreferenceHelper.screenCount + 1; i++) {
                this.indicator.addScreen();
            }       
        }
        this.indicator.setCallback(new ThumbnailGroupEditView.EditViewIndicatorCallback(this));
    }

    public void setIndicators(ImageView leftIndicator, ImageView rightIndicator) {
        refreshPageState(this.currentPage);
    }

    public void updateStatus(Object widget, boolean scrollImmediately) {
        int pageCount = getPageCount();

        for (int i = 0; i < pageCount; i++) {
            RelativeLayout childAt = (RelativeLayout) getChildAt(i);
            childAt.findViewById(R.id.edit_view_screen_background);
            childAt.findViewById(R.id.edit_view_default_desktop);
            int screenCoutn = LauncherPreferenceHelper.screenCount;
        }

        // scrollImmediately true leaves edit mode and refreshes indicators; false enters edit
        // mode.
        inEditMode = !scrollImmediately;

        if (scrollImmediately)
            updateIndicators();
    }
    
    /**
     * Renders the thumbnail at index children, or all of them when the index is negative or out of
     * range. Does nothing until onMeasure has set the thumbnail size.
     */
    public void updateThumbnail(int children) {
        if (cellWidth == 0 || cellHeight == 0)
            return;  
            // Runs whenever the sizes are known, before rendering.
            updateIndicators();     

        if (thumbnailScale < 0.0F) {
            CellLayout thumbNail = (CellLayout) viewManager.getWorkspace().getChildAt(0);
            

            // Fits workspace screen 0 into the thumbnail minus 10 px of width and the button row's
            // height, using the smaller ratio and a further 0.9. With 300x400, a 60 px row and
            // 720x1100: min(0.403, 0.309) * 0.9, about 0.278.
            float widthGap = ((float) this.cellWidth) - 10f;
            float heightGap = ((float) this.cellHeight)
                    - getResources().getDimensionPixelSize(R.dimen.edit_viewthumbnail_button_height);
                    
            float a1 = widthGap / ((float) thumbNail.getWidth());
            float a2 = heightGap / ((float) thumbNail.getHeight());
            
            thumbnailScale = (a1 > a2) ? a2 : a1;
            
            thumbnailScale = thumbnailScale * 0.9F;
        }

        if (children < 0 || children >= getChildCount()) {
            for (int i = 0; i < getChildCount(); i++) {
                updateThumbnailAt(i, thumbnailScale);
            }
        } else {
        	updateThumbnailAt(children, thumbnailScale);
        }
    }

   public void workspaceChanged( int mesNum) {
	   // Passes the number as the message code to the update handler.
	   workspaceHandler.sendEmptyMessage( mesNum );
        LogEx.i("ThumbnailGroup", "workspace changed");
    }

    /**
     * Forwards indicator events: a tapped dot snaps to that page, and a dragged indicator sets the
     * scroll directly.
     */
    public static class EditViewIndicatorCallback implements
    		EditViewIndicator.ICallback {

    	final ThumbnailGroupEditView thumbnailGroup;

    	public EditViewIndicatorCallback(ThumbnailGroupEditView thumbnailGroupEditView) {
    		this.thumbnailGroup = thumbnailGroupEditView;
    	}

    	@Override
    	public void jumpToScreen(int screen) {
    		thumbnailGroup.jumpToPage(screen);
    	}

    	@Override
    	public void scrollingTo(int vx, int vy) {
    		thumbnailGroup.scrollTo(vx, vy);
    	}
    }

    /**
     * Posted by findHitPage after hovering 800 ms over a real screen thumbnail: grows the
     * thumbnail's screen image to 1.2x over 500 ms, anchored at its horizontal center and bottom
     * edge.
     */
    public static class EnterHomeRunnable implements Runnable {
    	final ThumbnailGroupEditView thumbnailGroup;
    	View view;

    	public EnterHomeRunnable(
    			ThumbnailGroupEditView thumbnailGroupEditView, View v) {
    		this.thumbnailGroup = thumbnailGroupEditView;
    		this.view = v;
    	}

    	@Override
    	public void run() {
    		ScaleAnimation zoomAnim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1,
    				0.5F, 1, 1.0F);
    		zoomAnim.setDuration(500L);
    		view.startAnimation(zoomAnim);
    		// The listener is added after startAnimation, but the animation only begins on the
    		// next frame, so the listener still receives its start and end.
    		zoomAnim
    				.setAnimationListener(new ThumbnailGroupEditViewEnterHomeListener(
    						this));
    	}
    }
}
