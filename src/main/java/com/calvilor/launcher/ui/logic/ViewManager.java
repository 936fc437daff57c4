/*
 * Acts as the hub between the launcher activity and its screen-level views: the home view with its
 * workspace and dock, the app list, the edit view, the screen preview, the folder layer and the
 * location layer. setupViews must run first; it finds every view inside the drag layer, wires each
 * one back to this object, builds the drag controller and folder manager, and shows the home view.
 * Afterwards, back presses, new intents, pause and resume, and activity results come in here. They
 * are routed to an open folder or the location layer if one is showing, otherwise to whichever
 * IBaseView is current. switchView is the only place that changes currentView. release drops the
 * references when the launcher goes away.
 */
package com.calvilor.launcher.ui.logic;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.ThemeChangeReceiver;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.ui.animation.Choreographer;
import com.calvilor.launcher.ui.applistview.AppListView;
import com.calvilor.launcher.ui.dragdrop.DeleteZone;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DragLayer;
import com.calvilor.launcher.ui.dragdrop.DragScroller;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.editview.EditView;
import com.calvilor.launcher.ui.editview.ScreenSnapshotEditView;
import com.calvilor.launcher.ui.editview.ThumbnailGroupEditView;
import com.calvilor.launcher.ui.folder.FillFolder;
import com.calvilor.launcher.ui.folder.Folder;
import com.calvilor.launcher.ui.folder.FolderHolder;
import com.calvilor.launcher.ui.folder.FolderLayer;
import com.calvilor.launcher.ui.folder.FolderManager;
import com.calvilor.launcher.ui.homeview.DockBar;
import com.calvilor.launcher.ui.homeview.HomeView;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.ui.preview.Preview;
import com.calvilor.launcher.ui.preview.Preview.PreviewInfo;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.SetLocationLayer;
import com.calvilor.launcher.ui.widget.system.LauncherAppWidgetHost;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

