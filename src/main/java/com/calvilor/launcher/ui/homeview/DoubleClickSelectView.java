/*
 * A paged picker that lays out either installed apps or activities that answer
 * ACTION_CREATE_SHORTCUT as icon-and-label cells, one PagedViewCellLayout grid per page.
 * updateApps picks the mode and fills the matching list, either directly, through a background
 * LoadAppsTask while a loading view sits in the parent, or by a package manager query. The first
 * measure that finds items marks the data ready, and onDataReady then works out the grid size and
 * page count. syncPages builds empty pages plus one indicator dot each, and syncPageItems fills a
 * single page. Child views are kept in reverse page order, and setIndicator has to be called
 * before syncPages, setCurrentPage or pageEndMoving because each of them calls the indicator
 * directly.
 */
package com.calvilor.launcher.ui.homeview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.common.ActionTextView;
import com.calvilor.launcher.ui.common.BaiduViewPagger;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.ui.common.PagedViewCellLayout;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;

public class DoubleClickSelectView extends BaiduViewPagger {

    /**
     * Mode values passed to updateApps as style; SELECT_APP reads appItems and any other value
     * reads shortcutItems.
     */
    public static int SELECT_APP = 0;
    public static int SELECT_SHORTCUT = 1;

    /**
     * Tuning values for screenScrolled: camera distance before density scaling, the scale a page
     * reaches at full left progress, the rotation pivot as a fraction of page width, degrees of
     * tilt per unit of over-scroll, and the share of page width used for the low-API edge shift.
     */
    private static float cameraDistance = 6500.0f;
    private static float sideScale = 0.48f;
    private static float pivotFraction = 0.65f;
    private static float rotationAngle = 22.0f;
    private static float overScrollFactor = 0.38f;

    /**
     * Chooses which list hasItems, updatePageCount and syncPageItems read.
     */
    private int dataMode = SELECT_APP;
    private final LayoutInflater inflater;

    private View.OnClickListener itemClickListener;

    private Indicator indicator;

    SmoothCurveInterpolator scrollInterpolator = new SmoothCurveInterpolator(0.5f);
    /**
     * The accelerate interpolator fades pages with negative scroll progress and the decelerate one
     * fades pages with positive progress.
     */
    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(0.9f);
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(4.0f);

    /**
     * Pages needed for the current list; stays 0 until the cell counts are known.
     */
    private int pageCount;
    /**
     * Width reported by the template cellLayout in onDataReady, used as each page's minimum width
     * in syncPages.
     */
    private int contentWidth;
    /**
     * Holds BaseItemInfo objects in app mode; shortcutItems holds ResolveInfo objects.
     */
    private ArrayList appItems;
    private ArrayList shortcutItems;

    /**
     * Limits read from the layout attributes; a negative value (the -1 default) means no limit in
     * onDataReady.
     */
    private int maxCellCountX;
    private int maxCellCountY;

    /**
     * Template layout that is never added to the view; it only computes the cell count and content
     * width.
     */
    private PagedViewCellLayout cellLayout;

