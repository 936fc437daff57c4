package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.calvilor.launcher.R;

import java.util.ArrayList;

/**
 * Horizontal pager. Pages are its children, laid out side by side and centred in the pager; page
 * order goes through getPageAt and indexToPage, which subclasses may reverse. Page content is
 * filled lazily: syncPages builds the empty pages and syncPageItems fills one page, for the
 * current page and its neighbours only. The pager itself draws no pages in dispatchDraw; it only
 * reports the scroll position through screenScrolled, and subclasses draw the visible pages.
 */
public abstract class BaiduViewPagger extends ViewGroup {

    protected static final int INVALID_PAGE = -1;
    protected static final int INVALID_POINTER = -1;

    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;

    protected static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    private static final float SIGNIFICANT_MOVE_THRESHOLD = 0.4f;
    private static final float OVERSCROLL_ACCELERATE_FACTOR = 2.0f;
    private static final int MIN_LENGTH_FOR_FLING = 25;
    private static final int FLING_THRESHOLD_VELOCITY = 500;

    protected int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    protected Scroller mScroller;
    protected ArrayList<Boolean> mDirtyPageContent;

    protected int mCellCountX = 0;
    protected int mCellCountY = 0;
    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingBottom;
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingRight;
    protected int mPageLayoutWidthGap;
    protected int mPageLayoutHeightGap;
    protected int mPageSpacing;
    protected boolean mCenterPagesVertically;
    protected boolean mFadeInAdjacentScreens = true;
    protected int[] mTempVisiblePagesRange = new int[2];
    protected float mDensity;

    protected int mOverScrollX;
    protected int mMaxScrollX;
    protected int mUnboundedScrollX;

    protected int mTouchState = TOUCH_STATE_REST;
    protected int mTouchSlop;
    protected boolean mAllowLongPress;
    protected float mDownMotionX;
    protected float mLastMotionX;
    protected float mLastMotionY;
    protected int mActivePointerId = INVALID_POINTER;

    private float mLastMotionXRemainder;
    private float mTotalMotionX;
    private VelocityTracker mVelocityTracker;
    private int mMaximumVelocity;
    private int mFlingThresholdVelocity;
    private int mSpacing;
    private boolean mIsPageMoving;
    private boolean mIsDataReady;
    private boolean mFirstLayout = true;
    private int mLastScreenCenter = -1;
    private boolean mForceScreenScrolled;

    public BaiduViewPagger(Context context) {
        this(context, null);
    }