public class ViewManager implements DragScroller,
Workspace.WorkspaceUpdateListener {

    public static final float ALPHA_THRESHOLD = 0.0208333333f;
    public static final float ALPHA_THRESHOLD_INT = 5.2916665f;
    public static final float PANEL_BIT_DEPTH = 24.0f;
    
    private Launcher launcher;
    /**
     * Set only by switchView; null until setupViews shows the home view and again after release.
     */
    private IBaseView currentView; // record current view
    /**
     * Screen position of the folder icon last opened, captured in openFolder and handed back to
     * the folder manager in closeFolder.
     */
    private int[] viewPos;
    
    private Workspace workspace;
    private HomeView homeView;
    private EditView editView;
    private AppListView appListView;
    private SetLocationLayer setLocationLayer;
    private Preview preview;
    // the thumbnail in edit view
    private ScreenSnapshotEditView screenSnapshot;
    private ThumbnailGroupEditView thumbnailGroup;
    // folder manager
    private FolderManager folderManager;
    
    private DragLayer dragLayer;
    private DockBar dockBar;
    private DragController dragController;
    private FolderLayer folderLayer;
    private DeleteZone deleteZone;
    private LauncherAppWidgetHost appWidgetHost;
    
    private boolean fullscreen = false;
    /**
     * -1 means the dimension has not been read yet; getStatusBarHeight fills it on first use.
     */
    private int statusBarHeight = -1;
    /**
     * One timestamp shared by onBackPressed (300 ms window) and openFolder (400 ms window), so a
     * back press can be ignored because a folder was opened just before it, and the reverse.
     */
    private long lastClickTime = 0l; // prevent duplicate click
    
    /**
     * True means the status bar is showing. The workspace padding is then reduced by the bar
     * height and clamped at 0; for example, a cell top padding of 60 with a 25 px bar gives 35.
     * False means fullscreen: the padding is clamped at 0 first, then the bar height is added (60
     * gives 85). The folder layer gets the same value in both cases.
     */
    private void adjustTopPadding(boolean needStatusBarHeight) {
    	int padding = 0;
        if (needStatusBarHeight) {
        	padding = workspace.getCellTopPadding()
        			- getStatusBarHeight();
        	workspace.setTopPadding(padding > 0 ? padding : 0);
        	padding = padding > 0 ? padding : 0;
        	folderLayer.setTopPadding(padding);
        } else {
        	padding = workspace.getCellTopPadding();
        	padding = padding > 0 ? padding : 0;
        	workspace.setTopPadding(padding + getStatusBarHeight());
        	folderLayer.setTopPadding(padding + getStatusBarHeight());
        }
        
        folderLayer.updateFolderPaddingTop(needStatusBarHeight);
        preview.updateTopPadding(needStatusBarHeight);
        appListView.updateTopPadding(needStatusBarHeight);
    }
    
    public void addApplication(ListAppInfo info, int screen,
            int cellX, int cellY) {
        homeView.addApplication(info, screen, cellX, cellY);
    }
    
    public void addBaiduWidget(ListWidgetInfo info) {
        homeView.addBaiduWidget(info);
    }
    
    public void addBaiduWidget(ListWidgetInfo info, int screen,
            int cellX, int cellY) {
        homeView.addBaiduWidget(info, screen, cellX, cellY);
    }
    
    public void addFolder(IFolderInfo info, int screen,
            int cellX, int cellY) {
        homeView.addFolder(info, screen, cellX, cellY);
    }
    
    public void addScreen() {
        if (workspace != null) {
            workspace.addScreen();
        }
    }
    
    public void addShortcut(ResolveInfo info) {
        homeView.addShortcut(info);
    }
    
    public void addShortcut(ResolveInfo info, int screen,
            int cellX, int cellY) {
        homeView.addShortcut(info, screen, cellX, cellY);
    }
    
    public void cancelFolderHighlight() {
        if (folderManager != null) {
            folderManager.cancelFolderHighlight();
        }
    }
    
    /**
     * Closes without animation and then drops the saved folder, so later fill-folder results find
     * no target.
     */
    public void clearBackupFolder() {
        if (folderManager != null) {
            folderManager.closeFolder(dragController, false, false);
            folderManager.closeFolder(dragController, false, false);
            folderManager.backupFolder(null);
        }
    }
    
    public void closeFolder(boolean animated, boolean showWorkspace) {
        // Refused while a Choreographer animation is running, so a close cannot interrupt an
        // opening folder.
        if (folderManager != null && !Choreographer.isAniming()) {
            folderManager.closeFolder(this,
                    launcher, dragController, animated, showWorkspace, viewPos);
        }
    }
    
    public void closeSetLocationLayer() {
    	setLocationLayer.closeSetLocationLayer();
    }
    
    public void closeWeatherAnim() {
        // Below Honeycomb the layer is hidden at once, with no animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            setLocationLayer.setVisibility(View.GONE);
            return;
        }
        
        Choreographer.closeWeatherAnim(launcher, setLocationLayer);
    }
    
    public void completeAddAppWidget(Intent data) {
        homeView.completeAddAppWidget(data);
    }

    /**
     * A positive id from the result first switches to the edit view without animation. A fresh
     * ListWidgetInfo carrying only that id is passed as the show extra. The home view gets the
     * intent whether or not the id was valid.
     */
    public void completeAddBaiduWidget(Intent data) {
    	int widgetId = data.getIntExtra("baidu_widget_id", -1);
    	if (widgetId > 0) {
    		IBaseView.SwitchData switchData = new IBaseView.SwitchData();
    		ListWidgetInfo info = new ListWidgetInfo();
    		info.widgetID = widgetId;
    		switchData.showAnim =false;
    		switchData.showExtra = info;
    		switchView(R.id.edit_view, switchData);
    	}
    	
        homeView.completeAddBaiduWidget(data);
    }

    public void completeAddShortcut(Intent data) {
        homeView.completeAddShortcut(data);
    }
    
    /**
     * Pairs with requestFillFolder: the folder saved there via backupFolder is read back here,
     * handed with the result to the current view, and then cleared. With no saved folder, only the
     * close happens.
     */
    public void completeFillFolder(Intent data) {
        if (folderManager != null) {
            folderManager.closeFolder(dragController, false, false);
            IFolderInfo backupFolder = folderManager.getBackupFolder();
            if (backupFolder != null) {
                currentView.completeFillFolder(backupFolder, data);
                clearBackupFolder();
            }
        }
    }
    
    public void completePickAppWidget(Intent data) {
        homeView.completePickAppWidget(data);
    }
    
    public View createShortcut(int layoutResId, ViewGroup group,
            HomeShortcutInfo info) {
        return homeView.createShortcut(layoutResId, group, info);
    }
    
    public View createShortcut(HomeShortcutInfo info) {
        return homeView.createShortcut(info);
    }
    
    /**
     * The dragged payload's runtime type picks the owner: home items go to the home view, list
     * items to the app list, and preview thumbnails become a screen deletion.
     */
    public void deleteFromDeleteZone(DragSource source, View v, Object data) {
        if (data instanceof HomeItemInfo) {
            homeView.deleteHomeItem(source, v, (HomeItemInfo) data);
        } else if (data instanceof ListItemInfo) { // app and baidu widget
            appListView.deleteListItem(source, v, (ListItemInfo) data);
        } else if (data instanceof PreviewInfo) { // screen
            PreviewInfo info = (PreviewInfo) data;
            if (info.currentIndex != LauncherPreferenceHelper.defaultScreen
            		|| info.currentIndex != 0
                    || workspace.getChildCount() != 1) {
                deleteScreen(info);    
            }
        }
    }
    
    /**
     * The emptiness check uses the screen's original index, while removal also needs its current
     * position in the preview. A non-empty screen is not removed here; the preview shows a
     * confirmation dialog instead.
     */
    public void deleteScreen(PreviewInfo info) {
        if (workspace != null) {
            int screen = info.originalIndex;
            int preScreen = info.currentIndex;
            if (isScreenEmpty(screen)) {
                workspace.removeViewFromPreview(preScreen, screen);
            } else {
                preview.buildUpAlertDialog(info);
            }
        }
    }
    
    /**
     * The flag makes repeated calls no-ops, so padding is never adjusted twice in the same
     * direction.
     */
    public void enterFullscreen() {
    	if (!fullscreen) {
    		fullscreen = true;
    		launcher.enterFullscreen();
    		adjustTopPadding(false);
    	}
    }
    
    public void exitFullscreen() {
    	if (fullscreen) {
    		fullscreen = false;
    		launcher.exitFullscreen();
    		adjustTopPadding(true);
    	}
    }

    public AppListView getAppListView() {
        return appListView;
    }
    
    public LauncherAppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }
    
    
    public IBaseView getCurrentView() {
        return currentView;
    }

    public View getDockBar() {
        return dockBar;
    }

    public DragController getDragController() {
        return dragController;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }
    
    public EditView getEditView() {
        return editView;
    }
    
    public FolderLayer getFolderLayer() {
        return folderLayer;
    }
    
    public Folder getOpenFolder() {
        return folderManager != null ? folderManager.getOpenFolder() : null;
    }
    
    public Preview getPreview() {
        return preview;
    }
    
    /**
     * Determines how big the statusbar on the phone is.
     * 
     * @return
     *         height in pixels
     */
    public final int getStatusBarHeight() {
        // Read lazily from resources, so launcher must already be set by setupViews.
        if (statusBarHeight == -1) {
            statusBarHeight = launcher.getResources().getDimensionPixelSize(
                    R.dimen.status_bar_height);
        }
        return statusBarHeight;
    }
    
    public ThumbnailGroupEditView getThumbnailGroup() {
        return thumbnailGroup;
    }
    
    public Workspace getWorkspace() {
        return workspace;
    }
    
    public HomeView getHomeView() {
        return homeView;
    }
    
    public boolean isFolderOpened() {
        return folderManager != null ? folderManager.isFolderOpened() : false;
    }
    
    public boolean isScreenEmpty(int index) {
        return workspace != null ? workspace.isScreenEmpty(index) : false;
    }
    
    public boolean isSetLocationLayerOpened() {
    	return (setLocationLayer != null 
    			&& setLocationLayer.getVisibility() == View.VISIBLE);
    }
    
    /**
     * Presses are synchronized on the launcher. A press within 300 ms of the last one is dropped
     * but still moves the timestamp, so a steady stream of presses 200 ms apart is ignored after
     * the first. For example, a press at 1000 is handled, while one at 1250 is dropped.
     */
    public void onBackPressed() {
        synchronized (launcher) {
            // ignore rapid repeated presses
            if (lastClickTime == 0l) {
                lastClickTime = System.currentTimeMillis();
            } else {
                long curTime = System.currentTimeMillis();
                if (curTime - lastClickTime <= 300l) {
                    lastClickTime = curTime;
                    return;
                }
                lastClickTime = curTime;
            }    
        }
        // Priority order: an open folder closes first, then the location layer, and only then does
        // the current view handle the press.
        if (isFolderOpened()) {
            closeFolder(true, true);
        } else if (isSetLocationLayerOpened()) {
            closeSetLocationLayer();
        } else if (currentView != null) {
            currentView.onBackPressed();
        }
    }
    
    /**
     * The animated flag is passed to closeFolder as showWorkspace, while the close itself is
     * always animated.
     */
    public void onNewIntent(boolean animated) {
        if (isFolderOpened()) {
            closeFolder(true, animated);
        } else if (currentView != null) {
            currentView.onNewIntent(animated);
        }
    }
    
    /**
     * Any drag in progress is stopped and the delete zone is reset without a drop before the
     * current view pauses.
     */
    public void onPause() {
        dragController.onPause();
        deleteZone.onDragEnd(false);
        if (currentView != null) {
            currentView.onPause();
        }
    }
    
    public void onResume() {
        // Clears any pressed or focused icon highlight left from before the pause.
        dragLayer.setPressedOrFocusedIcon(null);
        if (currentView != null) {
            currentView.onResume();
        }
    }
    
    @Override
    public void onWorkspaceUpdate(int viewId) {
        if (currentView != null) {
            currentView.onWorkspaceChanged(viewId);
        }
    }
    
    /**
     * Debounced like onBackPressed but with a 400 ms window. The timestamp is also passed to the
     * folder manager.
     */
    public void openFolder(final FolderHolder holder, final boolean addViews) {
        synchronized (launcher) {
            // ignore rapid repeated clicks
            if (lastClickTime == 0l) {
                lastClickTime = System.currentTimeMillis();
            } else {
                long curTime = System.currentTimeMillis();
                if (curTime - lastClickTime <= 400l) {
                    lastClickTime = curTime;
                    return;
                }
                lastClickTime = curTime;
            }    
        }
        if (folderManager != null && !Choreographer.isAniming()) {
        	
        	// Remembered so the matching closeFolder can animate the folder back to this icon.
        	viewPos = Choreographer.getViewPos((View) holder);
            folderManager.openFolder(launcher, holder, this,
                    addViews, viewPos, lastClickTime);
        }
    }

    public void openSetLocationLayer(String cityName){
    	setLocationLayer.openSetLocationLayer(cityName);
    }
    
    /**
     * Dispatches on the runtime type of a dropped item. Types not listed are ignored. System app
     * widgets take their cell as a two-element array rather than separate coordinates.
     */
    public void processAddItem(final Object data, final int screen,
            final int cellX, final int cellY) {
        if (data instanceof ListAppInfo) {
            addApplication((ListAppInfo) data, screen, cellX, cellY);
        } else if (data instanceof ListWidgetInfo) {
            addBaiduWidget((ListWidgetInfo) data, screen, cellX, cellY);
        } else if (data instanceof ResolveInfo) {
            addShortcut((ResolveInfo) data, screen, cellX, cellY);
        } else if (data instanceof ListFolderInfo
                || data instanceof HomeFolderInfo) {
            addFolder((IFolderInfo) data, screen, cellX, cellY);
        } else if (data instanceof AppWidgetProviderInfo) {
            homeView.addAppWidget((AppWidgetProviderInfo) data, screen,
                    new int[] { cellX, cellY });
        }
    }
    
    public void refreshFolderIcon() {
        if (folderManager != null) {
            folderManager.refreshFolderIcon();
        }
    }
    
    /**
     * Detaches this object as the workspace listener before nulling the references. Any later call
     * that reaches them will hit null fields.
     */
    public void release() {
        appListView.release();
        workspace.removeWorkspaceUpdateListener(this);
        workspace.onDestory();
        launcher = null;
        homeView = null;
        editView = null;
        appListView = null;
        preview = null;
        currentView = null;
        dragLayer = null;
        dragController = null;
        folderLayer = null;
        workspace = null;
        deleteZone = null;
        appWidgetHost = null;
        folderManager = null;
    }
    
    public void removeScrollCallbacks() {
        dragController.removeScrollCallbacks();
    }
    
    /**
     * Saves the folder as the fill target, opens it if it is closed and keeps its background up.
     * It then starts FillFolder with request code 4, and the result is expected in
     * completeFillFolder.
     */
    public void requestFillFolder(IFolderInfo folderInfo) {
        if (folderManager != null) {
            folderManager.backupFolder(folderInfo);
            if (!folderManager.isFolderOpened()) {
                folderManager.openFolder(null, this, true);
            }
            folderManager.setKeepBackground(true);
            FillFolder.setTarget(folderInfo);
            Intent intent = new Intent();
            intent.setClass(launcher, FillFolder.class);
            // request code for filling a folder
            launcher.startActivityForResultSafely(intent, 4);
        }
    }
    
    public void requestPick(Intent intent, int requestCode) {
        launcher.startActivityForResultSafely(intent, requestCode);
    }

    // DragScoller
    @Override
    public boolean scroll() {
        // Edge scrolling during a drag is allowed only on the home view with no folder open.
        return !isFolderOpened() && currentView == homeView;
    }
    
    // DragScoller
    @Override
    public void scrollLeft() {
        // Ignored unless the home view is current, even if the drag controller asks.
        if (currentView == homeView) {
            workspace.scrollLeft();
        }
    }
    
    // DragScoller
    @Override
    public void scrollRight() {
        if (currentView == homeView) {
            workspace.scrollRight();
        }
    }
    
    /**
     * Order matters. The drag layer is found first because every other view is looked up inside
     * it, and the workspace and dock live inside the home view. switchView runs last because it
     * reads homeView's lock state. currentView is still null then, so nothing is hidden, only the
     * home view is shown.
     */
    public void setupViews(Launcher launcher,
            LauncherAppWidgetHost appWidgetHost) {
        DragLayer dragLayer = (DragLayer) launcher.findViewById(R.id.drag_layer);
        this.dragLayer = dragLayer;
        this.launcher = launcher;
        this.appWidgetHost = appWidgetHost;
        // The drag controller gets this object as its owner and, below, as its scroller, with the
        // workspace as its move target.
        dragController = new DragController(launcher, this);
        dragLayer.setup(this, dragController);
        deleteZone = (DeleteZone) dragLayer.findViewById(R.id.delete_zone);
        deleteZone.setViewManager(this);
        dragController.setDeleteZone(deleteZone);
        dragController.setFlingToDeleteDropTarget(deleteZone);
        folderLayer = (FolderLayer) dragLayer.findViewById(R.id.drag_folder);
        // Folder manager is built around the folder layer found just above.
        folderManager = new FolderManager(folderLayer);
        folderLayer.setViewManager(this);
        homeView = (HomeView) dragLayer.findViewById(R.id.home);
        workspace = (Workspace) homeView.findViewById(R.id.workspace);
        dockBar = (DockBar) homeView.findViewById(R.id.dockbar);
        workspace.setWorkspaceUpdateListener(this);
        homeView.setViewManager(this);
        appListView = (AppListView) dragLayer.findViewById(R.id.all_apps_view);
        appListView.setViewManager(this);
        appListView.setLauncher(this.launcher);
        
        setLocationLayer = (SetLocationLayer) dragLayer.findViewById(R.id.setLocation_layer);
        
        setLocationLayer.setViewManager(this);
        

        editView = (EditView) dragLayer.findViewById(R.id.edit_view);
        editView.setViewManager(this);
        screenSnapshot = editView.getScreenSnapshot();
        // The thumbnail group is reached through the edit view's snapshot, so the edit view must
        // already be found.
        thumbnailGroup = screenSnapshot.getThumbnailGroup();
        preview = (Preview) dragLayer.findViewById(R.id.preview);
        preview.setViewManager(this);
        dragController.setDragScoller(this);
        dragController.setScrollView(dragLayer);
        dragController.setMoveTarget(workspace);
        switchView(homeView, new IBaseView.SwitchData());
        // Home view and app list subscribe to app, home-data and theme changes through the shared
        // singletons.
        HomeDataManager.getInstance(this.launcher).registerHomeDataChangeListener(homeView);
        AppsDataManager.getInstance(this.launcher).registerAppChangeListener(homeView);
        
        ThemeChangeReceiver.getInstance(this.launcher).registerHomeViewDataChangeListener(homeView);
        ThemeChangeReceiver.getInstance(this.launcher).registerAppListViewDataChangeListener(appListView);
    }

    public boolean showMenu(boolean isShow) {
        return launcher.showMenu(isShow);
    }
    
    public void startWeatherAnim() {
        // Below Honeycomb there is no weather animation at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        
        Choreographer.startWeatherAnim(launcher, setLocationLayer);
    }
    
    /**
     * An id outside the ones listed leaves view null, which the overload treats as a no-op.
     */
    public void switchView(int viewId, IBaseView.SwitchData switchData) {
        // Two ids map to each view. For example, R.id.aio and R.id.all_apps_view both select the
        // app list.
        IBaseView view = null;
        switch (viewId) {
            case R.id.all_apps_view:
            case R.id.aio:
                view = appListView;
                break;
            case R.id.edit_view:
            case R.id.switch_to_external_diy:
                view = editView;
                break;
            case R.id.home:
            case R.id.desktop_view:
                view = homeView;
                break;
            case R.id.preview:
                view = preview;
                break;
            default:
                break;
        }
        switchView(view, switchData);
    }
    
    /**
     * A switch happens only when the target is non-null, differs from the current view, and the
     * workspace is not locked. The old view hides with the hide settings before the new one shows
     * with the show settings, and currentView changes only after both.
     */
    public void switchView(IBaseView view, IBaseView.SwitchData switchData) {
        if (view != null && currentView != view && !homeView.isWorkSpaceLocked()) {
            if (currentView != null) {
                currentView.hide(switchData.hideAnim, switchData.hideExtra);
            }
            view.show(switchData.showAnim, switchData.showExtra);
            currentView = view;
        }
    }
    
}
