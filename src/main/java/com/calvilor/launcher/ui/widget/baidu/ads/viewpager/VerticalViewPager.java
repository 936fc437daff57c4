package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A ViewPager whose pages are stacked top to bottom and paged by vertical drags and flings. Every
 * page is as tall as the pager; the pages next to the current one are kept built.
 */
public class VerticalViewPager extends ViewGroup {

    private static final int OFFSCREEN_PAGES = 1;
    private static final int MAX_SETTLE_DURATION = 600;
    private static final int MIN_DISTANCE_FOR_FLING = 25;
    private static final int MIN_FLING_VELOCITY = 400;

    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

    PagerAdapter adapter;
    int currentItem;

    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;
    private Scroller scroller;
    private PagerDataSetObserver observer;
    private boolean inLayout;
    private boolean firstLayout = true;
    private boolean populatePending;
    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    private int touchSlop;
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionY;
    private VelocityTracker velocityTracker;
    private int minimumVelocity;
    private int maximumVelocity;
    private int flingDistance;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private final Runnable endScrollRunnable = new ScrollEndRunnable(this);

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        Context context = getContext();
        scroller = new Scroller(context, new QuinticEaseOutInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        ViewCompat.setAccessibilityDelegate(this, new ViewPagerAccessibilityDelegate(this));
    }

