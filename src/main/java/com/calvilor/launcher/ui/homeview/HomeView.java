/*
 * Hosts the launcher's home screen: a Workspace of CellLayout pages plus a DockBar, filled with
 * shortcuts, folders, system app widgets and widgets described by ListWidgetInfo. On attach and on
 * refresh it empties the pages, loads the stored HomeItemInfo list from HomeDataManager in a
 * background AsyncTask, and posts a bind that turns each item into a view and places it on its
 * page or in the dock. Items the user adds are written to HomeDataManager before their view is
 * placed with Workspace.addInScreen. Widgets that may need a configuration activity keep their
 * target in the pending fields until the matching complete method runs. Data-change callbacks are
 * posted to the UI thread and dropped while mDataLoaded is false or mWorkSpaceLocked is true, that
 * is, while a reload is in flight.
 */
package com.calvilor.launcher.ui.homeview;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.app.LauncherPreference;
import com.calvilor.launcher.app.ThemeChangeReceiver.HomeViewDataChangeListener;
import com.calvilor.launcher.business.BusinessManager;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.AppsDataManager.AppChangeListener;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.HomeDataManager.HomeDataChangeListener;
import com.calvilor.launcher.data.item.HomeAppWidgetInfo;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.HomeViewAnimationPara;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.operation.store.StoreActivity;
import com.calvilor.launcher.thememanager.ui.BaiduThemeActivity;
import com.calvilor.launcher.thememanager.ui.BaiduWallpaperActivity;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.editview.EditView;
import com.calvilor.launcher.ui.folder.Folder;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.ui.folder.UserFolder;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.IBaseView.SwitchData;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.widget.baidu.BaiduWidgetHostView;
import com.calvilor.launcher.ui.widget.baidu.quicklauncher.QuickLauncherMananger;
import com.calvilor.launcher.ui.widget.system.AppWidgetResizeFrame;
import com.calvilor.launcher.ui.widget.system.LauncherAppWidgetHostView;
import com.calvilor.launcher.update.UpdateManager;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeView is a screen in which contains the folder icons,
 * application launcher shortcuts, widget icons, and dock bar
 * 
 * Many responses to user actions are implemented here
 */
