/*
 * Shows the launcher's edit-mode picker as one horizontal pager with up to four sections in a
 * fixed order: app pages, widget pages, shortcut pages and folder pages. Pages are kept as
 * children in reverse order, so syncPages adds folder pages first and app pages last, and
 * getPageAt/indexToPage flip the index. The first onMeasure that finds items calls onDataReady,
 * which works out the grid, the page counts and the start page, and then asks the pager to
 * rebuild. syncPageItems sends each page to its section's fill method. Clicks, long clicks and
 * changes of section go to a single PageChangeListener.
 */
package com.calvilor.launcher.ui.editview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.ui.common.ActionTextView;
import com.calvilor.launcher.ui.common.DraggableViewPagger;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import android.widget.GridLayout;
import com.calvilor.launcher.ui.common.Page;
import com.calvilor.launcher.ui.common.PagedViewCellLayout;
import com.calvilor.launcher.ui.common.PagedViewGridLayout;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class EditAppsListView extends DraggableViewPagger implements
		View.OnClickListener {
	/**
	 * Page-effect constants read by screenScrolled: the smallest scale a sliding page shrinks to,
	 * the Y rotation in degrees for the end pages, a camera distance that is multiplied by
	 * density, the pre-ICS shift factor for an end page, and the pivot fraction used for rotation.
	 */
	private static float minPageScale = 0.48F;
	private static float rotationDegrees = 22.0F;
	private static float cameraDistance = 6500F;
	private static float translationFactor = 0.38F;
	private static float pivotFraction = 0.65F;
	private int widgetGapX;
	private int widgetGapY;
	private int widgetColumns;
	private int widgetRows;
	private int contentWidth;
	/**
	 * Section of the shown page: 0 apps, 1 widgets, 2 shortcuts, 3 folders. It is set by
	 * showPages, and by setCurrentPage and snapToPage when the section changes.
	 */
	int pageType;
	int appPageCount;
	int folderPageCount;
	int widgetPageCount;
	int shortcutPageCount;
	private PagedViewCellLayout measureLayout;
	/**
	 * Index of an app item whose page should be shown when the data first becomes ready. -1 means
	 * none, and onPageEndMoving resets it to -1.
	 */
	private int pendingItemIndex = -1;
	private EditAppsListView.PageChangeListener pageChangeListener = null;
	/**
	 * Cleared together with cachedPageList each time the pages are rebuilt or emptied.
	 */
	private HashMap cachedPages;
	private ArrayList cachedPageList;
	private ViewManager viewManager;
	private ObjectAnimator openAnimator;
	private int dragItemIndex;
	PageScaleInterpolator scaleInterpolator = new PageScaleInterpolator(0.5F);
	private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(
			0.9F);
	private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(
			4F);
	private final LayoutInflater inflater;
	private int maxCellCountX;
	private int maxCellCountY;
	ArrayList appInfos;
	public ArrayList mWidgets;
	public ArrayList mShortcuts;

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);
	}

	/**
	 * Number of cells on one app or shortcut page. For example, a 4x5 grid gives 20.
	 */
	public int appCountOnePage() {
		return mCellCountX * mCellCountY;
	}

	@Override
	protected boolean beginDragging(View view) {
		if (pageChangeListener != null) {
			return pageChangeListener.onItemLongClick(view, view.getTag());
		} else {
			return true;
		}
	}

	/**
	 * Empties every page and marks each one dirty, so that the pager fills them again the next
	 * time they load. The dirty list ends up with exactly one entry per child.
	 */
	public void clearAllPages() {
		mDirtyPageContent.clear();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			((Page) getPageAt(i)).removeAllViewsOnPage();
			mDirtyPageContent.add(true);
		}
		cachedPages.clear();
		cachedPageList.clear();
	}

	public void clearDatas() {
		if (appInfos != null) {
			appInfos.clear();
		}

	}

	/**
	 * Cancels any running open fade. On ICS and later it also makes the view fully transparent, so
	 * the next fade in showPages starts from 0.
	 */
	public void clearOpenAnim() {
		if (openAnimator != null) {
			openAnimator.cancel();
		}
		if (LauncherApplication.isAboveICS()) {
			this.setAlpha(0.0F);
		}
	}

	/**
	 * Reads styleable indices 0 to 5. The max cell counts default to -1, which onDataReady treats
	 * as no limit. Widget gaps default to 0 and the widget grid defaults to 2 columns by 3 rows.
	 */
	public EditAppsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		appInfos = new ArrayList();
		mWidgets = new ArrayList();
		mShortcuts = new ArrayList();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AppsCustomizePagedView, 0, 0);
		maxCellCountX = a.getInt(0, -1);
		maxCellCountY = a.getInt(1, -1);
		widgetGapX = a.getDimensionPixelSize(2, 0);
		widgetGapY = a.getDimensionPixelSize(3, 0);
		widgetColumns = a.getInt(4, 2);
		widgetRows = a.getInt(5, 3);
		a.recycle();
		// Scratch layout, never added as a child. It is only used to work out cell counts and
		// content width.
		measureLayout = new PagedViewCellLayout(getContext());
		mFadeInAdjacentScreens = false;
	}

	// Page types: 0 apps, 1 widgets, 2 shortcuts, 3 folders.
	private int pageTypeForIndex(int index) {
		// Each test moves the result to the next section once the index passes that section's
		// start. For example, with 2 app pages, 1 widget page and 1 shortcut page, indexes 0 and 1
		// give 0, index 2 gives 1, index 3 gives 2 and index 4 or more gives 3.
		int type = index >= appPageCount ? 1 : 0;
		type = index >= appPageCount + widgetPageCount ? 2 : type;
		return index >= appPageCount + widgetPageCount + shortcutPageCount ? 3 : type;
	}

	private static void setChildrenVisibility(ViewGroup group, int visibility) {
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			group.getChildAt(i).setVisibility(visibility);
		}
	}

	/**
	 * Gives a new page the view's grid, gaps and padding, then measures it within this view's
	 * measured size, at least the shared content width wide.
	 */
	private void setupCellLayout(PagedViewCellLayout layout) {
		layout.setCellCount(mCellCountX, mCellCountY);
		layout.setGap(mPageLayoutWidthGap, mPageLayoutHeightGap);
		layout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
				mPageLayoutPaddingRight, mPageLayoutPaddingBottom);
		// Hide the children while measuring the empty page.
		setChildrenVisibility(layout, View.GONE);
		int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				MeasureSpec.AT_MOST);
		int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
				MeasureSpec.AT_MOST);
		layout.setMinimumWidth(getPageContentWidth());
		layout.measure(widthSpec, heightSpec);
		// Every child is made VISIBLE again after measuring, whatever its visibility was before.
		setChildrenVisibility(layout, View.VISIBLE);
	}

	final boolean hasItems() {
		// Widgets are not counted, so a view that holds only widgets does not trigger onDataReady
		// from onMeasure.
		return !appInfos.isEmpty() || !mShortcuts.isEmpty();
	}

	final void updatePageCounts() {
		// Each section gets the ceiling of items divided by cells per page, with at least one page
		// even when the section is empty. For example, 45 apps on a 4x5 grid give ceil(2.25) = 3
		// pages. A zero cell count gives 0 pages instead, which avoids a division by zero.
		if (mCellCountX != 0 && mCellCountY != 0) {
			shortcutPageCount = Math.max((int) Math.ceil((float) mShortcuts.size()
					/ (mCellCountX * mCellCountY)), 1);
		} else {
			shortcutPageCount = 0;
		}
		if (widgetColumns != 0 && widgetRows != 0) {
			widgetPageCount = Math.max((int) Math.ceil((float) mWidgets.size()
					/ (widgetColumns * widgetRows)), 1);
		} else {
			widgetPageCount = 0;
		}
		if (mCellCountX != 0 && mCellCountY != 0) {
			appPageCount = Math.max((int) Math.ceil((float) appInfos.size()
					/ (mCellCountX * mCellCountY)), 1);
		} else {
			appPageCount = 0;
		}
		// The folder count is only ever cleared here. Otherwise it keeps whatever value it already
		// had.
		if (mCellCountX == 0 || mCellCountY == 0) {
			folderPageCount = 0;
		}
	}

	// Current page, limited to the last page of the current page type's range.
	static int clampPageToType(EditAppsListView view) {
		// Caps the current page at the last index of the range that ends with the current section.
		// For example, with 2 app pages and 1 widget page, pageType 1 caps at 2. Only the upper
		// end is limited. Math.max(0, ...) keeps the cap non-negative when the counts are zero,
		// and an unknown type returns 0.
		int page = 0;
		if (view.pageType == 0) {
			page = Math.min(view.getCurrentPage(), Math.max(0, view.appPageCount - 1));
		} else if (view.pageType == 1) {
			page = Math.min(view.getCurrentPage(),
					Math.max(0, view.appPageCount + view.widgetPageCount - 1));
		} else if (view.pageType == 2) {
			page = Math.min(view.getCurrentPage(), Math.max(0,
					view.appPageCount + view.widgetPageCount + view.shortcutPageCount - 1));
		} else if (view.pageType == 3) {
			page = Math.min(view.getCurrentPage(), Math.max(0, view.appPageCount
					+ view.widgetPageCount + view.shortcutPageCount + view.folderPageCount - 1));
		}
		return page;
	}

	@Override
	protected void determineDraggingStart(android.view.MotionEvent motionevent) {

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() > 0) {
			// Draws the visible pages a second time, on top of the normal child drawing. A bound
			// of -1 means no page is visible, and then nothing more is drawn.
			getVisiblePages(mTempVisiblePagesRange);
			int visibleRangeFirst = mTempVisiblePagesRange[0];
			int visibleRangeLast = mTempVisiblePagesRange[1];
			if (visibleRangeFirst != -1 && visibleRangeLast != -1) {
				long drawingTime = getDrawingTime();
				if (LauncherApplication.isAboveICS()) {
					canvas.save();
					// Clips to the visible window at the current scroll offset. Pages are then
					// drawn from the last visible to the first, so lower page indexes, which are
					// scaled and faded in screenScrolled, end up on top.
					canvas.clipRect(mScrollX, mScrollY, mScrollX + mRight
							- mLeft, mScrollY + mBottom - mTop);
					for (int i = visibleRangeLast; i >= visibleRangeFirst; i--) {
						View page = getPageAt(i);
						drawChild(canvas, page, drawingTime);
					}
					canvas.restore();
				} else {
					for (int i = visibleRangeFirst; i <= visibleRangeLast;i++){
						View layout = getPageAt(i);
						// On older platforms the page shift cannot be set on the view, so the
						// offset stored by screenScrolled is applied by moving the canvas.
						float f = (layout instanceof PagedViewCellLayout) ? 
								((PagedViewCellLayout)layout).translationXForLowApi : 0.0F;
						canvas.save();
						canvas.translate(f, 0.0F);
						drawChild(canvas, layout, drawingTime);
						canvas.restore();
					}
				}
			}
		}
	}

	public int getAppCountOneLine() {
		return mCellCountX;
	}

	public int getDragItemIndex() {
		return dragItemIndex;
	}

	protected int getItemLyout() {
		return R.layout.app_menu_item;
	}

	// Pages are stored in reverse order among the children.
	@Override
	public View getPageAt(int index) {
		// Reverse mapping. With 5 children, page 0 is child 4 and page 4 is child 0. indexToPage
		// uses the same formula, which is its own inverse.
		return getChildAt(getChildCount() - index - 1);
	}

	public int getPageContentWidth() {
		return contentWidth;
	}

	public int getPageType() {
		return pageType;
	}

	@Override
	public int indexToPage(int index) {
		return getChildCount() - index - 1;
	}

	@Override
	protected void init() {
		super.init();
		mCenterPagesVertically = false;
		Context context = getContext();
		Resources ra = context.getResources();
		// The configured integer is a percentage. For example, 50 becomes a slope of 0.5.
		int slope = ra.getInteger(R.integer.config_pagedTouchSlopSlope);
		float slopeF = (float) slope / 100F;
		setDragSlopeThreshold(slopeF);
		// The hosting context must be a Launcher, or this cast fails.
		viewManager = ((Launcher) context).getViewManager();
		cachedPages = new HashMap();
		cachedPageList = new ArrayList(1);
	}

	public boolean isFolderPage() {
		// True for any page at or after the start of the folder section.
		return mCurrentPage >= appPageCount + widgetPageCount + shortcutPageCount;
	}

	@Override
	public void onClick(View v) {
		if (pageChangeListener != null) {
			// The tag is whatever the fill method stored: a ListAppInfo, a ResolveInfo or a
			// ListWidgetInfo.
			pageChangeListener.onItemClick(v, v.getTag());
		}
	}

	protected void onDataReady(int width, int height) {
		int maxCellWidth;
		// A negative configured maximum means no limit on that axis.
		if (maxCellCountX >= 0) {
			maxCellWidth = Math.min(Integer.MAX_VALUE, maxCellCountX);
		} else {
			maxCellWidth = Integer.MAX_VALUE;
		}
		int maxCellHeight;
		if (maxCellCountY >= 0) {
			maxCellHeight = Math.min(Integer.MAX_VALUE, maxCellCountY);
		} else {
			maxCellHeight = Integer.MAX_VALUE;
		}
		measureLayout.setGap(mPageLayoutWidthGap, mPageLayoutHeightGap);
		measureLayout.setPadding(mPageLayoutPaddingLeft,
				mPageLayoutPaddingTop, mPageLayoutPaddingRight,
				mPageLayoutPaddingBottom);
		measureLayout.calculateCellCount(width, height, maxCellWidth,
				maxCellHeight);
		// The column count is fixed at 4, and only the row count comes from the measured layout.
		mCellCountX = 4;
		mCellCountY = measureLayout.getCellCountY();
		updatePageCounts();
		int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				MeasureSpec.AT_MOST);
		int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
				MeasureSpec.AT_MOST);
		measureLayout.measure(widthSpec, heightSpec);
		contentWidth = measureLayout.getContentWidth();
		// Opens on the page that holds the pending app item. For example, index 25 on a 4x5 grid
		// gives page 25 / 20 = 1. An index that is missing or out of range gives page 0.
		int page = pendingItemIndex;
		if (page >= 0 && page < appInfos.size()) {
			page = page / (mCellCountX * mCellCountY);
		} else {
			page = 0;
		}
		invalidatePageData(Math.max(0, page), false);
	}

	@Override
	public boolean onLongClick(View view) {
		return super.onLongClick(view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Runs the data setup only once, on the first measure where items exist. The measured size
		// is stored first, because onDataReady reads getMeasuredWidth/Height.
		if (!isDataReady() && hasItems()) {
			setDataIsReady();
			setMeasuredDimension(width, height);
			onDataReady(width, height);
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
		pendingItemIndex = -1;
	}

	@Override
	protected void overScroll(float f) {
		acceleratedOverScroll(f);
	}

	public void reloadData(boolean refresh) {
		// Moves to the first page before the asynchronous reload, so the pages near page 0 are
		// loaded first.
		setCurrentPage(0);
		loadAssociatedPages(0, true);
		updateData(refresh);
	}

	@Override
	public void screenScrolled(int screenCenter) {
		// On ICS and later, each page gets a progress value relative to the screen center. Only
		// negative progress scales, shifts and accelerate-fades the page. For example, at progress
		// -0.5 the page moves left by half its width and its scale is 1 - 0.52 * f(0.5). Positive
		// progress keeps scale 1 and uses the decelerate fade instead.
		if (LauncherApplication.isAboveICS()) {
			int scrollX = mScrollX;
			for (int i = 0; i < getChildCount(); i++) {
				View page = getPageAt(i);
				if (page != null) {
					float scrollProgress = getScrollProgress(screenCenter,page, i);
					float minScale = 1.0F - (1.0F - minPageScale)
							* scaleInterpolator.getInterpolation(Math.abs(Math.min(scrollProgress, 0.0F)));
					
					float translationX = Math.min(0.0F, scrollProgress) * page.getMeasuredWidth();
					float alpha;
					if (scrollProgress < 0.0F) {
						if (scrollProgress < 0.0F) {
							alpha = accelerateInterpolator.getInterpolation(1.0F - Math.abs(scrollProgress));
						} else {
							alpha = 1.0F;
						}
					} else {
						alpha = decelerateInterpolator.getInterpolation(1.0F - scrollProgress);
					}
					page.setCameraDistance(mDensity * cameraDistance);
					int pageWidth = page.getMeasuredWidth();
					page.getMeasuredHeight();
					// The first page with negative progress, and the last page with positive
					// progress, are not scaled or faded but turned about Y. For example, progress
					// 0.5 on the last page gives -11 degrees around a pivot at 35% of the width.
					if (i == 0 && scrollProgress < 0.0F) {
						minScale = 1.0F;
						alpha = 1.0F;
						translationX = 0.0F;
						page.setPivotX(pageWidth * pivotFraction);
						page.setRotationY(-rotationDegrees * scrollProgress);
					} else if (i == getChildCount() - 1 && scrollProgress > 0.0F) {
						translationX = 0.0F;
						minScale = 1.0F;
						alpha = 1.0F;
						page.setPivotX(pageWidth * (1.0F - pivotFraction));
						page.setRotationY(-rotationDegrees * scrollProgress);
					}else {
						page.setPivotY((pageWidth * 3) / 25);
						page.setPivotX(pageWidth / 2.0F);
						page.setRotationY(0.0F);
					}
					page.setTranslationX(translationX);
					page.setScaleX(minScale);
					page.setScaleY(minScale);
					page.setAlpha(alpha);
					// Pages that are almost transparent are hidden so that they are not drawn.
					if (alpha < 0.01F) {
						page.setVisibility(View.INVISIBLE);
					} else if (page.getVisibility() != View.VISIBLE) {
						page.setVisibility(View.VISIBLE);
					}

				}
			}
		} else if (mOverScrollX < 0 || mOverScrollX > mMaxScrollX) {
			// Before ICS, and only while scrolled past either end, the end page stores a shift of
			// -(progress * width * 0.38). For example, a 400 px page at progress 0.5 gets -76, and
			// dispatchDraw applies it.
			int whichPage = 0;
			if (mOverScrollX < 0) {
				whichPage = 0;
			} else {
				whichPage = getChildCount() - 1;
			}
			PagedViewCellLayout cl = (PagedViewCellLayout) getPageAt(whichPage);
			if (cl != null) {
				float scrollProgress = getScrollProgress(screenCenter, cl,
						whichPage);
				cl.translationXForLowApi = (int) (-(scrollProgress
						* cl.getWidth() * translationFactor));
				int scrollX = mScrollX;
				float translationX = cl.translationXForLowApi;
			}

		} else {
			// Back within range, the offsets of both end children are set to zero so no shift is
			// left over.
			PagedViewCellLayout first = (PagedViewCellLayout) getChildAt(0);
			PagedViewCellLayout last = (PagedViewCellLayout) getChildAt(getChildCount() - 1);
			if (first != null)
				first.translationXForLowApi = 0.0F;
			if (last != null)
				last.translationXForLowApi = 0.0F;
			int scrollX = mScrollX;
		}
	}

	@Override
	public void setCurrentPage(int currentPage) {
		int oldPage = mCurrentPage;
		super.setCurrentPage(currentPage);
		int newPage = mCurrentPage;
		// Tells the listener only when the move crosses into a different section. pageType is
		// updated in the same branch, so both happen only while a listener is set.
		if (oldPage != newPage && pageTypeForIndex(oldPage) != pageTypeForIndex(newPage)
				&& pageChangeListener != null) {
			pageChangeListener.onPageTypeChanged(pageTypeForIndex(newPage));
			pageType = pageTypeForIndex(newPage);
		}
	}

	public void setDragItemIndex(int dragItemIndex) {
		this.dragItemIndex = dragItemIndex;
	}

	public void setListener(EditAppsListView.PageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void showPages(int type, boolean flag) {
		// Shows both arrows, then hides the left one for the app section, which starts at page 0.
		// The other types jump to the first page of their section.
		viewManager.getEditView().getEdit_applist_left().setVisibility(View.VISIBLE);
		viewManager.getEditView().getEdit_applist_right().setVisibility(View.VISIBLE);
		pageType = type;
		int page = 0;
		switch (type) {
		default:
			break;
		case 1:
			page = appPageCount;
			break;
		case 2:
			page = appPageCount + widgetPageCount;
			break;
		case 3:
			page = appPageCount + widgetPageCount + shortcutPageCount;
			break;
		case 0:
			viewManager.getEditView().getEdit_applist_left()
					.setVisibility(View.INVISIBLE);
			break;
		}
		// Stops any scroll in progress first, so that an unfinished scroll does not carry the view
		// away from the page chosen here.
		if (!mScroller.isFinished()) {
			mNextPage = -1;
			mScroller.abortAnimation();
			pageEndMoving();
		}
		setCurrentPage(page);
		loadAssociatedPages(mCurrentPage);
		// When asked, fades the view in from alpha 0 to 1 over 500 ms on ICS and later, using a
		// hardware layer if the view is accelerated.
		if (flag) {
			if (LauncherApplication.isAboveICS()) {
				if (isHardwareAccelerated()) {
					setLayerType(View.LAYER_TYPE_HARDWARE, null);
				}
				clearOpenAnim();
				openAnimator = ObjectAnimator.ofFloat(this, "alpha",
						new float[] { 1.0F });
				openAnimator.setDuration(500L);
				openAnimator.addListener(new LayerTypeResetListener(this));
				openAnimator.start();
			}
		}

	}

	@Override
	protected void snapToPage(int whichPage, int delta, int duration) {
		// Hides the left arrow on the first page and the right arrow on the last page.
		if (whichPage == 0) {
			viewManager.getEditView().getEdit_applist_left()
					.setVisibility(View.INVISIBLE);
		} else {
			viewManager.getEditView().getEdit_applist_left()
					.setVisibility(View.VISIBLE);
		}
		if (whichPage == getPageCount() - 1) {
			viewManager.getEditView().getEdit_applist_right()
					.setVisibility(View.INVISIBLE);
		} else {
			viewManager.getEditView().getEdit_applist_right()
					.setVisibility(View.VISIBLE);
		}
		// Compares the target with the page shown now, so the section change is reported before
		// the scroll starts.
		if (pageTypeForIndex(whichPage) != pageTypeForIndex(mCurrentPage)
				&& pageChangeListener != null) {
			pageChangeListener.onPageTypeChanged(pageTypeForIndex(whichPage));
			pageType = pageTypeForIndex(whichPage);
		}
		super.snapToPage(whichPage, delta, duration);
	}

	public void syncAppsPageItems(int page, boolean immediate) {
		// Takes the slice of apps for this page, and the last page may be short. Apps without an
		// icon bitmap are skipped, but the position still comes from i - startIndex, so they leave
		// an empty cell. For example, with 4 columns, slot 6 goes to column 2, row 1.
		int offset = mCellCountX * mCellCountY * page;
		int numItemsPerPage = mCellCountX * mCellCountY;
		int numApps = appInfos.size();
		int startIndex = offset;
		int endIndex = Math.min(startIndex + numItemsPerPage, numApps);
		PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(page);
		layout.removeAllViewsOnPage();
		ArrayList items = new ArrayList();
		for (int i = startIndex; i < endIndex; i++) {
			ListAppInfo info = (ListAppInfo) appInfos.get(i);
			if (info.iconBitmap != null) {
				ActionTextView item = (ActionTextView) inflater.inflate(getItemLyout(), layout, false);
                    item.shouldDrawBlur = false;
                    FastBitmapDrawable iconDrawable = new FastBitmapDrawable(info.iconBitmap);
                    item.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
                    item.setCompoundDrawablePadding(6);
                    item.setText(info.title);
                    item.setTag(info);
                    item.setOnClickListener(this);
                    item.setOnLongClickListener(this);
                    PagedViewCellLayout.LayoutParams params = new PagedViewCellLayout.LayoutParams((i - startIndex)
                            % mCellCountX , (i - startIndex) / mCellCountX, 1, 1, i - startIndex);
                    layout.addViewToCellLayout(item, -1, i, params);
                    items.add(info);
			}
		}
		// Runs after every cell is added, so the layers cover the finished page.
		layout.createHardwareLayers();

	}

	public void syncFoldersPageItems(int page, boolean immediate) {
	}

	@Override
	public void syncPageItems(int page, boolean immediate) {
		// Turns a global page index into an index within its section. For example, with 2 app
		// pages, 1 widget page and 1 shortcut page, page 3 becomes shortcut page 0.
		if (page < appPageCount) {
			syncAppsPageItems(page, immediate);
		} else if (page < appPageCount + widgetPageCount) {
			syncWidgetPageItems(page - appPageCount, immediate);
		} else if (page < appPageCount + widgetPageCount + shortcutPageCount) {
			syncShortcutsPageItems(page - appPageCount - widgetPageCount,
					immediate);
		} else {
			syncFoldersPageItems(page - (appPageCount + widgetPageCount)
					- shortcutPageCount, immediate);
		}
	}

	@Override
	public void syncPages() {
		// Rebuilds all children from the current counts. Because pages are stored in reverse,
		// adding folders first and apps last puts app pages at the lowest page indexes.
		cachedPages.clear();
		cachedPageList.clear();
		removeAllViews();
		Context context = getContext();
		for (int i = 0; i < folderPageCount; i++) {
			PagedViewCellLayout layout = new PagedViewCellLayout(context);
			setupCellLayout(layout);
			addView(layout);
		}

		for (int i = 0; i < shortcutPageCount; i++) {
			PagedViewCellLayout layout = new PagedViewCellLayout(context);
			setupCellLayout(layout);
			addView(layout);
		}

		for (int i = 0; i < widgetPageCount; i++) {
			// Widget pages are grid layouts sized by the widget columns and rows, and they fill
			// the pager (-1 params).
			PagedViewGridLayout layout = new PagedViewGridLayout(context,
					widgetColumns, widgetRows);
			layout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop,
					mPageLayoutPaddingRight, mPageLayoutPaddingBottom);
			int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
					MeasureSpec.AT_MOST);
			int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
					MeasureSpec.AT_MOST);
			layout.setMinimumWidth(getPageContentWidth());
			layout.measure(widthSpec, heightSpec);
			addView(layout,
					new PagedViewGridLayout.LayoutParams(-1, -1));
		}

		for (int i = 0; i < appPageCount; i++) {
			PagedViewCellLayout layout = new PagedViewCellLayout(context);
			setupCellLayout(layout);
			addView(layout);
		}

	}

	public void syncShortcutsPageItems(int page, boolean immediate) {
		int offset = mCellCountX * mCellCountY * page;
		int itemsPerPage = mCellCountX * mCellCountY;
		PackageManager pm = mContext.getPackageManager();
		int shortCutCount = mShortcuts.size();
		int startIndex = offset;
		int endIndex = Math.min(startIndex + itemsPerPage, shortCutCount);
		// Shortcut pages come after the app and widget sections.
		PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(appPageCount
				+ page + widgetPageCount);
		layout.removeAllViewsOnPage();
		for (int i = startIndex; i < endIndex; i++) {

			ResolveInfo info = (ResolveInfo) mShortcuts.get(i);
			// Entries from this one package are skipped, and their cell is left empty.
			if (info.activityInfo.packageName
					.equalsIgnoreCase("com.baidu.BaiduMap")) {
				continue;
			}
			ActionTextView item = (ActionTextView)inflater.inflate(getItemLyout(), layout, false);
            item.shouldDrawBlur = false;
            // Each icon is loaded from the package manager and turned into a bitmap every time the
            // page is filled.
            Bitmap bitmap = Utilities.createIconBitmap(info.loadIcon(pm), mContext.getApplicationContext(), null);
            FastBitmapDrawable iconDrawable = new FastBitmapDrawable(bitmap);
            item.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            item.setCompoundDrawablePadding(6);
            item.setText(info.loadLabel(pm));
            item.setTag(info);
            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
            PagedViewCellLayout.LayoutParams params = new PagedViewCellLayout.LayoutParams((i - startIndex)
                    % mCellCountX  , (i - startIndex) / mCellCountX, 1, 1);
            layout.addViewToCellLayout(item, -1, i, params);

		}
		layout.createHardwareLayers();
	}

	public void syncWidgetPageItems(int page, boolean immediate) {
		int itemsPerPage = widgetColumns * widgetRows;
		ArrayList items = new ArrayList();
		// Splits the usable area evenly. For example, content width 720, padding 20 and 20, 2
		// columns and gap 10 give (720 - 40 - 10) / 2 = 335 px per cell. The height is worked out
		// the same way from the measured height and the rows.
		int contentWidth = measureLayout.getContentWidth()
				- mPageLayoutPaddingLeft - mPageLayoutPaddingRight
				- ((widgetColumns - 1) * widgetGapX);
		int cellWidth = contentWidth / widgetColumns;
		int contentHeight = getMeasuredHeight() - mPageLayoutPaddingTop
				- mPageLayoutPaddingBottom - ((widgetRows - 1) * widgetGapY);
		int cellHeight = contentHeight / widgetRows;
		int offset = page * itemsPerPage;
		int start = offset;
		int end = Math.min(offset + itemsPerPage, mWidgets.size());
		for (int i = start; i < end; i++) {
			items.add(mWidgets.get(i));
		}
		// Widget pages come straight after the app pages.
		PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(appPageCount
				+ page);
		layout.setColumnCount(layout.getCellCountX());
		for (int i = 0; i < items.size(); i++) {
			// Entries that are not ListWidgetInfo are skipped but keep their slot.
			if (items.get(i) instanceof ListWidgetInfo) {
				ListWidgetInfo item = (ListWidgetInfo) items.get(i);
				PagedViewWidget widget = (PagedViewWidget) inflater.inflate(
						R.layout.edit_item_add, layout, false);
				widget.applyFromBaiduWidgetInfo(item, -1, new int[] {item.spanX, item.spanY});
				widget.setTag(item);
				widget.setOnClickListener(this);
				widget.setOnLongClickListener(this);
				widget.loadPreview();
				int x = i % widgetColumns;
				int y = i / widgetColumns;
				// The first spec is the row and the second is the column. Gaps are added as left
				// and top margins only after the first column or row, so the outer edges have
				// none.
				GridLayout.LayoutParams glp = new GridLayout.LayoutParams(GridLayout.spec(y, GridLayout.LEFT), GridLayout.spec(x, GridLayout.TOP));
				glp.width = cellWidth;
				glp.height = cellHeight;
				glp.setGravity(Gravity.TOP | Gravity.LEFT);
				if(x > 0){
					glp.leftMargin = widgetGapX;
				}
				if(y > 0){
					glp.topMargin = widgetGapY;
				}
				layout.addView(widget, glp);
				layout.createHardwareLayer();
			}
		}

	}

	/**
	 * Starts a new asynchronous load on each call.
	 */
	public void updateData(boolean force) {
		(new AppsLoadTask(this, force)).execute(new Void[0]);
	}

    /**
     * Callbacks for the host. onItemLongClick returns whether a drag should start, and
     * onPageTypeChanged receives the new section number, 0 to 3.
     */
    public interface PageChangeListener {

        boolean onItemLongClick(View view, Object obj);

        void onItemClick(View view, Object obj);

        void onPageTypeChanged(int i);
    }
}
