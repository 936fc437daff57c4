package com.calvilor.launcher.ui.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.homeview.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of installed apps to tick, for filling a folder and for the multi-select screen. Each app
 * is a SelectItem; the apps handed in as selected start ticked. A click on an app goes to the
 * container, which toggles the item.
 */
public class SelectAppPagedView extends BaiduViewPagger implements View.OnClickListener {

    /** Item types of the folders this view fills. */
    private static final int TYPE_HOME_FOLDER = 2;
    private static final int TYPE_LIST_FOLDER = 11;

    ArrayList apps;
    ArrayList selectedApps;
    private final ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    private int itemType = -1;
    private int pageCount;
    private int maxCellCountX;
    private int maxCellCountY;
    private final LayoutInflater inflater;
    private Indicator indicator;
    private SelectAppContainer container;

    public SelectAppPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0);
        maxCellCountX = a.getInt(R.styleable.AppsCustomizePagedView_maxAppCellCountX, -1);
        maxCellCountY = a.getInt(R.styleable.AppsCustomizePagedView_maxAppCellCountY, -1);
        a.recycle();
        mFadeInAdjacentScreens = false;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    public void setContainer(SelectAppContainer container) {
        this.container = container;
    }

    public ArrayList getAllItems() {
        return items;
    }

    /**
     * Loads the installed apps in the background and then shows them, with the given items
     * ticked. itemType is the type of the folder being filled (2 home folder, 11 app list folder),
     * or -1 when no folder is involved.
     */
    public void updateApps(List selected, int itemType, boolean force) {
        this.itemType = itemType;
        selectedApps = selected == null ? new ArrayList() : new ArrayList(selected);
        apps = null;
        new AppsLoadTask(this, (byte) 0).execute();
    }

    /** Shows the apps (all installed apps when null) with the selected ones ticked. */
    public void updateApps(List apps, List selected, boolean force) {
        if (apps == null) {
            apps = AppsDataManager.getInstance(getContext()).getAllApps();
        }
        this.apps = new ArrayList(apps);
        selectedApps = selected == null ? new ArrayList() : new ArrayList(selected);
        buildItems();
        updatePageCount();
        if (!isDataReady()) {
            requestLayout();
        } else if (force) {
            invalidatePageData(0);
        } else {
            invalidatePageData(mCurrentPage);
        }
        if (container != null) {
            container.onAppsLoaded();
        }
    }

    private void buildItems() {
        items.clear();
        ArrayList remaining = new ArrayList(selectedApps);
        for (Object o : apps) {
            ListAppInfo app = (ListAppInfo) o;
            // An app already in another app list folder is not offered.
            if (itemType == TYPE_LIST_FOLDER && app.container != -1000L
                    && !selectedApps.contains(app)) {
                continue;
            }
            Object match = findSelected(remaining, app);
            if (match != null) {
                remaining.remove(match);
                items.add(new SelectItem(match, true));
            } else {
                items.add(new SelectItem(app, false));
            }
        }
        // Selected items that match no installed app (e.g. other shortcuts) stay ticked in front.
        for (int i = remaining.size() - 1; i >= 0; i--) {
            items.add(0, new SelectItem(remaining.get(i), true));
        }
    }

    private static Object findSelected(List selected, ListAppInfo app) {
        for (Object o : selected) {
            if (o == app) {
                return o;
            }
            ComponentName cn = null;
            if (o instanceof ListAppInfo) {
                cn = ((ListAppInfo) o).componentName;
            } else if (o instanceof HomeShortcutInfo && ((HomeShortcutInfo) o).intent != null) {
                cn = ((HomeShortcutInfo) o).intent.getComponent();
            }
            if (cn != null && cn.equals(app.componentName)) {
                return o;
            }
        }
        return null;
    }

    public void release() {
        items.clear();
        apps = null;
        selectedApps = null;
        removeAllViews();
    }

    private void updatePageCount() {
        if (mCellCountX == 0 || mCellCountY == 0) {
            pageCount = 0;
            return;
        }
        pageCount = (int) Math.ceil((float) items.size() / (mCellCountX * mCellCountY));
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
        PagedViewCellLayout layout = new ScaledCellLayout(getContext());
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
        if (indicator != null) {
            indicator.removeAllViews();
        }
        for (int i = 0; i < pageCount; i++) {
            PagedViewCellLayout layout = new ScaledCellLayout(getContext());
            layout.setCellCount(mCellCountX, mCellCountY);
            layout.setGap(mPageLayoutWidthGap, mPageLayoutHeightGap);
            layout.setPadding(mPageLayoutPaddingLeft, mPageLayoutPaddingTop, mPageLayoutPaddingRight,
                    mPageLayoutPaddingBottom);
            addView(layout);
            if (indicator != null) {
                indicator.addScreen();
            }
        }
        if (indicator != null && pageCount > 0) {
            indicator.setCurrentScreen(Math.min(mCurrentPage, pageCount - 1));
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
        for (int i = startIndex; i < endIndex; i++) {
            SelectItem item = items.get(i);
            BaseItemInfo info = (BaseItemInfo) item.app;
            Bitmap icon = info instanceof HomeShortcutInfo
                    ? ((HomeShortcutInfo) info).getIcon(getContext()) : info.iconBitmap;
            SelectAppTextView view = (SelectAppTextView) inflater.inflate(R.layout.select_app_multi, layout, false);
            view.shouldDrawBlur = false;
            if (icon != null) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(icon), null, null);
            }
            view.setText(info.title);
            view.setTag(item);
            view.setItemSelected(item.selected);
            view.setOnClickListener(this);
            int index = i - startIndex;
            layout.addViewToCellLayout(view, -1, i,
                    new PagedViewCellLayout.LayoutParams(index % mCellCountX, index / mCellCountX, 1, 1, index));
        }
    }

    @Override
    public void onClick(View v) {
        if (container != null) {
            container.onItemClick(v);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawVisiblePages(canvas);
    }

    @Override
    public void setCurrentPage(int currentPage) {
        super.setCurrentPage(currentPage);
        if (indicator != null) {
            indicator.setCurrentScreen(getCurrentPage());
        }
    }

    @Override
    protected void pageEndMoving() {
        super.pageEndMoving();
        if (indicator != null) {
            indicator.setCurrentScreen(getCurrentPage());
        }
    }

    /** An app to choose: a ListAppInfo or, for a home folder's items, a HomeShortcutInfo. */
    public static class SelectItem {
        public Object app;
        public boolean selected;

        public SelectItem(Object app, boolean selected) {
            this.app = app;
            this.selected = selected;
        }
    }

    /** The screen that shows the view; it handles clicks on the apps. */
    public interface SelectAppContainer {
        void onAppsLoaded();

        void onItemClick(View v);
    }
}