public class HomeView extends FrameLayout implements View.OnClickListener, 
        View.OnLongClickListener, HomeViewDataChangeListener, 
        AppChangeListener, HomeDataChangeListener, IBaseView{

    /**
     * the cell coordinates found by the last slot search
     */
    int[] cellCoords = new int[2];
    
    /**
     * indicates whether the data of HomeView is loaded successfully
     */
    boolean mDataLoaded = false;
    
    /**
     * whether the Workspace is being locked
     */
    boolean mWorkSpaceLocked = false;
    
    /**
     * Baidu widget which is waiting to be added
     */
    private ListWidgetInfo mPendingBaiduWidget;
    
    /**
     * Target of a pending ListWidgetInfo widget, as {-1, screen, cellX, cellY}; only indexes 1 to
     * 3 are read. null means no slot has been chosen, which makes completeAddBaiduWidget search
     * for one. That method sets the field back to null on every return.
     */
    private int[] mPendingBaiduSlot = new int[4];
    
    /**
     * Target of a system app widget between addAppWidget and completeAddAppWidget(), as
     * {appWidgetId, screen, cellX, cellY}. completeAddAppWidget() sets it to null after placing
     * the widget, so a repeated call returns at its first check.
     */
    private int[] mPendingAppWidgetSlot = new int[4];
    
    /**
     * mWorkspace holds the screens for user to drag and drop
     */
    Workspace mWorkspace;
    
    /**
     * @see ViewManager
     */
    ViewManager mViewManager;
    
    /**
     * dock bar which holds the function keys for user
     * to launch activities
     */
    public DockBar mDockBar;
    
    /**
     * indicates whether the view has been attached to window
     */
    private boolean mIsAttached = false;

    /**
     * Read once when the instance is built, after the View constructor has stored the context, so
     * it stays fixed for this instance; completeAddAppWidget() uses it to choose the landscape
     * padding.
     */
    private final boolean mIsLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    
    public HomeView(Context context) {
        super(context);
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getID() {
        return R.id.home;
    }

    public static long startTime;
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LogEx.method();

        // The child lookups and page creation happen here because findViewById only finds children
        // once the layout has been inflated. Later methods dereference the mWorkspace and mDockBar
        // set here.
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mWorkspace.setHapticFeedbackEnabled(false);
        
        Indicator indicator = (Indicator) findViewById(R.id.home_indicator);
        mWorkspace.setIndicator(indicator);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Creates one empty page per configured screen. reloadHomeData later compares the page
        // count with the same screenCount to choose between clearing the pages and calling
        // resetScreens.
        for (int i = 0; i < LauncherPreferenceHelper.screenCount; i++) {
            mWorkspace.addView(inflater.inflate(R.layout.workspace_screen, null));
        }

        // Taps and long presses on the workspace background reach onClick and onLongClick below;
        // onLongClick can turn a long press on an empty cell into a switch to the edit view.
        mWorkspace.setOnClickListener(this);
        mWorkspace.setOnLongClickListener(this);
        mDockBar = (DockBar) findViewById(R.id.dockbar);
        mWorkspace.setDockbar(mDockBar);

    }

    /**
     * Method that binds the new home data to the workspace.
     * 
     * @param homeItems The item list.
     * @param clearBeforeBind whether the workspace should be cleared before
     * binding new data
     */
    final synchronized void refreshItems(ArrayList<HomeItemInfo> homeItems, 
            boolean clearBeforeBind) {
        LogEx.method();
        // synchronized only covers the posting; the bind itself runs later on the UI thread as a
        // HomeItemsBindTask, after the messages already queued.
        post(new HomeItemsBindTask(clearBeforeBind, homeItems));
    }
    
    public boolean isWorkSpaceLocked() {
        return mWorkSpaceLocked;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogEx.method();
        // mIsAttached is only read by the delayed layout request in reloadHomeData.
        mIsAttached = true;
        
        // bLoadNewTheme ends up false whatever its value was, as onHomeViewDataChanged also does.
        if (LauncherApplication.bLoadNewTheme) {
            LauncherApplication.bLoadNewTheme = false;
        }

        // Both flags make onHomeDataChanged drop incoming changes until
        // HomeDataLoadTask.onPostExecute clears them, because the reload brings in the stored data
        // anyway.
        mDataLoaded = false;
        mWorkSpaceLocked = true;
        
        LogEx.i("HomeView","onAttachedToWindow");

        reloadHomeData();
    }
    
    /**
     * reload the home data to the workspace.
     */
    private void reloadHomeData() {
        
        // Skipped when inflation has not yet set mWorkspace; the load below still runs.
        if (mWorkspace != null) {
            
            int childCount = mWorkspace.getChildCount();
            
            // With exactly screenCount pages, each page loses its children but stays in place;
            // with any other count the pages are rebuilt by resetScreens. Example: screenCount 5
            // and 7 pages, for instance after moveItemToFreeSlot appended pages, goes to
            // resetScreens.
            if (childCount == LauncherPreferenceHelper.screenCount) {
                
                for (int i = 0; i < childCount; i++) {
                    ((ViewGroup) mWorkspace.getChildAt(i)).removeAllViewsInLayout();
                }
                
            } else {
                
                mWorkspace.resetScreens();
            
            }
        }
        
        // Each call starts a fresh HomeDataLoadTask and nothing cancels an earlier one, so two
        // reloads close together both bind their results, each one emptying the pages first.
        new HomeDataLoadTask().execute(0);
        
        // request a new layout in case the load task finished before
        // the first layout pass
        postDelayed(new Runnable() {
            
            public void run() {
                // reloadHomeData can also run from onHomeViewRefresh or onHomeViewDataChanged
                // before the view was first attached; the layout request is then skipped.
                if (!mIsAttached) {
                    return;
                }
                mWorkspace.requestLayout();
            }
        }, 10L);
    }
    
    /**
     * AsyncTask which is used to load the home data from database.
     */
    private class HomeDataLoadTask extends AsyncTask<Integer, Void, ArrayList<HomeItemInfo>> {

        @Override
        protected ArrayList<HomeItemInfo> doInBackground(Integer... params) {
            // Runs on a worker thread. This method fills a new list through HomeDataManager and
            // touches no view itself; the list is handed to onPostExecute, which runs on the UI
            // thread.
            LogEx.e("HomeView", "begin load home data");
            final ArrayList<HomeItemInfo> homeItems = 
                new ArrayList<HomeItemInfo>();
            // getAllHomeDatas fills homeItems in place; the list is returned as it is, empty if
            // nothing was added.
            HomeDataManager.getInstance(getContext()).getAllHomeDatas(mViewManager, homeItems);
            return homeItems;
        }

        @Override
        protected void onPostExecute(ArrayList<HomeItemInfo> homeItems) {
            LogEx.i("HomeView","refresh mDataLoaded = true");
            // The flags are cleared before binding, but binding itself is posted, so an update
            // that arrives between them, or the bind of an overlapping reload, can reach the
            // workspace first: the bind empties the pages before it adds the items.
            mDataLoaded = true;
            mWorkSpaceLocked = false;
            
            // clearBeforeBind is true, so the bind empties every page again right before adding,
            // and views placed between reloadHomeData and the bind are replaced by the loaded
            // list.
            refreshItems(homeItems, true);
        }
    }

    /**
     * Binds the given home items to the workspace screens.
     */
    private class HomeItemsBindTask implements Runnable {
        /**
         * Whether run() empties every page before placing mItems; the load task passes true.
         */
        private final boolean mClearBeforeBind;
        /**
         * Items to place, in list order; an item whose container is -200L goes to the dock, any
         * other to a workspace page.
         */
        private final ArrayList<HomeItemInfo> mItems;

        public HomeItemsBindTask(boolean clearBeforeBind, ArrayList<HomeItemInfo> items) {
            mClearBeforeBind = clearBeforeBind;
            mItems = items;
        }

        /**
         * Runs on the UI thread through post, so it may run after later changes were already
         * applied. Items are placed in list order; an item without a stored screen is first moved
         * by moveItemToFreeSlot and then placed using its screen and cell fields.
         */
        public void run() {
            if (mClearBeforeBind) {
                for (int i = 0; i < mWorkspace.getChildCount(); i++) {
                    ((ViewGroup) mWorkspace.getChildAt(i)).removeAllViewsInLayout();
                }
            }
            // Dock items (container -200) go to the dock bar in one list after the loop.
            ArrayList dockBarItems = new ArrayList();
            for (HomeItemInfo item : mItems) {
                if (item.container == -200L) {
                    dockBarItems.add(item);
                    continue;
                }
                if (item.screen < 0) {
                    // items without a stored screen go to the first free slot
                    moveItemToFreeSlot(item);
                }
                // Shortcuts and folders always occupy one cell; widgets are placed by the bind
                // helpers with their stored spanX and spanY. Items of any other HomeItemInfo
                // subtype are skipped.
                if (item instanceof HomeShortcutInfo) {
                    mWorkspace.addInScreen(createShortcut((HomeShortcutInfo) item), item.screen,
                            item.cellX, item.cellY, 1, 1);
                } else if (item instanceof HomeFolderInfo) {
                    mWorkspace.addInScreen(createFolder((HomeFolderInfo) item), item.screen,
                            item.cellX, item.cellY, 1, 1);
                } else if (item instanceof HomeAppWidgetInfo) {
                    bindAppWidget((HomeAppWidgetInfo) item);
                } else if (item instanceof HomeBaiduWidgetInfo) {
                    bindBaiduWidget((HomeBaiduWidgetInfo) item);
                }
            }
            // An empty dock still gets its add button; a bind without dock items leaves the dock.
            if (!dockBarItems.isEmpty() || mDockBar.getChildCount() == 0) {
                mDockBar.setItems(dockBarItems);
            }
            // Runs after each bind, so the delayed flag update is scheduled at most once per bind
            // and only while the flag is still unset.
            notifyFreeHomeIfNeeded();
        }
    }

    /**
     * Creates the host view of a stored app widget and adds it to its screen.
     */
    void bindAppWidget(HomeAppWidgetInfo info) {
        Workspace workspace = mWorkspace;
        int appWidgetId = info.appWidgetId;
        // getAppWidgetInfo may return null for an id that is no longer bound. Such a widget is
        // skipped, as bindBaiduWidget skips a widget that fails to bind.
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(getContext())
                .getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo == null) {
            return;
        }
        // The provider's package name is copied onto the item, the host view is created from the
        // host held by the view manager, and the view is tagged with its item, as shortcut and
        // folder views are.
        info.packageName = appWidgetInfo.provider.getPackageName();
        info.hostView = mViewManager.getAppWidgetHost().createView(getContext(), appWidgetId, appWidgetInfo);
        info.hostView.setAppWidget(appWidgetId, appWidgetInfo);
        info.hostView.setTag(info);
        workspace.addInScreen(info.hostView, info.screen, info.cellX, info.cellY, info.spanX, info.spanY, false);
    }

    /**
     * Inflates a stored Baidu widget and adds it to its screen.
     */
    void bindBaiduWidget(HomeBaiduWidgetInfo info) {
        Workspace workspace = mWorkspace;
        int baiduWidgetId = info.baiduWidgetId;
        // The widget definition is looked up by id in AppsDataManager; an id without a definition
        // adds nothing.
        ListWidgetInfo widgetInfo = AppsDataManager.getInstance(getContext()).getWidgetByID(baiduWidgetId);
        try {
            if (widgetInfo != null) {
                BaiduWidgetHostView widget = new BaiduWidgetHostView(getContext());
                widget.setTag(info);
                // info.empty selects the definition's emptyLayout instead of its layout;
                // completeAddBaiduWidget sets the flag when the activity named by dependentOn
                // cannot be found.
                if (info.empty) {
                    LayoutInflater.from(getContext()).inflate(widgetInfo.emptyLayout, widget);
                } else {
                    LayoutInflater.from(getContext()).inflate(widgetInfo.layout, widget);
                }
                // The view is placed before onBind, so onBind runs with the view already in its
                // page; an exception from inflation, placement or onBind ends this item only.
                workspace.addInScreen(widget, info.screen, info.cellX, info.cellY, info.spanX, info.spanY, false);
                widget.onBind(info);
            }
        } catch (Exception e) {
            // a widget which fails to bind is skipped
        }
    }

    /**
     * Moves the item to the first free slot starting from the default screen,
     * adding screens when needed.
     */
    private void moveItemToFreeSlot(HomeItemInfo info) {
        LogEx.method();
        // The search starts at defaultScreen, not at page 0, and stops after page index 8.
        // Example: defaultScreen 2 with 5 pages checks pages 2, 3 and 4, then appends pages 5, 6,
        // 7 and 8 one at a time until one has room.
        int screen = LauncherPreferenceHelper.defaultScreen;
        int childCount = mWorkspace.getChildCount();
        for (; screen < 9; screen++) {
            // screen grows by one per step, so a single appended page is enough to make
            // getChildAt(screen) valid.
            if (screen >= childCount) {
                mWorkspace.addScreen();
                childCount++;
            }
            // getSlotForSpan writes the free cell into the shared cellCoords field, and the
            // database move uses those coordinates. If no page up to index 8 has room, the item is
            // not moved, though pages appended during the search remain.
            if (((CellLayout) mWorkspace.getChildAt(screen)).getSlotForSpan(cellCoords, info.spanX, info.spanY)) {
                HomeDataManager.getInstance(getContext())
                        .moveItemInDatabase(info, info.container, screen, cellCoords[0], cellCoords[1]);
                break;
            }
        }
    }

    void notifyFreeHomeIfNeeded() {
        // The flag is set three seconds after the bind, and only if it was unset when the bind
        // finished.
        if (!LauncherPreferenceHelper.hasNotifyFreehome) {
            postDelayed(new Runnable() {
                public void run() {
                    LauncherPreferenceHelper.hasNotifyFreehome = true;
                }
            }, 3000L);
        }
    }

    /**
     * reload all the things of this HomeView
     */
    public void onHomeViewRefresh() {
        LogEx.method();
        // Same reset and reload as onAttachedToWindow, without touching mIsAttached or
        // bLoadNewTheme.
        mDataLoaded = false;
        mWorkSpaceLocked = true;
        
        LogEx.i("HomeView","onHomeViewRefresh");

        reloadHomeData();
    }

    @Override
    public void onHomeViewDataChanged() {
        LogEx.method();
        // Called through HomeViewDataChangeListener; it clears bLoadNewTheme, locks the workspace
        // and reloads, as onHomeViewRefresh does.
        LauncherApplication.bLoadNewTheme = false;
        mDataLoaded = false;
        mWorkSpaceLocked = true;
        reloadHomeData();
    }
    
    /**
     * Collects the shortcut and folder infos of all workspace screens.
     */
    public List<HomeItemInfo> getHomeShortcutAndFolderInfos() {
        // Only workspace pages are walked, so dock items are not included, and widgets are skipped
        // because only HomeShortcutInfo and HomeFolderInfo tags are collected. A folder counts as
        // one entry; its contents are not expanded.
        List<HomeItemInfo> infos = new ArrayList<HomeItemInfo>();
        for (int i = 0, count = mWorkspace.getChildCount(); i < count; i++) {          
            final CellLayout caller = (CellLayout) mWorkspace.getChildAt(i);
            for (int j = 0, childCount = caller.getChildCount(); j < childCount; j++) {
                View child = caller.getChildAt(j);
                Object info = child.getTag();
                if (info instanceof HomeShortcutInfo || info instanceof HomeFolderInfo) {
                    infos.add((HomeItemInfo) info);
                }
            }
        }
        return infos;
    }
    
    /**
     * Adds the app widget remembered by addAppWidget to the workspace.
     */
    public void completeAddAppWidget() {
        // Returns early when nothing is pending; the slot is set to null at the end of this
        // method, so a second call does nothing.
        if (mPendingAppWidgetSlot == null || mPendingAppWidgetSlot.length != 4) {
            return;
        }

        AppWidgetHost appWidgetHost = mViewManager.getAppWidgetHost();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        // The provider info is read back from the bound id rather than taken from addAppWidget's
        // argument.
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(mPendingAppWidgetSlot[0]);
        
        HomeAppWidgetInfo appWidgetItem = new HomeAppWidgetInfo(mPendingAppWidgetSlot[0]);
        
        // Calculate the grid spans needed to fit this widget
        int[] spans = AppWidgetResizeFrame.getSpanForWidget(mContext, appWidgetInfo);

        // getSpanForWidget returns the cell spans, index 0 across and index 1 down; they become
        // the item's size in the database and on the page.
        appWidgetItem.spanX = spans[0];
        appWidgetItem.spanY = spans[1];

        // Written to the database before the host view exists: container -100L, with the pending
        // screen and cell from indexes 1 to 3.
        HomeDataManager.getInstance(mContext).addItemToDatabase(
                appWidgetItem, -100L, mPendingAppWidgetSlot[1], mPendingAppWidgetSlot[2],
                mPendingAppWidgetSlot[3], false);
        appWidgetItem.packageName = appWidgetInfo.provider.getPackageName();
        appWidgetItem.hostView = appWidgetHost.createView(mContext,
                mPendingAppWidgetSlot[0], appWidgetInfo);
        appWidgetItem.hostView.setAppWidget(mPendingAppWidgetSlot[0], appWidgetInfo);
        appWidgetItem.hostView.setTag(appWidgetItem);

        // Placed with the spans computed above, which are the same values that were stored.
        mWorkspace.addInScreen(appWidgetItem.hostView, mPendingAppWidgetSlot[1], 
                mPendingAppWidgetSlot[2], mPendingAppWidgetSlot[3],
                appWidgetItem.spanX, appWidgetItem.spanY, false);

        // In landscape, providers whose class name is in Constant.mNeedChangeWidgetLayout get 20
        // px top and 35 px bottom padding; the parent and the host view are then asked for a new
        // layout and a redraw so the padding shows at once.
        if (mIsLandscape) {
            String mClassName = appWidgetInfo.provider.getClassName();
            if (Constant.mNeedChangeWidgetLayout.contains(mClassName)) {
                appWidgetItem.hostView.setPadding(0, 20, 0, 35);
                if (appWidgetItem.hostView.getParent() != null) {
                    appWidgetItem.hostView.getParent().requestLayout();
                }
                appWidgetItem.hostView.requestLayout();
                appWidgetItem.hostView.postInvalidate();
                appWidgetItem.hostView.invalidate();
            }
        }
        // Cleared only on success; an exception above leaves the slot set.
        mPendingAppWidgetSlot = null;
    }
    
    /**
     * Adds the picked app widget to the screen shown in the edit view.
     * @param data the result intent holding the appWidgetId
     */
    public void completeAddAppWidget(Intent data) {
        LogEx.method();

        Bundle extras = data.getExtras();
        // An intent without the extra yields -1, which the no-room branch below does not try to
        // delete.
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        
        // The target is the page the edit view currently shows; the widget is placed only on that
        // page.
        final EditView dl = mViewManager.getEditView();
        int currentScreen = dl.getCurrentPage();
      
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager
                .getInstance(getContext()).getAppWidgetInfo(appWidgetId);

        int spans[] = AppWidgetResizeFrame.getSpanForWidget(getContext().getApplicationContext(), appWidgetInfo);
        int[] cellCoords = new int[2];
        
        // the edit view's current page maps to workspace screen currentScreen - 1
        int newScreen = findScreenForSpan(currentScreen - 1, cellCoords, spans);

        // -1 means findScreenForSpan found no room, and it may already have shown its own toast;
        // the allocated widget id is then released through the host.
        if (newScreen == -1) {
            if (appWidgetId != -1) {
                mViewManager.getAppWidgetHost().deleteAppWidgetId(appWidgetId);
            }
        } else if (newScreen != currentScreen - 1) { 
            Toast.makeText(getContext().getApplicationContext(), R.string.screen_drop_full, 
                    Toast.LENGTH_LONG).show();
        } else {
            // Only this path updates the edit view's drop thumbnail, passing the edit-view page
            // number rather than the screen.
            dl.changeDropThumbnial(currentScreen);
            HomeAppWidgetInfo appWidgetItem = new HomeAppWidgetInfo(appWidgetId);
            appWidgetItem.spanX = spans[0];
            appWidgetItem.spanY = spans[1];

            HomeDataManager.getInstance(getContext()).addItemToDatabase(
                    appWidgetItem, -100L, newScreen, cellCoords[0], cellCoords[1], false);

            appWidgetItem.hostView = mViewManager.getAppWidgetHost().createView(getContext(), 
                    appWidgetId, appWidgetInfo);

            appWidgetItem.hostView.setAppWidget(appWidgetId, appWidgetInfo);
            appWidgetItem.hostView.setTag(appWidgetItem);

            mWorkspace.addInScreen(appWidgetItem.hostView, newScreen, cellCoords[0], 
                    cellCoords[1], appWidgetItem.spanX, appWidgetItem.spanY, false);
        }
    }
    
    /**
     * Places the pending ListWidgetInfo widget. The widget comes from mPendingBaiduWidget or, when
     * none is pending, from the intent; the slot comes from mPendingBaiduSlot or from a search
     * around the edit view's current page. The item is stored, its layout inflated into a new host
     * view and the view placed, and both pending fields are null on every return.
     */
    public void completeAddBaiduWidget(Intent data) {
        // found is set only when this call searched for the slot; a slot given to the
        // four-argument addBaiduWidget leaves it false, so no snap follows.
        boolean found = false;
        final Workspace workspace = mWorkspace;
        final EditView dl = mViewManager.getEditView();
        int currentScreen = dl.getCurrentPage();

        int newScreen = currentScreen;
        // No widget pending: the widget id is read from the intent and any older slot is dropped.
        // data is only dereferenced on this path, so callers that pass null must have a widget
        // pending, as both addBaiduWidget methods do.
        if (mPendingBaiduWidget == null) {
            mPendingBaiduSlot = null;
            int widgetId = data.getIntExtra("baidu_widget_id", -1);
            // Ids of zero or below are ignored; the method then returns through the check further
            // down.
            if (widgetId > 0) {
                mPendingBaiduWidget = AppsDataManager.getInstance(getContext()).getWidgetByID(widgetId);
                if (mPendingBaiduWidget != null) {
                    int[] spans = new int[2];
                    spans[0] = mPendingBaiduWidget.spanX;
                    spans[1] = mPendingBaiduWidget.spanY;
                    int[] cellCoords = new int[2];

                    // This search starts at the edit view's page number itself, while
                    // completeAddAppWidget(Intent) starts at that number minus one.
                    newScreen = findScreenForSpan(currentScreen, cellCoords, spans);
                    if (newScreen != -1) {
                        mPendingBaiduSlot = new int[4];
                        mPendingBaiduSlot[0] = -1;
                        mPendingBaiduSlot[1] = newScreen;
                        mPendingBaiduSlot[2] = cellCoords[0];
                        mPendingBaiduSlot[3] = cellCoords[1];
                        found = true;
                    }
                }
            }
        }
        
        // no slot chosen yet: search from the screen found so far
        if (mPendingBaiduSlot == null && mPendingBaiduWidget != null) {
            int[] spans = new int[2];
            spans[0] = mPendingBaiduWidget.spanX;
            spans[1] = mPendingBaiduWidget.spanY;
            int[] cellCoords = new int[2];

            // When the block above did not run, newScreen still equals currentScreen, so this
            // search also starts from the edit view's page.
            newScreen = findScreenForSpan(newScreen, cellCoords, spans);
            if (newScreen != -1) {
                mPendingBaiduSlot = new int[4];
                mPendingBaiduSlot[0] = -1;
                mPendingBaiduSlot[1] = newScreen;
                mPendingBaiduSlot[2] = cellCoords[0];
                mPendingBaiduSlot[3] = cellCoords[1];
                found = true;
            }
        }
        
        // Without both a widget and a slot there is nothing to place; both fields are reset so the
        // next add starts from scratch.
        if (mPendingBaiduWidget == null || mPendingBaiduSlot == null) {
            mPendingBaiduWidget = null;
            mPendingBaiduSlot = null;
            return;
        }

        try {

            // A slot on another page is still used, with a toast saying the current page is full.
            // A slot given by the caller leaves newScreen equal to currentScreen, so it never
            // shows the toast.
            if (newScreen != currentScreen) {
                Toast.makeText(getContext().getApplicationContext(),
                        R.string.screen_drop_full, Toast.LENGTH_LONG)
                        .show();
            }
            // Slightly odd ordering here to get widget view created before we
            // add it to db
            BaiduWidgetHostView widget = new BaiduWidgetHostView(getContext());

            final HomeBaiduWidgetInfo info = new HomeBaiduWidgetInfo(mPendingBaiduWidget.widgetID);
            // the widget is shown empty when the activity it depends on is missing
            boolean empty = false;
            // getActivityInfo throws NameNotFoundException when the component is not installed;
            // that marks the widget empty so it gets its emptyLayout. A null dependentOn is never
            // empty.
            ComponentName cp = mPendingBaiduWidget.dependentOn;
            if (cp != null) {
                try {
                    PackageManager pm = getContext().getPackageManager();
                    pm.getActivityInfo(cp, 0);
                } catch (PackageManager.NameNotFoundException e) {             
                    empty = true;
                }
            }          
            info.empty = empty;
            info.container = -100L;
            info.cellX = mPendingBaiduSlot[2];
            info.cellY = mPendingBaiduSlot[3];
            info.screen = mPendingBaiduSlot[1];
            info.spanX = mPendingBaiduWidget.spanX;
            info.spanY = mPendingBaiduWidget.spanY;

            // Stored in container -100L with the slot's screen and cell before the layout is
            // inflated into the view.
            HomeDataManager.getInstance(getContext()).addItemToDatabase(
                    info, -100L, mPendingBaiduSlot[1], mPendingBaiduSlot[2],  
                    mPendingBaiduSlot[3], false);

            if (empty) {
                LayoutInflater.from(getContext()).inflate(mPendingBaiduWidget.emptyLayout,
                        widget);
            } else {
                LayoutInflater.from(getContext()).inflate(mPendingBaiduWidget.layout, 
                        widget);
            }

            // The tag carries the stored item, so code reading view tags finds the same object
            // that went into the database.
            widget.setTag(info);

            workspace.addInScreen(widget, mPendingBaiduSlot[1], mPendingBaiduSlot[2],
                    mPendingBaiduSlot[3], mPendingBaiduWidget.spanX, mPendingBaiduWidget.spanY, false);

            // onAdd receives the intent given to this method, which is null when addBaiduWidget
            // placed the widget without a configuration step.
            widget.onAdd(info, data);

            workspace.requestLayout();

            if (found) {
                // The screen is copied into a final local because mPendingBaiduSlot is set to null
                // below, before the runnable runs 300 ms later.
                final int snapScreen = mPendingBaiduSlot[1];
                postDelayed(new Runnable() {
                    public void run() {
                    
                        mWorkspace.snapToScreen(snapScreen, 500);
                    
                    }
                }, 300L);
            }
        } catch (Exception e) {
            // a widget which fails to be added is dropped
        }
        // Also reached after a caught exception, so a failed add does not leave a widget pending.
        mPendingBaiduWidget = null;
        mPendingBaiduSlot = null;
    }

    /**
     * A new shortcut is being added to the workspace
     * @param data  The shortcut intent
     */
    public void completeAddShortcut(Intent data) {
        LogEx.method();
        // The edit view does the placement; HomeView only forwards the intent.
        mViewManager.getEditView().completeAddShortcut(data);
    }

    /**
     * Updates the icon of the given folder on the workspace.
     */
    @Override
    public void completeFillFolder(IFolderInfo folderInfo, Intent intent) {
        LogEx.method();

        // Posted so the icon update runs on the UI thread after the current message.
        post(new FolderIconUpdater(folderInfo));
    }

    private class FolderIconUpdater implements Runnable {

        private IFolderInfo afi;

        public FolderIconUpdater(IFolderInfo afi) {
        
            this.afi = afi;
        
        }

        /**
         * Dock folders go to the dock bar. Otherwise pages are scanned in order and the first
         * FolderIcon whose tag has the same ID is refreshed; once it is found the scan stops.
         */
        public void run() {
            // Dock folders are updated by the dock bar.
            if (afi.getContainer() == -200L) {
                mDockBar.updateFolder(afi);
                return;
            }
            if (mWorkspace != null) {
                int count = mWorkspace.getChildCount();
                for (int i = 0; i < count; i++) {
                    CellLayout layout = (CellLayout) mWorkspace.getChildAt(i);
                    int children = layout.getChildCount();
                    
                    for (int k = 0; k < children; k++) {
                        View view = layout.getChildAt(k);
                        
                        if (view instanceof FolderIcon && view.getTag() instanceof IFolderInfo) {
                            FolderIcon folderView = (FolderIcon) view;
                            IFolderInfo folder = (IFolderInfo) folderView.getTag();
                            if (afi.getID() == folder.getID()) {
                                
                                folderView.updateFolderIcon();
                                
                                return;
                                
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * called when complete picking an appWidget from the gallery to the workspace
     * @param data  The result intent holding the appWidgetId
     */
    public void completePickAppWidget(Intent data) {
        LogEx.method();
        
        // A missing extra yields id -1.
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(getContext())
                .getAppWidgetInfo(appWidgetId);

        // A provider with a configuration activity is started with request code 2 and nothing is
        // added here; otherwise completeAddAppWidget(Intent) adds the widget with the same intent,
        // so it lands on the edit view's page or is refused.
        if (appWidgetInfo.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            ((Launcher) getContext()).startActivityForResultSafely(intent, 2);
        } else {
            // Otherwise just add it
            completeAddAppWidget(data);
        }
    }

    /**
     * Searches the screens around the given one for a free slot of the given span.
     * 
     * @param startXY receives the cell coordinates of the free slot
     * @return the screen with the free slot, or -1
     */
    private int findScreenForSpan(int screen, int[] startXY, int[] spans) {
        // Searches outward from screen, alternating right and left with growing distance, and
        // returns the first page whose CellLayout has room for spans[0] by spans[1]; startXY then
        // holds the free cell. Example with screen 2 and room only on page 0: pages 2, 3, 1, 4 and
        // 0 are tried in that order and 0 is returned.
        CellLayout layout = null;
        boolean found = false;
        
        // m is the distance from screen and n the side, +1 right and -1 left; starting n at -1
        // makes the first step go right.
        int m = 0;
        int n = -1;
        int currentScreen = screen;
        
        // The loop ends once a slot is found or an offset has passed each end: below 0 on the
        // left, beyond the last page on the right.
        boolean leftBound = false;
        boolean rightBound = false;
        
        int i = 0;
        while (!found && (!leftBound || !rightBound)) {
            
            if (isValidScreen(currentScreen)) {
                layout = (CellLayout) mViewManager.getWorkspace().getChildAt(currentScreen);
            }

            if (layout != null && layout.getSlotForSpan(startXY, spans[0], spans[1])) {
                // a free slot was found on this screen
                found = true;
            } else {
                
                // m grows on even i only, so each distance is tried once to the right and then
                // once to the left: i 0 gives +1, i 1 gives -1, i 2 gives +2, i 3 gives -2.
                if (i % 2 == 0) {
                    m++;
                }
                
                // rotate: 0, 1, -1, 2, -2,...
                n = -n;
                int r = m * n;
                
                if (isValidScreen(screen + r)) {
                    currentScreen = screen + r;
                } else {
                    int temp = screen + r;
                    // rightMostScreen is min(screenCount + 1, this view's child count) minus 3,
                    // never below 0. An offset beyond isValidScreen's range is always above it, so
                    // an invalid offset on the right sets rightBound. Example: screenCount 5 and 3
                    // children give min(6, 3) = 3, so rightMostScreen 0.
                    int lastScreen = Math.min(LauncherPreferenceHelper.screenCount + 1, getChildCount());
                    lastScreen = lastScreen < 3 ? 3 : lastScreen;
                    int rightMostScreen = lastScreen - 3;
                    if (temp > rightMostScreen) {
                        
                        rightBound = true;
                        currentScreen = screen + r;
                    } else if (screen + r < 0) {
                  
                        leftBound = true;
                        currentScreen = screen + r;
                    }
                
                }
            }
            
            i++;
        }

        // No room found: with fewer than 9 screens the user is told the drop page is full. Each of
        // the three branches returns -1; only the last one shows no toast.
        if (!found && LauncherPreferenceHelper.screenCount < 9) {
            
            Toast.makeText(getContext().getApplicationContext(), R.string.screen_drop_full, 
                    Toast.LENGTH_LONG).show();
            currentScreen = -1;
            
        } else if (!found && currentScreen == LauncherPreferenceHelper.screenCount + 1) {
            
            Toast.makeText(getContext().getApplicationContext(), R.string.this_screen_is_addscreen, 
                    Toast.LENGTH_LONG).show();
            currentScreen = -1;
            
        } else if (!found || layout == null) {
            
            currentScreen = -1;
            
        }

        // On success this is a page index from 0 to screenCount, with startXY holding the free
        // cell.
        return currentScreen;
    }

    private static boolean isValidScreen(int screen) {

        // Valid pages run from 0 to screenCount inclusive, so screenCount 5 allows 0 to 5, six
        // values.
        return screen >= 0 && screen <= LauncherPreferenceHelper.screenCount;
        
    }

    /**
     * Adds an application icon on the home screen.
     * 
     * @param aai  The App Info
     * @param screen   The screen in the workspace to drop
     * @param x        The x position in dragging where this item to be dropped.
     * @param y        the y position in dragging where this item to be dropped.
     */
    public void addApplication(ListAppInfo aai, int screen, int x, int y) {
        LogEx.method();

        HomeShortcutInfo item = new HomeShortcutInfo(aai);
        // Stored first in container -100L, then shown as a 1 by 1 shortcut; x and y are cell
        // coordinates, as addInScreen takes them.
        HomeDataManager.getInstance(getContext()).addItemToDatabase(
                item, -100L, screen, x, y, false);

        View shortcut = createShortcut(item);
        
        mWorkspace.addInScreen(shortcut, screen, x, y, 1, 1);
    }

    /**
     * Add an AppWidget to the home screen, unlike the other methods
     * this won't post the update to the UI but will store the info, until we get the callback
     * 
     * @param appWidgetInfo the appWidget to be added
     * @param screen the screen in the workspace to drop
     * @param xy the cell coordinates to add widget
     */
    public void addAppWidget(AppWidgetProviderInfo appWidgetInfo, int screen, int xy[]) {
        // Try to allocate an appWidgetId for the new AppWidget
        AppWidgetHost host = mViewManager.getAppWidgetHost();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);

        int widgetId = -1;

        // Allocation and binding can throw a RuntimeException, for instance a SecurityException
        // when binding is not permitted; the add is then abandoned and no pending slot is stored.
        try {
            
            widgetId = host.allocateAppWidgetId();
            appWidgetManager.bindAppWidgetId(widgetId, appWidgetInfo.provider);
            
        } catch (RuntimeException e) {
            
            return;
            
        }

        // Remember the AppWidget's id & the place for it before the configuration
        mPendingAppWidgetSlot = new int[] {
            widgetId, screen, xy[0], xy[1]
        };

        // The pending slot is set before either branch, so completeAddAppWidget() finds it whether
        // it is called directly below or later.
        AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetId);
        
        // With a configure activity, the widget is started with request code 2 and stays off the
        // workspace until completeAddAppWidget() places it.
        if (info.configure != null) {
            
            // check if there is a widget configure activity
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(info.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            ((Launcher) mContext).startActivityForResultSafely(intent, 2);
            
        } else {
            
            // Otherwise just add it
            completeAddAppWidget();
            
        }
    }

    /**
     * Add a folder on the screen.
     * 
     * @param afi The folder info.
     * @param screen The screen ID where the info will be placed.
     * @param x The x position.
     * @param y The y position.
     */
    public void addFolder(IFolderInfo afi, int screen, int x, int y) {
        
        LogEx.method();

        // A ListFolderInfo is copied into a new HomeFolderInfo; an IFolderInfo that is a
        // HomeItemInfo is cast to HomeFolderInfo and stored as it is. Any other IFolderInfo adds
        // nothing.
        if (afi instanceof ListFolderInfo) {
            
            HomeFolderInfo homeFolder = new HomeFolderInfo((ListFolderInfo) afi);
            
            HomeDataManager.getInstance(getContext()).addFolderInDatabase(
                    homeFolder, -100L, screen, x, y);
    
            View view = createFolder(homeFolder);
    
            mWorkspace.addInScreen(view, screen, x, y, 1, 1);
            
        } else if (afi instanceof HomeItemInfo) {
            
            HomeDataManager.getInstance(getContext()).addFolderInDatabase(
                   (HomeFolderInfo) afi, -100L, screen, x, y);
            View view = createFolder((HomeFolderInfo) afi);
            mWorkspace.addInScreen(view, screen, x, y, 1, 1);
        }
    }

    /**
     * Add a shortcut to the workspace, used by the shortcut.
     * 
     * @param ri
     */
    public void addShortcut(ResolveInfo ri) {
        // Builds the ACTION_CREATE_SHORTCUT request for the chosen activity and asks the view
        // manager to start it with request code 1.
        final Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));

        mViewManager.requestPick(intent, 1);
    }

    public void addShortcut(ResolveInfo ri, int screen, int cellx, int celly) {
        
        LogEx.method();
        // The target cell goes into mPendingBaiduSlot, the same field the widget path reads, with
        // -1 in index 0; completeAddShortcut here forwards to the edit view and does not read it.
        mPendingBaiduSlot = new int[] {
            -1,
            screen, cellx, celly
        };
        final Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));

        mViewManager.requestPick(intent, 1);
    }

    public void addBaiduWidget(ListWidgetInfo widget) {
        LogEx.method();

        // A null widget adds nothing and leaves the pending fields as they were.
        if (widget != null) {
            mPendingBaiduWidget = widget;
            // Clearing the slot makes completeAddBaiduWidget search around the edit view's current
            // page.
            mPendingBaiduSlot = null;
            // Without a configuration component the widget is placed at once with a null intent;
            // otherwise that component is started through requestPick with request code 6 and the
            // widget stays pending.
            if (widget.configuration == null) {
                // no configure, bind widget directly
                completeAddBaiduWidget(null);
            } else {
                Intent intent = new Intent();
                intent.setComponent(widget.configuration);
                mViewManager.requestPick(intent, 6);
            }
        }
    }

    public void addBaiduWidget(ListWidgetInfo widget, int screen, 
            int cellX, int cellY) {
        LogEx.method();

        if (widget != null) {
            // The given cell is used as it is: completeAddBaiduWidget skips its search, shows no
            // full-page toast and does not snap.
            mPendingBaiduSlot = new int[] {
                    -1,
                    screen, cellX, cellY
                };
            mPendingBaiduWidget = widget;
            if (widget.configuration == null) {
                // no configure, bind widget directly
                completeAddBaiduWidget(null);
            } else {
                Intent intent = new Intent();
                intent.setComponent(widget.configuration);
                mViewManager.requestPick(intent, 6);
            }
        }
    }
    
    public View createShortcut(int layoutResId, ViewGroup group, HomeShortcutInfo shortcutInfo) {
        
        LogEx.method();
        // Inflated with group as the parent for layout parameters but not attached; the caller
        // adds the view to its page.
        TextView appView = (TextView) LayoutInflater.from(getContext()).inflate(layoutResId,
                group, false);

        // The icon is drawn above the text and scaled by iconScale.
        appView.setCompoundDrawablesWithIntrinsicBounds(null,
                new FastBitmapDrawable(shortcutInfo.getIcon(getContext()), LauncherPreferenceHelper.iconScale),
                null, null);
        
        appView.setText(shortcutInfo.title);
        appView.setTag(shortcutInfo);

        EventNumberUtil eventUtil = EventNumberUtil.getInstance();
        // Shortcuts that EventNumberUtil tracks get their view registered; deleteHomeItem
        // unregisters the view after the same check.
        if (eventUtil.checkEventInfo(shortcutInfo)) {
            eventUtil.registerView(appView);
        }

        return appView;
    }
    
    /**
     * Creates a new shortcut item for the desktop.
     * 
     * @param applicationInfo The data structure describes the app
     * 
     * @return BubbleTextView The shortcut item.
     */
    public View createShortcut(HomeShortcutInfo applicationInfo) {
        
        LogEx.method();
        // R.layout.application is inflated and cast to BubbleTextView, with the current page as
        // the layout parent even when the item goes to another page.
        BubbleTextView view = (BubbleTextView) createShortcut(R.layout.application,
                (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentScreen()), applicationInfo);
        
        if (LauncherPreferenceHelper.show_icon_floor) {
            view.setBackgroundResource(R.drawable.folder_icon_floor);
        }
        
        return view;
    }

    public View createFolder(HomeFolderInfo folderInfo) {
        LogEx.method();
        // Same parent choice as createShortcut: the current page supplies the layout parameters
        // whatever page the folder goes to.
        return FolderIcon.fromXml(R.layout.folder_icon, getContext(),
                (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentScreen()), 
                folderInfo);
    }

    /**
     * Removes an item from the database and its view from the screen.
     */
    public void deleteHomeItem(DragSource source, View view, HomeItemInfo info) {
        LogEx.method();
        // A null view makes the method do nothing, the database included.
        if (view != null) {
            if (info instanceof HomeShortcutInfo) {
                // A shortcut dragged out of a user folder is also removed from that folder's info
                // before its database row is deleted.
                if (source instanceof UserFolder) {
                    ((UserFolder) source).getInfo().remove(info);
                }
                HomeDataManager.getInstance(getContext()).deleteItemFromDatabase(info);
            } else if (info instanceof HomeFolderInfo) {
                HomeFolderInfo folderInfo = (HomeFolderInfo) info;
                HomeDataManager.getInstance(getContext()).deleteFolderContentsFromDatabase(folderInfo, true);
            } else if (info instanceof HomeAppWidgetInfo) {
                ((LauncherAppWidgetHostView) view).removeWidget();
            } else if (info instanceof HomeBaiduWidgetInfo) {
                ((BaiduWidgetHostView) view).onRemove();
            }

            EventNumberUtil eventUtil = EventNumberUtil.getInstance();
            if (eventUtil.checkEventInfo(info)) {
                eventUtil.unregisterView(view);
            }

            // The view is detached only from ordinary view groups: AdapterView does not support
            // removeView and throws UnsupportedOperationException, so a view inside one is left in
            // place.
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (!(parent instanceof AdapterView)) {
                    parent.removeView(view);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        
        LogEx.method();

        // open a shortcut or folder
        final Object tag = v.getTag();
        
        // Shortcut tags take the launch path below and folder tags open the folder; any other tag,
        // including that of the workspace background, does nothing.
        if (tag instanceof HomeShortcutInfo) {
            // Open shortcut
            final HomeShortcutInfo info = (HomeShortcutInfo) tag;

            boolean appStatus = true;  // whether the app should be launched
            boolean statusChanged = false; // if the app state is changed
            
            // Preset items ask BusinessManager whether to launch and never change status here.
            if (info.isPreset) {
                LogEx.d("HomeView", "preset status " + info.status);
                appStatus = BusinessManager.getInstance(mContext).businessIconClick(mContext, info);
                statusChanged = false;
                
            } else {
                
                // Status 3 calls businessIconFirstRun once when the item has a businessTableID of
                // 0 or more and a package name, then moves the item to status 4 with clickCount 1;
                // statusChanged carries that on to the all-apps entry after a successful launch.
                if (info.status == 3) {
                    /// first to open preset business
                    String packageName = null;
                    
                    if (info.businessTableID >= 0) {
                        if (info != null && info.intent != null
                                && info.intent.getComponent() != null
                                && info.intent.getComponent().getPackageName() != null) {
                            
                            packageName = info.intent.getComponent().getPackageName();
                            
                        }
                        
                        if (packageName != null) {
                            
                            BusinessManager.getInstance(mContext).businessIconFirstRun(mContext, packageName,
                                    info.title.toString(), info.businessTableID);
                        } else {
                            LogEx.e("HomeView", "item click package name null");
                        }
                    }
                    
                    v.invalidate();

                    info.status = 4;
                    info.clickCount = 1;
                    statusChanged = true;
                }
            }
            LogEx.d("HomeView", "app click, isPreset = " + info.isPreset + ", business id = " + info.businessTableID);

            if (appStatus) {
                // Launch activity
                boolean launchResult = false;
                // The replacement intent is launched only when the item has one and a non-zero
                // eventCount; no source bounds are set on that path.
                if (info.replacedIntent != null && info.eventCount != 0) {
                    launchResult = ((Launcher) getContext()).startActivitySafely(
                            info.replacedIntent, info);
                } else {
                    Intent intent = info.intent;
                    // Source bounds are the view's on-screen rectangle. Example: an 80 by 96 view
                    // at (100, 200) gives Rect(100, 200, 180, 296).
                    int[] pos = new int[2];
                    v.getLocationOnScreen(pos);
                    intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1]
                            + v.getHeight()));
                    launchResult = ((Launcher) getContext()).startActivitySafely(intent,
                                                                                 tag);
                }
                
                if (info.intent != null && info.intent.getComponent() != null
                        && info.intent.getComponent().getPackageName() != null) {
                    
                    // Click counts change only after startActivitySafely reports success.
                    if (launchResult) {
                        // The first all-apps entry with the same component gets clickCount plus
                        // one and is saved; status 4 is set after that save call when the first
                        // run happened.
                        for (ListAppInfo app : (ArrayList<ListAppInfo>) AppsDataManager.getInstance(getContext())
                                .getAllApps()) {
                            if (app.componentName.equals(info.intent.getComponent())) {
                                app.clickCount++;
                                AppsDataManager.getInstance(getContext()).updateItemInDatabase(app);
                                if (statusChanged) {
                                    app.status = 4;
                                }
                                break;
                            }
                        }
                        // Every home shortcut with that component, on pages or inside folders on
                        // pages, is then marked as well.
                        updateShortcutAndFolderInfo(info.intent.getComponent());                   
                    }
                }
            }

        } else if (tag instanceof HomeFolderInfo) {
            
            // open folder
            mViewManager.openFolder((FolderIcon) v, false);
            
        }
    }

    /**
     * long click on an object in the workspace
     */
    @Override
    public boolean onLongClick(View v) {
        
        LogEx.method();
        
        DragController dragController = mViewManager.getDragController();
        
        // When the drag controller has no dock region, its delete region is set to the dock bar's
        // rectangle on screen, read at the moment of the press.
        if (dragController.getDockRegion() == null) {
            int[] location = new int[2];
            mDockBar.getLocationOnScreen(location);
            RectF delete = new RectF();
            
            delete.set(location[0], location[1], location[0] + mDockBar.getWidth(),
                    location[1] + mDockBar.getHeight());
            
            dragController.setDeleteRegion(delete);
            
        }

        Workspace workspace = mWorkspace;
        // A press on a cell child is looked up through its parent page, whose tag is read as
        // CellLayout.CellInfo.
        View tmp = v;
        if (!(v instanceof CellLayout))
            tmp = (View) v.getParent();
        
        CellLayout.CellInfo cellInfo = (CellLayout.CellInfo) tmp.getTag();
        
        if (cellInfo != null) {
            
            if (workspace.allowLongPress()) {
                
                // An empty cell opens the edit view with animation, an item that is not a Folder
                // starts a drag, and a Folder cell does nothing. Nothing happens while
                // allowLongPress() is false.
                if (cellInfo.cell == null) {
                    
                    workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                    SwitchData d = new SwitchData();
                    d.showAnim = true;
                    mViewManager.switchView(R.id.edit_view, d);
                    
                } else if (!(cellInfo.cell instanceof Folder)) {
                    workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                    workspace.startDrag(cellInfo);
                }
            }
        }
        // Always true, so the long press is consumed even when nothing was started.
        return true;
    }

    @Override
    public void onMenuClick(View v) {
        // Each entry starts an activity or switches view; afterwards the menu is dismissed for
        // every id, unknown ones included.
        switch (v.getId()) {
            case R.id.menu_settings: {
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ((Launcher) mContext).startActivitySafely(intent, null);
                break;
            }
            case R.id.menu_app: {
                Intent intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            }
            case R.id.menu_add:
                mViewManager.switchView(R.id.edit_view, new SwitchData());
                break;
            case R.id.menu_desktop: {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(getContext(), LauncherPreference.class);
                ((Launcher) mContext).startActivitySafely(intent, null);
                break;
            }
            case R.id.menu_screen:
                mViewManager.switchView(R.id.preview, new SwitchData());
                break;
            case R.id.menu_wallpaper: {
                Intent intent = new Intent();
                intent.setClass(getContext(), BaiduWallpaperActivity.class);
                ((Launcher) mContext).startActivitySafely(intent, null);
                break;
            }
            case R.id.menu_update:
                UpdateManager.getInastance(getContext()).checkUpdate(1);
                break;
            case R.id.menu_theme: {
                Intent intent = new Intent();
                if (Utils.isBaiduSystem(getContext()) && Utils.isBaiduThemeExists(getContext())) {
                    // use the system theme manager when it is available
                    intent.setClassName("com.baidu.thememanager.ui", "com.baidu.thememanager.ui.BaiduThemeActivity");
                } else {
                    intent.setClass(getContext(), BaiduThemeActivity.class);
                }
                ((Launcher) mContext).startActivitySafely(intent, null);
                break;
            }
            case R.id.menu_share: {
                Intent intent = new Intent(mContext, StoreActivity.class);
                mContext.startActivity(intent);
                UBC.reportStoreEnterInMenu(mContext);
                break;
            }
            default:
                break;
        }
        ((Launcher) mContext).dismissMenuImmediately();
    }

    /**
     * Called when change to home view. Moves to the default screen when it is
     * not showing; otherwise closes the quick launcher layer or switches view.
     * @param animated Whether to use animation.
     */
    @Override
    public void onNewIntent(boolean animated) {
        LogEx.method();
        if (!mWorkspace.isDefaultScreenShowing()) {
            // Animation is used only when it is requested and the workspace is visible.
            mWorkspace.moveToDefaultScreen(animated && mWorkspace.isVisible());
            if (((Launcher) getContext()).findViewById(R.id.quicklauncher_layer)
            .getVisibility() == View.VISIBLE) {
                QuickLauncherMananger.getInstance(getContext()).closeQuickLauncherLayer(getContext());
            }
        } else if (animated && mWorkspace.isVisible()) {
            
           // The quick launcher layer is closed in both branches when it is visible; in this
           // branch a visible layer takes the place of the switch to the preview.
           if (((Launcher) getContext()).findViewById(R.id.quicklauncher_layer)
                    .getVisibility() == View.VISIBLE) {
                QuickLauncherMananger.getInstance(getContext()).closeQuickLauncherLayer(getContext());
           } else {
               mViewManager.switchView(R.id.preview, new SwitchData());
           }
        }
    }

    @Override
    public View onPrepareMenu(View.OnClickListener listener) {
        // The menu view is built anew on each call, with the given listener on all eight entries.
        View settings = LayoutInflater.from(getContext()).
                inflate(R.layout.launcher_menu_home, null);

        settings.findViewById(R.id.menu_add).setOnClickListener(listener);
        settings.findViewById(R.id.menu_screen).setOnClickListener(listener);
        settings.findViewById(R.id.menu_desktop).setOnClickListener(listener);
        settings.findViewById(R.id.menu_settings).setOnClickListener(listener);
        settings.findViewById(R.id.menu_theme).setOnClickListener(listener);
        settings.findViewById(R.id.menu_wallpaper).setOnClickListener(listener);
        settings.findViewById(R.id.menu_update).setOnClickListener(listener);
        settings.findViewById(R.id.menu_share).setOnClickListener(listener);
        settings.findViewById(R.id.menu_share);

        TextView updateView = (TextView) settings.findViewById(R.id.menu_update);

        // The update entry shows its new-version icon while hasNewVersion is set; the desktop
        // settings entry shows its new icon when either hasNewDesktopSetting or isPromptFont is
        // set.
        if (LauncherPreferenceHelper.hasNewVersion) {
            updateView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_update_icon_new, 0, 0);
        } else {
            updateView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_update_icon, 0, 0);
        }

        TextView preferenceView = (TextView) settings.findViewById(R.id.menu_desktop);
        
        if (!LauncherPreferenceHelper.hasNewDesktopSetting && !LauncherPreferenceHelper.isPromptFont) {
            preferenceView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_preference_icon, 0, 0);
        } else {
            preferenceView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_preference_icon_new, 0, 0);
        }

        // Touches on the menu view are consumed so they do not fall through to the views beneath
        // it.
        settings.setOnTouchListener(new SwipeMenuTouchListener());

        return settings;
    }

    private class SwipeMenuTouchListener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            // consume touches that reach the menu background
            return true;
        }
    }

    @Override
    public void onHomeDataChanged(ArrayList items, int type) {

        // Changes that arrive during a reload are dropped, not queued; the load in progress
        // replaces the pages when it binds.
        if (!mDataLoaded || mWorkSpaceLocked) {
            
            LogEx.d("HomeView", "onHomeDateChanged mDataLoaded = " + mDataLoaded + ", " + mWorkSpaceLocked);
            
            return;
        }
        LogEx.d("HomeView", "onHomeDateChanged = " + type);
        // Types 0, 1 and 2 are dispatched and other types ignored; type 1 removes items at once on
        // the calling thread, while 0 and 2 post one runnable per item.
        switch (type) {
        
            case 0:
                notifyItemsAdded(items);
                break;
            case 1:
                LogEx.method();

                mWorkspace.updateItemRemoved(items);
                break;
            case 2:
                notifyItemsUpdated(items);
                break;
            default:
                break;                
        }
    }

    @Override
    public void onFolderChanged(ArrayList data, int type) {
    }

    /**
    * Applies a status change of the given package to the workspace items.
    */
    @Override
    public void onHomeDataAppUpdate(String pkgName, int status) {
         // Posted to the UI thread; the runnable passes status as the operation to
         // Workspace.updateItemChanged with no data list.
         post(new HomeAppUpdateRunnable(pkgName, status));
    }
 
    @Override
    public void onAppChanged(ArrayList data, int type) {
        LogEx.method();

        // Posted to the workspace's queue; the runnable passes type and data on with no package
        // name.
        mWorkspace.post(new ApplyItemChangeRunnable(type, data));
    }

    @Override
    public void onAppListDataChanged(ArrayList data, int type) {
        LogEx.method();
    }

    @Override
    public void onWorkspaceChanged(int screen) {
        LogEx.method();
    }

    /**
     * Sets the view manager of HomeView, its dock bar and workspace
     */
    @Override
    public void setViewManager(ViewManager viewManager) {
        // Must come after inflation, since it dereferences mDockBar and mWorkspace; the same
        // manager is handed to both.
        mViewManager = viewManager;
        mDockBar.setViewManager(mViewManager);
        mWorkspace.setViewManager(mViewManager);
    }

    @Override
    public void show(boolean animated, Object para) {
        LogEx.enter();
        // HomeViewAnimationPara gives the workspace its own show animation from rect and screen;
        // any other para with animated true gets a 250 ms fade-in of the whole view instead.
        if (animated && para instanceof HomeViewAnimationPara) {
            HomeViewAnimationPara animationPara = (HomeViewAnimationPara) para;
            mWorkspace.showAnimation(animationPara.rect, animationPara.screen);
        }
        // The current page requests focus on every show, animated or not.
        mWorkspace.getChildAt(mWorkspace.getCurrentScreen()).requestFocus();
        if (animated && !(para instanceof HomeViewAnimationPara)) {
            LogEx.method();
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new AlphaAnimation(0.0f, 1.0f));
            set.setDuration(250L);
            startAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                }
            });
        }
        // Visibility is set at once in every case, so the view is visible while the fade runs.
        setVisibility(View.VISIBLE);
        LogEx.leave();
    }

    @Override
    public void hide(boolean animated, Object para) {
        LogEx.enter();
        // An animated hide keeps the view visible for the 250 ms fade and sets INVISIBLE when it
        // ends; INVISIBLE keeps the view's layout space, unlike GONE.
        if (animated) {
            LogEx.method();
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            set.setDuration(250L);
            set.setInterpolator(new DecelerateInterpolator());
            startAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.INVISIBLE);
                }
            });
        } else {
            setVisibility(View.INVISIBLE);
        }
        LogEx.leave();
    }

    public void onDestroy() {
    }

    @Override
    public void onPause() {

        // Skipped when inflation has not set mWorkspace; onResume has the same guard.
        if (mWorkspace != null) {
            
            mWorkspace.onPause();
        }
    }

    @Override
    public void onResume() {
        
        if (mWorkspace != null) {
        
            mWorkspace.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        
        // Forwarded to the workspace without a null check.
        mWorkspace.onBackPressed();
        
    }

    private void notifyItemsUpdated(ArrayList items) {
        LogEx.method();        
        for (HomeItemInfo info : (ArrayList<HomeItemInfo>) items) {
            // Each item becomes its own posted runnable, so items are applied one at a time on the
            // UI thread after the current message.
            post(new AddItemRunnable(info));
        }
    }

    private void notifyItemsAdded(ArrayList items) {
        
        LogEx.method();

        for (HomeItemInfo info : (ArrayList<HomeItemInfo>) items) {
            // Same per-item posting as notifyItemsUpdated, each runnable holding one item.
            post(new UpdateItemRunnable(info));
        }
        
    }

    /**
     * Holds one item and hands it to Workspace.updateItemInDatabase when the UI thread runs it.
     */
    private class UpdateItemRunnable implements Runnable {
        private HomeItemInfo info;

        public UpdateItemRunnable(HomeItemInfo info) {      
            this.info = info;
        }

        public void run() {
            mWorkspace.updateItemInDatabase(info);
        }
    }

    /**
     * Holds one item and hands it to Workspace.addItem when the UI thread runs it.
     */
    private class AddItemRunnable implements Runnable {
        private HomeItemInfo info;
        
        public AddItemRunnable(HomeItemInfo info) {
            this.info = info;
        }

        public void run() {          
            mWorkspace.addItem(info);
        }
    }

    /**
     * Carries an app change type and its list to Workspace.updateItemChanged, with no package
     * name.
     */
    private class ApplyItemChangeRunnable implements Runnable {
        private int operation = -1;
        @SuppressWarnings("rawtypes")
        private ArrayList mData;

        @SuppressWarnings("rawtypes")
        public ApplyItemChangeRunnable(int operation, ArrayList data) {         
            this.operation = operation;
            this.mData = data;
        }

        public void run() {
            mWorkspace.updateItemChanged(operation, mData, null);
        }
    }

    /**
     * Carries a package and its status to Workspace.updateItemChanged, with the status as the
     * operation and no data list.
     */
    private class HomeAppUpdateRunnable implements Runnable {
        private String mPackageName;
        private int status;

        public HomeAppUpdateRunnable(String packageName, int status) {
            this.mPackageName = packageName;
            this.status = status;
        }

        public void run() {
            mWorkspace.updateItemChanged(status, null, mPackageName);
        }
    }

    public void updateShortcutAndFolderInfo(ComponentName name) {
        // A null component returns at once, before any lookup.
        if (name == null) {
            return;
        }

        HomeDataManager homeInstance = HomeDataManager.getInstance(mContext);
        Launcher launcher = (Launcher) mContext;
        // The items come from the home view held by the launcher's view manager, not necessarily
        // this instance.
        HomeView homeView = launcher.getViewManager().getHomeView();
        List<HomeItemInfo> items = homeView.getHomeShortcutAndFolderInfos();
        // Matching shortcuts on pages and inside folders on pages get clickCount 1 and status 4;
        // the change is reported to HomeDataManager and the item saved. Dock items are not
        // visited.
        for (HomeItemInfo i : items) {
            if (i instanceof HomeShortcutInfo) {
                HomeShortcutInfo si = (HomeShortcutInfo) i;
                Intent intent = si.intent;
                if (intent != null && intent.getComponent() != null
                        && intent.getComponent().equals(name)) {
                    si.clickCount = 1;
                    si.status = 4;
                    homeInstance.onBusinessAppStateChange(si, 4);
                    homeInstance.updateItemInDatabase(si);
                }
            } else if (i instanceof HomeFolderInfo) {
                HomeFolderInfo fi = (HomeFolderInfo) i;
                // fi.getAll() is read as a list of HomeShortcutInfo, and each entry is matched by
                // its intent's component.
                List<HomeShortcutInfo> sis = (ArrayList<HomeShortcutInfo>) fi.getAll();
                for (HomeShortcutInfo si : sis) {
                    Intent intent = si.intent;
                    if (intent != null && intent.getComponent() != null
                            && intent.getComponent().equals(name)) {

                        si.clickCount = 1;
                        si.status = 4;
                        homeInstance.onBusinessAppStateChange(si, 4);
                        homeInstance.updateItemInDatabase(si);
                    }
                }
            }
        }
    }
}