    public BaiduViewPagger(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaiduViewPagger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagedView, defStyle, 0);
        mPageLayoutWidthGap = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutWidthGap, 0);
        mPageLayoutHeightGap = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutHeightGap, 0);
        mPageLayoutPaddingTop = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingTop, 0);
        mPageLayoutPaddingBottom = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingBottom, 0);
        mPageLayoutPaddingLeft = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingLeft, 0);
        mPageLayoutPaddingRight = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingRight, 0);
        // A negative spacing means: far enough apart that only one page shows at a time.
        mPageSpacing = a.getDimensionPixelSize(R.styleable.PagedView_pageSpacing, -1);
        a.recycle();
        setHapticFeedbackEnabled(false);
        init();
    }

    /** Sets up the scroller and the touch constants; subclasses extend it. */
    protected void init() {
        mDirtyPageContent = new ArrayList<Boolean>();
        mScroller = new Scroller(getContext(), new QuinticEaseOutInterpolator());
        mCurrentPage = 0;
        mCenterPagesVertically = true;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mDensity = getResources().getDisplayMetrics().density;
        mFlingThresholdVelocity = (int) (FLING_THRESHOLD_VELOCITY * mDensity);
    }

    public abstract void syncPages();

    public abstract void syncPageItems(int page, boolean immediate);

    // ---- pages ----

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int indexToPage(int index) {
        return index;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public boolean isDataReady() {
        return mIsDataReady;
    }

    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    public void setCurrentPage(int currentPage) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        updateCurrentPageScroll();
        mForceScreenScrolled = true;
        invalidate();
    }

    protected void updateCurrentPageScroll() {
        int newX = getChildOffset(mCurrentPage) - getRelativeChildOffset(mCurrentPage);
        scrollTo(newX, 0);
        mScroller.setFinalX(newX);
        mScroller.forceFinished(true);
    }

    public void invalidatePageData(int currentPage) {
        invalidatePageData(currentPage, false);
    }

    /**
     * Rebuilds the pages, moves to currentPage (kept when negative) and fills that page and its
     * neighbours; immediateAndOnly fills just that page.
     */
    public void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        if (!mIsDataReady) {
            return;
        }
        mScroller.forceFinished(true);
        mNextPage = INVALID_PAGE;
        syncPages();
        // The new pages are measured now so that the page offsets below are right.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        if (currentPage > -1) {
            setCurrentPage(Math.min(getPageCount() - 1, currentPage));
        }
        int numPages = getChildCount();
        mDirtyPageContent.clear();
        for (int i = 0; i < numPages; i++) {
            mDirtyPageContent.add(Boolean.TRUE);
        }
        loadAssociatedPages(mCurrentPage, immediateAndOnly);
        mForceScreenScrolled = true;
        requestLayout();
    }

    public void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    /**
     * Fills the given page and its neighbours if they are dirty and empties the pages further
     * away, so only three pages hold views at a time.
     */
    public void loadAssociatedPages(int page, boolean immediateAndOnly) {
        if (!mIsDataReady) {
            return;
        }
        int count = getChildCount();
        if (page < 0 || page >= count) {
            return;
        }
        int lowerPageBound = Math.max(0, page - 1);
        int upperPageBound = Math.min(page + 1, count - 1);
        while (mDirtyPageContent.size() < count) {
            mDirtyPageContent.add(Boolean.TRUE);
        }
        for (int i = 0; i < count; i++) {
            View layout = getPageAt(i);
            if (i < lowerPageBound || i > upperPageBound) {
                if (layout instanceof Page && ((Page) layout).getPageChildCount() > 0) {
                    ((Page) layout).removeAllViewsOnPage();
                }
                mDirtyPageContent.set(i, Boolean.TRUE);
            }
        }
        for (int i = 0; i < count; i++) {
            if (i != page && immediateAndOnly) {
                continue;
            }
            if (lowerPageBound <= i && i <= upperPageBound && mDirtyPageContent.get(i)) {
                syncPageItems(i, i == page && immediateAndOnly);
                mDirtyPageContent.set(i, Boolean.FALSE);
            }
        }
    }

    // ---- geometry ----

    protected int getChildWidth(int index) {
        View page = getPageAt(index);
        return page == null ? 0 : page.getMeasuredWidth();
    }

    /** Left offset that centres the page in the pager. */
    protected int getRelativeChildOffset(int index) {
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (available - getChildWidth(index)) / 2;
    }

    protected int getChildOffset(int index) {
        int offset = getRelativeChildOffset(0);
        for (int i = 0; i < index; i++) {
            offset += getChildWidth(i) + mSpacing;
        }
        return offset;
    }

    /**
     * How far the page is from the screen centre, in page widths, limited to -1..1. Pages left of
     * the centre give positive values, pages to the right negative ones.
     */
    protected float getScrollProgress(int screenCenter, View v, int page) {
        int halfScreenSize = getMeasuredWidth() / 2;
        int totalDistance = v.getMeasuredWidth() + mSpacing;
        if (totalDistance == 0) {
            return 0f;
        }
        int delta = screenCenter - (getChildOffset(page) - getRelativeChildOffset(page) + halfScreenSize);
        float scrollProgress = delta / (totalDistance * 1.0f);
        scrollProgress = Math.min(scrollProgress, 1.0f);
        return Math.max(scrollProgress, -1.0f);
    }

    /** Writes the first and last page that show on screen, or -1 twice without pages. */
    protected void getVisiblePages(int[] range) {
        int pageCount = getChildCount();
        if (pageCount <= 0) {
            range[0] = -1;
            range[1] = -1;
            return;
        }
        int left = getScrollX();
        int right = left + getMeasuredWidth();
        int leftScreen = 0;
        while (leftScreen < pageCount - 1) {
            View page = getPageAt(leftScreen);
            if (page.getX() + page.getWidth() > left) {
                break;
            }
            leftScreen++;
        }
        int rightScreen = leftScreen;
        while (rightScreen < pageCount - 1) {
            View next = getPageAt(rightScreen + 1);
            if (next.getX() >= right) {
                break;
            }
            rightScreen++;
        }
        range[0] = leftScreen;
        range[1] = rightScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getPageAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidthMode = lp.width == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            int childHeightMode = lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            child.measure(MeasureSpec.makeMeasureSpec(widthSize - horizontalPadding, childWidthMode),
                    MeasureSpec.makeMeasureSpec(heightSize - verticalPadding, childHeightMode));
        }
        setMeasuredDimension(widthSize, heightSize);
        if (mPageSpacing < 0) {
            mSpacing = childCount > 0 ? (widthSize - horizontalPadding - getChildWidth(0)) / 2 : 0;
        } else {
            mSpacing = mPageSpacing;
        }
        mMaxScrollX = childCount > 0
                ? getChildOffset(childCount - 1) - getRelativeChildOffset(childCount - 1) : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int childLeft = getRelativeChildOffset(0);
        for (int i = 0; i < childCount; i++) {
            View child = getPageAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childTop = getPaddingTop();
            if (mCenterPagesVertically) {
                childTop += ((getMeasuredHeight() - verticalPadding) - childHeight) / 2;
            }
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth + mSpacing;
        }
        if (mFirstLayout && mCurrentPage >= 0 && mCurrentPage < childCount) {
            updateCurrentPageScroll();
            mFirstLayout = false;
        }
        mForceScreenScrolled = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int screenCenter = mOverScrollX + getMeasuredWidth() / 2;
        if (screenCenter != mLastScreenCenter || mForceScreenScrolled) {
            mForceScreenScrolled = false;
            screenScrolled(screenCenter);
            mLastScreenCenter = screenCenter;
        }
    }

    /** Draws the visible pages from the last to the first, so the current page ends on top. */
    protected void drawVisiblePages(Canvas canvas) {
        getVisiblePages(mTempVisiblePagesRange);
        int leftScreen = mTempVisiblePagesRange[0];
        int rightScreen = mTempVisiblePagesRange[1];
        if (leftScreen == -1 || rightScreen == -1) {
            return;
        }
        long drawingTime = getDrawingTime();
        canvas.save();
        canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        for (int i = rightScreen; i >= leftScreen; i--) {
            drawChild(canvas, getPageAt(i), drawingTime);
        }
        canvas.restore();
    }

    /** Fades the side pages by their distance from the centre when mFadeInAdjacentScreens is on. */
    public void screenScrolled(int screenCenter) {
        if (!mFadeInAdjacentScreens) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            if (page != null) {
                float scrollProgress = getScrollProgress(screenCenter, page, i);
                page.setAlpha(1 - Math.abs(scrollProgress));
            }
        }
    }

    // ---- scrolling ----

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(mUnboundedScrollX + x, getScrollY() + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        mUnboundedScrollX = x;
        if (x < 0) {
            super.scrollTo(0, y);
            overScroll(x);
        } else if (x > mMaxScrollX) {
            super.scrollTo(mMaxScrollX, y);
            overScroll(x - mMaxScrollX);
        } else {
            mOverScrollX = x;
            super.scrollTo(x, y);
        }
    }

    /** Called with how far the scroll went past an end; negative past the first page. */
    protected void overScroll(float amount) {
        acceleratedOverScroll(amount);
    }

    /** The over-scroll grows twice as fast as the finger, up to one screen width. */
    protected void acceleratedOverScroll(float amount) {
        int screenSize = getMeasuredWidth();
        if (screenSize == 0) {
            return;
        }
        float f = OVERSCROLL_ACCELERATE_FACTOR * (amount / screenSize);
        if (f == 0) {
            return;
        }
        if (Math.abs(f) >= 1) {
            f /= Math.abs(f);
        }
        int overScrollAmount = Math.round(f * screenSize);
        mOverScrollX = amount < 0 ? overScrollAmount : mMaxScrollX + overScrollAmount;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mUnboundedScrollX != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            invalidate();
        } else if (mNextPage != INVALID_PAGE) {
            mCurrentPage = Math.max(0, Math.min(mNextPage, getPageCount() - 1));
            mNextPage = INVALID_PAGE;
            if (mTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
        }
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    protected void snapToPage(int whichPage, int duration) {
        whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        int newX = getChildOffset(whichPage) - getRelativeChildOffset(whichPage);
        int delta = newX - mUnboundedScrollX;
        snapToPage(whichPage, delta, duration);
    }

    protected void snapToPage(int whichPage, int delta, int duration) {
        mNextPage = whichPage;
        pageBeginMoving();
        if (duration == 0) {
            duration = Math.abs(delta);
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(mUnboundedScrollX, 0, delta, 0, duration);
        loadAssociatedPages(mNextPage);
        invalidate();
    }

    /** Snaps to the page whose centre is nearest to the screen centre. */
    protected void snapToDestination() {
        int minDistanceFromScreenCenter = Integer.MAX_VALUE;
        int minDistanceFromScreenCenterIndex = -1;
        int screenCenter = mUnboundedScrollX + getMeasuredWidth() / 2;
        for (int i = 0; i < getChildCount(); ++i) {
            View layout = getPageAt(i);
            int childCenter = getChildOffset(i) + layout.getMeasuredWidth() / 2;
            int distanceFromScreenCenter = Math.abs(childCenter - screenCenter);
            if (distanceFromScreenCenter < minDistanceFromScreenCenter) {
                minDistanceFromScreenCenter = distanceFromScreenCenter;
                minDistanceFromScreenCenterIndex = i;
            }
        }
        snapToPage(minDistanceFromScreenCenterIndex, PAGE_SNAP_ANIMATION_DURATION);
    }

    protected void pageBeginMoving() {
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    protected void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    // ---- touch ----

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTrackerAndAddMovement(ev);
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId != INVALID_POINTER) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = ev.getX();
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mLastMotionXRemainder = 0;
                mTotalMotionX = 0;
                mActivePointerId = ev.getPointerId(0);
                mAllowLongPress = true;
                // A scroll that is nearly done counts as finished, so the touch goes to the page.
                boolean finishedScrolling = mScroller.isFinished()
                        || Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) < mTouchSlop;
                if (finishedScrolling) {
                    mTouchState = TOUCH_STATE_REST;
                    mScroller.abortAnimation();
                } else {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                mAllowLongPress = false;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                releaseVelocityTracker();
                break;
        }
        return mTouchState != TOUCH_STATE_REST;
    }

    /** Starts scrolling once the finger has moved sideways past the touch slop. */
    protected void determineScrollingStart(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float x = ev.getX(pointerIndex);
        int xDiff = (int) Math.abs(x - mLastMotionX);
        if (xDiff > mTouchSlop) {
            mTouchState = TOUCH_STATE_SCROLLING;
            mTotalMotionX += Math.abs(mLastMotionX - x);
            mLastMotionX = x;
            mLastMotionXRemainder = 0;
            pageBeginMoving();
            cancelCurrentPageLongPress();
        }
    }

    protected void cancelCurrentPageLongPress() {
        if (mAllowLongPress) {
            mAllowLongPress = false;
            View currentPage = getPageAt(mCurrentPage);
            if (currentPage != null) {
                currentPage.cancelLongPress();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTrackerAndAddMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mLastMotionXRemainder = 0;
                mTotalMotionX = 0;
                mActivePointerId = ev.getPointerId(0);
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    float x = ev.getX(pointerIndex);
                    float deltaX = mLastMotionX + mLastMotionXRemainder - x;
                    mTotalMotionX += Math.abs(deltaX);
                    if (Math.abs(deltaX) >= 1.0f) {
                        scrollBy((int) deltaX, 0);
                        mLastMotionX = x;
                        mLastMotionXRemainder = deltaX - (int) deltaX;
                    }
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    float x = pointerIndex == -1 ? mLastMotionX : ev.getX(pointerIndex);
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity(mActivePointerId);
                    int deltaX = (int) (x - mDownMotionX);
                    int pageWidth = getChildWidth(mCurrentPage);
                    boolean isSignificantMove = Math.abs(deltaX) > pageWidth * SIGNIFICANT_MOVE_THRESHOLD;
                    mTotalMotionX += Math.abs(mLastMotionX + mLastMotionXRemainder - x);
                    boolean isFling = mTotalMotionX > MIN_LENGTH_FOR_FLING * mDensity
                            && Math.abs(velocityX) > mFlingThresholdVelocity;
                    if ((isSignificantMove && deltaX > 0 && !isFling) || (isFling && velocityX > 0)) {
                        snapToPage(mCurrentPage - 1, PAGE_SNAP_ANIMATION_DURATION);
                    } else if ((isSignificantMove && deltaX < 0 && !isFling) || (isFling && velocityX < 0)) {
                        snapToPage(mCurrentPage + 1, PAGE_SNAP_ANIMATION_DURATION);
                    } else {
                        snapToDestination();
                    }
                } else {
                    onUnhandledTap(ev);
                }
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // The remaining pointer takes over.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionX = mDownMotionX = ev.getX(newPointerIndex);
            mLastMotionY = ev.getY(newPointerIndex);
            mLastMotionXRemainder = 0;
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    /** A touch that ended without scrolling. */
    protected void onUnhandledTap(MotionEvent ev) {
    }

    // ---- state ----

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = mCurrentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.currentPage != -1) {
            mCurrentPage = savedState.currentPage;
        }
    }

    public static class SavedState extends BaseSavedState {
        int currentPage = -1;

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, byte unused) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