    void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    /**
     * Drops the pages of the old adapter and shows the new one from its first page, or from the
     * page a restored state names.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            setDataSetObserver(adapter, "unregisterDataSetObserver", observer);
            adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                adapter.destroyItem(this, ii.position, ii.item);
            }
            adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            currentItem = 0;
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerDataSetObserver(this, (byte) 0);
            }
            setDataSetObserver(adapter, "registerDataSetObserver", observer);
            populatePending = false;
            firstLayout = true;
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                setCurrentItemInternal(restoredCurItem, false, true, 0);
                restoredCurItem = -1;
                restoredAdapterState = null;
                restoredClassLoader = null;
            } else {
                populate();
            }
        }
    }

    /**
     * This support library keeps PagerAdapter's observer methods package-private, so they are
     * reached by reflection.
     */
    private static void setDataSetObserver(PagerAdapter adapter, String method, DataSetObserver observer) {
        try {
            Method m = PagerAdapter.class.getDeclaredMethod(method, DataSetObserver.class);
            m.setAccessible(true);
            m.invoke(adapter, observer);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the page, sliding there once the pager has been laid out. */
    public void setCurrentItem(int item) {
        populatePending = false;
        setCurrentItemInternal(item, !firstLayout, false, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        populatePending = false;
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        if (!always && currentItem == item && items.size() != 0) {
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        boolean dispatchSelected = currentItem != item;
        currentItem = item;
        if (firstLayout) {
            if (dispatchSelected && onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(item);
            }
            requestLayout();
        } else {
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private int getPageHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        int destY = getPageHeight() * item;
        if (smoothScroll) {
            smoothScrollTo(destY, velocity);
            if (dispatchSelected && onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(item);
            }
            completeScroll(false);
            scrollTo(0, destY);
        }
    }

    void smoothScrollTo(int y, int velocity) {
        if (getChildCount() == 0) {
            return;
        }
        int sy = getScrollY();
        int dy = y - sy;
        if (dy == 0) {
            completeScroll(false);
            populate();
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(ViewPager.SCROLL_STATE_SETTLING);
        int height = Math.max(1, getPageHeight());
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
        } else {
            duration = (int) ((Math.abs((float) dy) / height + 1) * 100);
        }
        scroller.startScroll(0, sy, 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldY = getScrollY();
            int y = scroller.getCurrY();
            if (oldY != y) {
                scrollTo(0, y);
                pageScrolled(y);
            }
            invalidate();
            return;
        }
        completeScroll(true);
    }

    private void pageScrolled(int ypos) {
        int height = getPageHeight();
        if (height <= 0 || onPageChangeListener == null) {
            return;
        }
        int position = ypos / height;
        int offsetPixels = ypos - position * height;
        onPageChangeListener.onPageScrolled(position, (float) offsetPixels / height, offsetPixels);
    }

    private void completeScroll(boolean postEvents) {
        boolean needPopulate = scrollState == ViewPager.SCROLL_STATE_SETTLING;
        if (needPopulate) {
            scroller.abortAnimation();
            int y = scroller.getCurrY();
            if (getScrollY() != y) {
                scrollTo(0, y);
            }
        }
        populatePending = false;
        if (needPopulate) {
            if (postEvents) {
                invalidate();
                post(endScrollRunnable);
            } else {
                endScrollRunnable.run();
            }
        }
    }

    /** Rebuilds the pages after the adapter's data changed. */
    void dataSetChanged() {
        boolean needPopulate = items.size() < OFFSCREEN_PAGES * 2 + 1 && items.size() < adapter.getCount();
        int newCurrItem = currentItem;
        boolean isUpdating = false;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.item);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                i--;
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, ii.position, ii.item);
                needPopulate = true;
                if (currentItem == ii.position) {
                    newCurrItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == currentItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            adapter.finishUpdate(this);
        }
        Collections.sort(items, new EntryIndexComparator());
        if (needPopulate) {
            for (int i = 0; i < getChildCount(); i++) {
                ((LayoutParams) getChildAt(i).getLayoutParams()).heightFactor = 0;
            }
            setCurrentItemInternal(newCurrItem, false, true, 0);
            requestLayout();
        }
    }

    void populate() {
        populate(currentItem);
    }

    /** Builds the pages around newCurrentItem and drops the others. */
    void populate(int newCurrentItem) {
        if (adapter == null || populatePending) {
            return;
        }
        adapter.startUpdate(this);
        int count = adapter.getCount();
        int startPos = Math.max(0, newCurrentItem - OFFSCREEN_PAGES);
        int endPos = Math.min(count - 1, newCurrentItem + OFFSCREEN_PAGES);
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            if (ii.position < startPos || ii.position > endPos) {
                items.remove(i);
                i--;
                adapter.destroyItem(this, ii.position, ii.item);
            }
        }
        for (int pos = startPos; pos <= endPos; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.offset = pos;
                ii.widthFactor = 1.0f;
                ii.item = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
        Collections.sort(items, new EntryIndexComparator());
        ItemInfo curItem = infoForPosition(newCurrentItem);
        for (ItemInfo ii : items) {
            ii.selected = ii == curItem;
        }
        adapter.setPrimaryItem(this, newCurrentItem, curItem != null ? curItem.item : null);
        adapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                lp.position = ii.position;
                lp.heightFactor = 1.0f;
            }
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (ii.item != null && adapter.isViewFromObject(child, ii.item)) {
                return ii;
            }
        }
        return null;
    }

    /** Whether the pages can move up (direction < 0) or down (direction > 0). */
    boolean internalCanScrollVertically(int direction) {
        if (adapter == null) {
            return false;
        }
        int scrollY = getScrollY();
        if (direction < 0) {
            return scrollY > 0;
        } else if (direction > 0) {
            return scrollY < getPageHeight() * (adapter.getCount() - 1);
        }
        return false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        if (inLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void removeView(View view) {
        if (inLayout) {
            removeViewInLayout(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(endScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        inLayout = true;
        populate();
        inLayout = false;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            completeScroll(false);
            scrollTo(0, currentItem * (h - getPaddingTop() - getPaddingBottom()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageHeight = getPageHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                int top = getPaddingTop() + pageHeight * ii.position;
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
            }
        }
        if (firstLayout) {
            scrollToItem(currentItem, false, 0, false);
        }
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            isUnableToDrag = false;
            recycleVelocityTracker();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                break;
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                isUnableToDrag = false;
                scroller.computeScrollOffset();
                if (scrollState == ViewPager.SCROLL_STATE_SETTLING
                        && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop) {
                    // A touch during the settle catches the pages.
                    scroller.abortAnimation();
                    populatePending = false;
                    populate();
                    isBeingDragged = true;
                    setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                } else {
                    completeScroll(false);
                    isBeingDragged = false;
                }
                break;
        }
        trackVelocity(ev);
        return isBeingDragged;
    }

    private void startDragIfMoved(MotionEvent ev) {
        float y = ev.getY();
        float yDiff = Math.abs(y - lastMotionY);
        float xDiff = Math.abs(ev.getX() - lastMotionX);
        if (yDiff > touchSlop && yDiff > xDiff) {
            isBeingDragged = true;
            setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
            lastMotionY = y;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (xDiff > touchSlop) {
            isUnableToDrag = true;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                populatePending = false;
                populate();
                isBeingDragged = true;
                setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                lastMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    startDragIfMoved(ev);
                }
                if (isBeingDragged) {
                    float y = ev.getY();
                    float deltaY = lastMotionY - y;
                    lastMotionY = y;
                    float scrollY = getScrollY() + deltaY;
                    float bottomBound = getPageHeight() * (float) (adapter.getCount() - 1);
                    scrollY = Math.max(0, Math.min(scrollY, bottomBound));
                    scrollTo(0, (int) scrollY);
                    pageScrolled((int) scrollY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int initialVelocity = (int) velocityTracker.getYVelocity();
                    populatePending = true;
                    int height = Math.max(1, getPageHeight());
                    int currentPage = getScrollY() / height;
                    float pageOffset = (float) (getScrollY() - currentPage * height) / height;
                    int totalDelta = (int) (ev.getY() - initialMotionY);
                    int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
                    setCurrentItemInternal(nextPage, true, true, initialVelocity);
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    scrollToItem(currentItem, true, 0, false);
                    endDrag();
                }
                break;
        }
        return true;
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int targetPage;
        if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            targetPage = (int) (currentPage + pageOffset + 0.5f);
        }
        if (!items.isEmpty()) {
            targetPage = Math.max(items.get(0).position, Math.min(targetPage, items.get(items.size() - 1).position));
        }
        return targetPage;
    }

    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        recycleVelocityTracker();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = currentItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            restoredCurItem = ss.position;
            restoredAdapterState = ss.adapterState;
            restoredClassLoader = ss.loader;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** The pager's state: the current page and the adapter's own state. */
    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }

    /** A page's place in the pager. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /** Decor views would stay in place while the pages move; this pager has none. */
        public boolean isDecor;
        float heightFactor;
        int position;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