    public DoubleClickSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        appItems = new ArrayList();
        shortcutItems = new ArrayList();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView,
                0, 0);
        maxCellCountX = a.getInt(0, -1);
        maxCellCountY = a.getInt(1, -1);
        a.recycle();

        cellLayout = new PagedViewCellLayout(getContext());
        mFadeInAdjacentScreens = false;
    }

    static private void setChildrenVisibility(ViewGroup layout, int visibility) {
        final int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            layout.getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * Only the list for the current mode is checked, so items left in the other list do not count.
     */
    private boolean hasItems() {
        if (dataMode == SELECT_APP) {
            return !appItems.isEmpty();
        }
        return !shortcutItems.isEmpty();
    }

    /**
     * Items divided by cells per page, rounded up: 20 apps on a 4 by 3 grid give ceil(20 / 12) = 2
     * pages. The zero guard stops a float division by zero, whose infinite result would cast to
     * Integer.MAX_VALUE.
     */
    private void updatePageCount() {
        if (mCellCountX == 0 || mCellCountY == 0) {
            pageCount = 0;
            return;
        }
        if (dataMode == SELECT_APP) {
            pageCount = (int) Math.ceil((float) appItems.size() / (mCellCountX * mCellCountY));
        } else {
            pageCount = (int) Math.ceil((float) shortcutItems.size() / (mCellCountX * mCellCountY));
        }
    }

    /**
     * After the base draw, visible pages are drawn again: above ICS clipped to the scrolled
     * viewport, below ICS each shifted by its translationXForLowApi.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getChildCount() <= 0) {
            super.dispatchDraw(canvas);
        } else {
            super.dispatchDraw(canvas);
            getVisiblePages(mTempVisiblePagesRange);
            final int leftScreen = mTempVisiblePagesRange[0];
            final int rightScreen = mTempVisiblePagesRange[1];
            // A value of -1 in either slot means getVisiblePages found no visible page.
            if (leftScreen != -1 && rightScreen != -1) {
                final long drawingTime = getDrawingTime();
                if (LauncherApplication.isAboveICS()) {
                    canvas.save();
                    canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getRight() - getLeft(),
                            getScrollY() + getBottom() - getTop());
                    // Walking page indices from right to left visits children in ascending order,
                    // so the left-most visible page is drawn last and lands on top.
                    for (int i = rightScreen; i >= leftScreen; i--) {
                        final View v = getPageAt(i);
                        drawChild(canvas, v, drawingTime);
                    }
                    canvas.restore();
                } else {
                    for (int i = leftScreen; i <= rightScreen; i++) {
                        final View v = getPageAt(i);
                        float sx = 0.0f;
                        if (v instanceof PagedViewCellLayout) {
                            // Below ICS the shift is kept in this field by screenScrolled and
                            // applied as a canvas translation instead of through the view's
                            // transform properties.
                            sx = (((PagedViewCellLayout) v)).translationXForLowApi;
                        }
                        canvas.save();
                        canvas.translate(sx, 0);
                        drawChild(canvas, v, drawingTime);
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * Returns the app list whatever the current mode is.
     */
    protected ArrayList getAllItems() {
        return appItems;
    }

    /**
     * Pages are stored back to front: with three children, page 0 is child 2 and page 2 is child
     * 0. indexToPage applies the same mapping, which is its own inverse.
     */
    @Override
    public View getPageAt(int index) {
        return getChildAt(getChildCount() - index - 1);
    }

    public int getPageContentWidth() {
        return contentWidth;
    }

    @Override
    public int indexToPage(int index) {
        return getChildCount() - index - 1;
    }

    @Override
    protected void init() {
        super.init();
        mCenterPagesVertically = false;
    }

    /**
     * Runs once, from onMeasure, when items first exist; it needs the measured size set just
     * before the call.
     */
    protected void onDataReady(int width, int height) {
        // Update the number of cells that fit on this screen
        int maxCellCountX = this.maxCellCountX >= 0 ? Math.min(Integer.MAX_VALUE,
                this.maxCellCountX) : Integer.MAX_VALUE;
        int maxCellCountY = this.maxCellCountY >= 0 ? Math.min(Integer.MAX_VALUE,
                this.maxCellCountY) : Integer.MAX_VALUE;
        cellLayout.setGap(mPageLayoutWidthGap, mPageLayoutHeightGap);
        cellLayout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight,
                mPageLayoutPaddingBottom);

        cellLayout.calculateCellCount(width, height, maxCellCountX, maxCellCountY);
        mCellCountX = cellLayout.getCellCountX();
        mCellCountY = cellLayout.getCellCountY();
        // Forces at least three rows even when calculateCellCount fits fewer, so pages can then be
        // taller than the computed space.
        if (mCellCountY < 3) {
            mCellCountY = 3;
        }

        // Must come after the cell counts are set, since the page count divides by them.
        updatePageCount();

        // Measures the template against this view's own measured size, which onMeasure set just
        // before calling here.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        cellLayout.measure(widthSpec, heightSpec);
        contentWidth = cellLayout.getContentWidth();

        invalidatePageData(0, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The ready flag is set only once; with no items this stays false and the setup is retried
        // on a later measure, which updateApps or LoadAppsTask asks for with requestLayout.
        if (!isDataReady()) {
            if (hasItems()) {
                setDataIsReady();
                // Sets the measured size first so getMeasuredWidth and getMeasuredHeight inside
                // onDataReady return the spec sizes.
                setMeasuredDimension(widthSpecSize, heightSpecSize);
                onDataReady(widthSpecSize, heightSpecSize);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageBeginMoving() {
        super.onPageBeginMoving();
    }

    @Override
    public void onPageEndMoving() {
        super.onPageEndMoving();
    }

    /**
     * Taps that miss every item are ignored.
     */
    @Override
    protected void onUnhandledTap(MotionEvent ev) {
    }

    @Override
    protected void overScroll(float amount) {
        acceleratedOverScroll(amount);
    }

    @Override
    public void pageBeginMoving() {
        super.pageBeginMoving();
    }

    @Override
    public void pageEndMoving() {
        super.pageEndMoving();

        // The indicator follows the page the scroll settled on.
        indicator.setCurrentScreen(getCurrentPage());
    }

    /**
     * Clears only the app list; shortcut entries stay.
     */
    public void release() {
        appItems.clear();
    }

    /**
     * Above ICS each page gets scale, shift, fade and, at the ends, a tilt from its scroll
     * progress; below ICS only the edge pages get an x shift, read later in dispatchDraw.
     */
    @Override
    public void screenScrolled(int screenCenter) {
        if (LauncherApplication.isAboveICS()) {
            for (int i = 0; i < this.getChildCount(); i++) {
                View v = this.getPageAt(i);
                if (v != null) {
                    float currentStep = getScrollProgress(screenCenter, v, i);

                    // Only negative progress shrinks and shifts a page. At step -0.5 with an
                    // interpolated value of 0.5 the scale is 0.5 + 0.5 * 0.48 = 0.74 and the shift
                    // is minus half the page width; positive steps keep scale 1 and no shift.
                    float scrollProgress = Math.abs(Math.min(currentStep, 0));
                    float interpolatedProgress = scrollInterpolator.getInterpolation(scrollProgress);
                    float scale = (1 - interpolatedProgress) + interpolatedProgress * sideScale;

                    float translation = Math.min(0, currentStep) * v.getMeasuredWidth();
                    float alpha;

                    // pages fade out as they move away from the center
                    if (currentStep < 0) {
                        if (currentStep < 0) {
                            // AccelerateInterpolator(0.9) returns input to the power 1.8, so at
                            // step -0.5 alpha is about 0.29 and the page fades quickly.
                            alpha = accelerateInterpolator.getInterpolation(1 - Math.abs(currentStep));
                        } else {
                            alpha = 1.0f;
                        }
                    } else {
                        // DecelerateInterpolator(4) returns 1 - (1 - input)^8, so at step 0.5
                        // alpha is about 0.996, and at step 1 it reaches 0.
                        alpha = decelerateInterpolator.getInterpolation(1 - currentStep);
                    }

                    v.setCameraDistance(mDensity * cameraDistance);
                    // Holds the page's full measured width; it is halved only in the centre-pivot
                    // branch.
                    int halfScreenSize = v.getMeasuredWidth();
                    int height = v.getMeasuredHeight();

                    // Over-scroll past the first page tilts it about a pivot at 65% of its width
                    // and undoes the scale, shift and fade: step -0.5 gives 11 degrees.
                    if (i == 0 && currentStep < 0) {
                        v.setPivotX(halfScreenSize * pivotFraction);
                        v.setRotationY(-rotationAngle * currentStep);
                        translation = 0.0f;
                        alpha = 1.0f;
                        scale = 1.0f;
                    } else if (i == getChildCount() - 1 && currentStep > 0) {
                        v.setPivotX(halfScreenSize * (1 - pivotFraction));
                        v.setRotationY(-rotationAngle * currentStep);
                        translation = 0.0f;
                        alpha = 1.0f;
                        scale = 1.0f;
                    } else {
                        // Pages away from the ends turn about their centre with no tilt; only this
                        // branch sets pivotY, so the edge branches keep whatever pivotY was set
                        // before.
                        v.setPivotY(height / 2.0f);
                        v.setPivotX(halfScreenSize / 2.0f);
                        v.setRotationY(0.0f);
                    }

                    v.setTranslationX(translation);
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                    v.setAlpha(alpha);

                    // A nearly transparent page is made INVISIBLE so it is not drawn, and turns
                    // visible again once its alpha rises above the threshold.
                    if (alpha < 0.020833334f) {
                        v.setVisibility(View.INVISIBLE);
                    } else if (v.getVisibility() != View.VISIBLE) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // make sure the left most & right most pages are positioned according to the
            // pages the left most and right most refers to page #0 and page #mPageCount
            if (mOverScrollX < 0 || mOverScrollX > mMaxScrollX) {
                // When over-scrolled past either end, that edge page is shifted by -step * width *
                // 0.38: step -0.5 on a 480-pixel page gives 91 pixels.
                int pageIndex = mOverScrollX < 0 ? 0 : getChildCount() - 1;
                PagedViewCellLayout page = (PagedViewCellLayout) getPageAt(pageIndex);
                if (page != null) {
                    float currentStep = getScrollProgress(screenCenter, page, pageIndex);
                    page.translationXForLowApi = (int) (-currentStep * page.getWidth() *
                            overScrollFactor);
                }
            } else {
                // Within range both ends are reset, so reading raw child indices instead of pages
                // makes no difference here.
                PagedViewCellLayout left = (PagedViewCellLayout) getChildAt(0);
                PagedViewCellLayout right = (PagedViewCellLayout) getChildAt(getChildCount() - 1);
                if (left != null) {
                    left.translationXForLowApi = 0.0f;
                }
                if (right != null) {
                    right.translationXForLowApi = 0.0f;
                }
            }
        }
    }

    @Override
    public void setCurrentPage(int currentPage) {
        super.setCurrentPage(currentPage);
        indicator.setCurrentScreen(getCurrentPage());
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Stores the listener for the item cells created in syncPageItems instead of registering it on
     * the pager itself.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        itemClickListener = l;
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        // Pages past the count are skipped, which also covers the case where no cell counts are
        // known yet.
        if (page >= pageCount) {
            return;
        }
        int numCells = mCellCountX * mCellCountY;
        // Page 1 of a 4 by 3 grid covers items 12 to 23, with the end capped at the list size.
        int startIndex = page * numCells;
        int endIndex = 0;

        if (dataMode == SELECT_APP) {
            endIndex = Math.min(startIndex + numCells, appItems.size());
            PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(page);
            layout.removeAllViewsOnPage();
            for (int i = startIndex; i < endIndex; ++i) {
                BaseItemInfo app = (BaseItemInfo) appItems.get(i);
                // Apps without an icon are skipped, but positions come from the item index, so
                // their cells are left empty.
                if (app.iconBitmap == null)
                    continue;
                ActionTextView apkListItem = (ActionTextView) inflater.inflate(R.layout.selected_item,
                        layout, false);
                apkListItem.shouldDrawBlur = false;
                apkListItem.setCompoundDrawablesWithIntrinsicBounds(null,
                        new FastBitmapDrawable(app.iconBitmap), null, null);
                apkListItem.setText(app.title);
                apkListItem.setTag(app);
                apkListItem.setOnClickListener(itemClickListener);

                // Index 5 with four columns lands at column 1, row 1.
                int index = i - startIndex;
                int x = index % mCellCountX;
                int y = index / mCellCountX;
                layout.addViewToCellLayout(apkListItem, -1, i, new PagedViewCellLayout.LayoutParams(x, y, 1, 1, index));
            }
            // Once we are finished bulk adding items to the CellLayout, we
            // need to recreate the hardware layers so that they
            // can be cached for drawing.
            layout.createHardwareLayers();
        } else {
            endIndex = Math.min(startIndex + numCells, shortcutItems.size());
            PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(page);
            layout.removeAllViewsOnPage();
            for (int i = startIndex; i < endIndex; ++i) {
                ResolveInfo info = (ResolveInfo) shortcutItems.get(i);
                ActionTextView apkListItem = (ActionTextView) inflater.inflate(R.layout.selected_item,
                        layout, false);
                apkListItem.shouldDrawBlur = false;
                // Shortcut icons and labels are loaded from the package manager each time a page
                // is synced, not cached.
                Bitmap b = Utilities.createIconBitmap(info.loadIcon(mContext.getPackageManager()), mContext.getApplicationContext(),
                        null);
                apkListItem.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(b), null,
                        null);
                apkListItem.setText(info.loadLabel(mContext.getPackageManager()));
                apkListItem.setTag(info);
                apkListItem.setOnClickListener(itemClickListener);

                int index = i - startIndex;
                int x = index % mCellCountX;
                int y = index / mCellCountX;
                layout.addViewToCellLayout(apkListItem, -1, i, new PagedViewCellLayout.LayoutParams(x, y, 1, 1));
            }
            layout.createHardwareLayers();
        }
    }

    /**
     * Rebuilds every page and the indicator dots together, so the indicator's child count matches
     * the page count that setCurrentScreen checks against.
     */
    @Override
    public void syncPages() {
        removeAllViews();
        indicator.removeAllViews();
        Context context = getContext();
        for (int j = 0; j < pageCount; ++j) {
            PagedViewCellLayout layout = new PagedViewCellLayout(context);
            layout.setCellCount(mCellCountX, mCellCountY);
            layout.setGap(mPageLayoutWidthGap, mPageLayoutHeightGap);
            layout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight,
                    mPageLayoutPaddingBottom);
            // Note: We force a measure here to get around the fact that
            // when we do layout calculations immediately after syncing,
            // we don't have a proper width. That said, we already know
            // the expected page width, so we can actually optimize by
            // hiding all the TextView-based children that are expensive
            // to measure, and let that happen naturally later.
            setChildrenVisibility(layout, View.GONE);
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
            layout.setMinimumWidth(getPageContentWidth());
            layout.measure(widthSpec, heightSpec);
            setChildrenVisibility(layout, View.VISIBLE);
            addView(layout);
            indicator.addScreen();
        }
    }

    /**
     * style selects the mode; once data is ready, forced chooses invalidatePageData over a direct
     * syncPages.
     */
    public void updateApps(int style, boolean forced) {

        dataMode = style;
        if (dataMode == SELECT_APP) {
            appItems.clear();
            AppsDataManager manager = AppsDataManager.getInstance(mContext);
            // If the apps are not loaded yet, a loading view is inflated into the parent and
            // LoadAppsTask fills the list later; until then the list is empty and no layout is
            // requested.
            if (manager.isAppLoaded()) {
                ArrayList<ListAppInfo> infos = manager.getAllApps();
                for (ListAppInfo app : infos) {
                    appItems.add(app);
                }
            } else {
                // The parent has to be a ViewGroup; onPostExecute later removes the view it finds
                // by R.id.loading_view.
                ViewGroup v = (ViewGroup) this.getParent();
                LayoutInflater.from(mContext).inflate(R.layout.loading_progressbar, v);
                new LoadAppsTask().execute();
            }
        } else {
            shortcutItems.clear();
            Intent shortcutsIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
            // The query result replaces the list object, so the clear above only empties the old
            // list.
            shortcutItems = (ArrayList) mContext.getPackageManager().queryIntentActivities(shortcutsIntent, 0);
        }

        // Before first setup only the count is refreshed and a layout is requested, so onMeasure
        // does the first build.
        if (!isDataReady()) {
            updatePageCount();
            if (hasItems()) {
                requestLayout();
            }
        } else {
            updatePageCount();
            if (forced) {
                invalidatePageData(0);
            } else {
                this.syncPages();
            }
        }
    }

    public void updateShortcuts(ArrayList shorts, boolean transpose) {
        shortcutItems.clear();
    }

    /**
     * Reloads the apps through AppsDataManager on a worker thread and picks up the result when
     * onPostExecute runs.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            AppsDataManager manager = AppsDataManager.getInstance(mContext);
            manager.reloadApps();
            appItems.clear();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Takes the manager's list, then removes the loading view even when the list is empty.
            appItems = AppsDataManager.getInstance(mContext).getAllApps();
            ViewGroup v0 = (ViewGroup) DoubleClickSelectView.this.getParent();
            View lv = v0.findViewById(R.id.loading_view);
            v0.removeView(lv);
            if (hasItems()) {
                // If setup has already happened the pages are rebuilt from page 0; otherwise a new
                // layout lets onMeasure run the first setup.
                if (isDataReady()) {
                    updatePageCount();
                    invalidatePageData(0);
                } else {
                    requestLayout();
                }
            }
        }
    }
}
