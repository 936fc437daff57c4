/*
 * Runs the launcher's all-apps screen, which shows apps and folders either as a paged grid
 * (appsPagedView) or as a sectioned list with a letter strip (headerListView, indexView). The
 * current screen state is the static AppListMode in LauncherPreferenceHelper, shared with other
 * code and moved between normal, hide-apps and edit modes by changeShowMode, enterHideApps,
 * exitHideApps, enterEditMode, onBackPressed and hide. Data takes one path: LoadAppsTask reads
 * items from AppsDataManager off the UI thread, sorts grid items by sortTypeGrid, and posts
 * AppListDataLoadedRunnable, which sets dataLoaded and feeds the grid or the list adapter. Later
 * changes from AppsDataManager and ThemeChangeReceiver arrive as posted add or remove runnables or
 * as a full reload. onFinishInflate must find the child views before setLauncher and
 * setViewManager wire them up, and setViewManager hands the launcher field to
 * ThemeChangeReceiver.getInstance, so it uses whatever setLauncher stored before it.
 */
package com.calvilor.launcher.ui.applistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.HomeAppearanceSetting;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.app.ThemeChangeReceiver;
import com.calvilor.launcher.business.BusinessManager;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.operation.store.StoreActivity;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.editview.ScreenSnapshot;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.widget.baidu.searchbar.SearchActivity;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import static com.calvilor.launcher.utils.LauncherPreferenceHelper.AppListMode;
import static com.calvilor.launcher.utils.LauncherPreferenceHelper.SaveAppListPref;
import static com.calvilor.launcher.utils.LauncherPreferenceHelper.hasUseIndexMode;
import static com.calvilor.launcher.utils.LauncherPreferenceHelper.sortTypeGrid;

// AppListMode: 0 grid, 1 grid hide apps, 2 grid drag, 3 index list, 4 index hide apps, 5 index add.
// sortTypeGrid: 0 time up, 1 time down, 2 name, 3 frequency.
public class AppListView extends RelativeLayout implements View.OnClickListener,
        ThemeChangeReceiver.AppListViewDataChangeListener, AppsDataManager.AppChangeListener,
        IPagedViewContainer, IBaseView {

    /**
     * Length in milliseconds of the fade-in and grow-from-30% animation played on an item made
     * visible again after a drop, in onDropCompleted and showDraggedView.
     */
    private static final long ADD_ANIMATION_TIME = 500;

    private static final String TAG = "AppListView";

    /**
     * zoomLevel value meaning the screen is fully hidden; onAnimationEnd switches back to the home
     * view when zoomLevel equals it.
     */
    private static final int NO_ANIMATION_ZOOM_LEVEL = 0;

    /**
     * Length in milliseconds of the slide in zoom; the pre-ICS open path and both close paths add
     * 20 ms to it.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 180;

    /**
     * Set true only by AppListDataLoadedRunnable and cleared by changeShowMode; while false,
     * refreshView starts a load and onAppListDataChanged drops incremental changes.
     */
    boolean dataLoaded = false;

    /**
     * Set by onAppListViewDataChange just before a full reload and cleared when LoadAppsTask
     * starts its background work; while true, onAppListDataChanged ignores changes because the
     * reload will fetch them anyway.
     */
    boolean reloading = false;

    private Launcher launcher;

    /**
     * 1 after the show slide ends and 0 after the hide slide ends; showDraggedView animates a
     * restored item only while this is above 0.001.
     */
    private float zoomLevel = 0f;

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, so every
     * runnable posted here runs on that thread, after the current callback returns.
     */
    private Handler handler = new Handler();

    ViewManager viewManager;

    ImageTextView imageTextView;

    private DragController dragController;

    View thumbnailGroup;

    private View exitView;

    private Button hideAppsButton;

    private View hideAppsGroup;

    /**
     * Grid of pages used whenever isGridMode() is true; found in onFinishInflate.
     */
    AppsCustomizePagedView appsPagedView;

    private AllAppsIndicatorNew allAppsIndicator;

    private ImageView leftIcon;

    private ImageView rightIcon;

    private ImageView searchIcon;

    private ImageView homeIcon;

    private ImageView menuIcon;

    /**
     * Drop target that replaces the bottom thumbnail bar during edit modes 2 and 5;
     * updateDropTargets registers it with the drag controller only in those modes.
     */
    BackHomeImage backHomeImage;

    // 用于左右箭头的切换
    private FolderItemClickListener bgListener = new FolderItemClickListener();

    /**
     * Cached lazily by updateHideAppsButtons so the string resource is read once.
     */
    private String hideAppsLabel;

    private AppStoreList appStoreList;

    private TextView sortByTimeUp;

    private TextView sortByTimeDown;

    private TextView sortByName;

    private TextView sortByFrequency;

    /**
     * Gives no menu while hiding apps (modes 1 and 4) or while dragging in the grid (mode 2);
     * otherwise inflates a fresh menu view on each call and routes its six buttons to the given
     * listener.
     */
    @Override
    public View onPrepareMenu(final OnClickListener listener) {
        if (AppListMode == 1
                || AppListMode == 4
                || AppListMode == 2) {
            return null;
        } else {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final View view = inflater.inflate(R.layout.launcher_menu_app_new, null);
            view.findViewById(R.id.btn_sort).setOnClickListener(listener);
            view.findViewById(R.id.btn_add_folder).setOnClickListener(
                    listener);
            view.findViewById(R.id.btn_store_in_menu).setOnClickListener(
                    listener);
            view.findViewById(R.id.btn_manage_app).setOnClickListener(
                    listener);
            view.findViewById(R.id.btn_display_setting).setOnClickListener(
                    listener);
            view.findViewById(R.id.btn_hide_app).setOnClickListener(
                    listener);
            return view;
        }

    }

    /**
     * List used in the index modes 3, 4 and 5; built together with its adapter and index strip in
     * onFinishInflate.
     */
    HeaderListView headerListView;

    HeaderListAdapter headerListAdapter;

    IndexView indexView;

    /**
     * Content of the sort popup, kept from the last displayIconSortMenu that built the popup.
     */
    View sortMenuView;

    /**
     * Builds the sort popup content under the same mode gate as onPrepareMenu, returning null in
     * modes 1, 2 and 4, and stores the four option TextViews in fields.
     */
    public View onPrepareMenu2(final OnClickListener listener) {
        if (AppListMode != 1
                && AppListMode != 4
                && AppListMode != 2) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final View view = inflater.inflate(R.layout.launcher_menu_app_new_two, null);
            sortByTimeUp = (TextView) view
                    .findViewById(R.id.sort_time_up);
            sortByTimeUp.setOnClickListener(listener);

            sortByTimeDown = (TextView) view
                    .findViewById(R.id.sort_time_down);
            sortByTimeDown.setOnClickListener(listener);

            sortByName = (TextView) view
                    .findViewById(R.id.sort_name);
            sortByName.setOnClickListener(listener);

            sortByFrequency = (TextView) view
                    .findViewById(R.id.sort_frequency);
            sortByFrequency.setOnClickListener(listener);

            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set from its minimum size first.
            Drawable iv = getResources().getDrawable(R.drawable.applist_sort_icon);
            iv.setBounds(0, 0, iv.getMinimumWidth(), iv.getMinimumHeight());

            // Values 0 to 3 mark one option with the icon; any other value, such as 4 tested in
            // displayIconSortMenu, leaves no option marked.
            switch (sortTypeGrid){
                case 0:
                    sortByTimeUp.setCompoundDrawables(iv, null,null, null);
                    break;

                case 1:
                    sortByTimeDown.setCompoundDrawables(iv, null,null, null);
                    break;

                case 2:
                    sortByName.setCompoundDrawables(iv, null, null, null);
                    break;
                case 3:
                    sortByFrequency.setCompoundDrawables(iv, null,null, null);
                    break;
                default:
                    break;
            }

            return view;
        }else {
            return null;
        }
    }

    /**
     * Built lazily by displayIconSortMenu and set back to null each time it is dismissed, so the
     * next display rebuilds it with the current sort marker.
     */
    PopupWindow iconSortPopup;

    @Override
    public void onDropCompleted(View target, boolean success) {
        boolean showThumbnail = false;
        if (AppListMode == 2) {
            showThumbnail = true;
            AppListMode = 0;
        } else if (AppListMode == 5) {
            showThumbnail = true;
            AppListMode = 3;
        }

        if (showThumbnail) {
            // A successful drop onto a workspace screen snapshot shows the dragged original again
            // with a 500 ms fade and grow from 30% scale around its centre.
            boolean dragWorkspace = target instanceof ScreenSnapshot;
            if (success && dragWorkspace) {
                View screen = dragController.getOriginalView();
                if (screen != null) {
                    screen.setVisibility(View.VISIBLE);
                    if (success) {
                        AnimationSet set = new AnimationSet(true);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(
                                0.0f, 1.0f);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(
                                0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                        set.addAnimation(alphaAnimation);
                        set.addAnimation(scaleAnimation);
                        set.setDuration(ADD_ANIMATION_TIME);

                        screen.startAnimation(set);
                    } else {
                        screen.clearAnimation();
                    }
                }
            } else {
                // For any other outcome the original is made visible at once unless the drag
                // layer's drop animation is still running, in which case it is left as it is.
                if (dragController.getOriginalView() != null) {
                    if (viewManager.getDragLayer().getDropAnim() == null
                            || (viewManager.getDragLayer().getDropAnim() != null && !viewManager
                                    .getDragLayer().getDropAnim().isRunning())) {
                        dragController.getOriginalView().setVisibility(
                                View.VISIBLE);
                    }
                }
            }

            // After a drop on a snapshot the bar swap waits 800 ms; for other targets it runs at
            // once, and in grid mode the new item order is written by updateItemToDB and
            // sortTypeGrid is stored under "SORT".
            if (target instanceof ScreenSnapshot) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayThumbnailGroup();
                        updateDropTargets();
                    }
                }, 800L);

            } else {
                displayThumbnailGroup();
                updateDropTargets();
                if(isGridMode()){
                    appsPagedView.updateItemToDB();
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(mContext);
                    if (sp != null) {
                        // commit writes the preference synchronously on this thread before
                        // returning.
                        sp.edit().putInt("SORT", sortTypeGrid).commit();
                    }
                }
            }

        }
    }

    /**
     * In modes 2 and 5 adds backHomeImage as a drop target; in mode 2 it also inserts the grid at
     * the folder layer's current position in the target list and makes the grid the drag scroller.
     * In any other mode both targets are removed and scrolling during drags goes back to the
     * workspace.
     */
    final void updateDropTargets() {
        if (AppListMode == 2
                || AppListMode == 5) {
            // The folder layer's position is read before backHomeImage is added, and that value is
            // the slot the grid is inserted at.
            int index = viewManager.getDragController().getDropTargets()
                    .indexOf(viewManager.getFolderLayer());
            viewManager.getDragController().addDropTarget(backHomeImage);

            if (AppListMode == 2) {
                viewManager.getDragController().insertDropTarget(index,
                        appsPagedView);

                viewManager.getDragController().setDragScoller(appsPagedView);
            }
        } else {
            viewManager.getDragController().removeDropTarget(backHomeImage);
            viewManager.getDragController().removeDropTarget(appsPagedView);
            viewManager.getDragController().setDragScoller(
                    viewManager.getWorkspace());
        }
    }

    /**
     * Shows the label with the count in brackets; for n = 3 the text is the label followed by
     * "(3)".
     */
    @Override
    public void updateHideAppsButtons(int n) {
        if (hideAppsLabel == null) {
            hideAppsLabel = mContext.getResources().getString(R.string.rename_action);
        }
        hideAppsButton.setText(hideAppsLabel + "(" + n + ")");
    }

    /**
     * The hide button and exit view both leave hide mode and stay in the app list; only the hide
     * button passes isSave = true. The menu icon toggles the launcher's popup menu.
     */
    @Override
    public void onClick(View v) {
        if (v == hideAppsButton) {

            exitHideApps(true, true);
        } else if (v == exitView) {
            exitHideApps(false, true);
        } else if (v == searchIcon) {
            Intent searchIntent = new Intent(mContext, SearchActivity.class);
            searchIntent.setAction(Intent.ACTION_VIEW);
            searchIntent.putExtra("link", "http://m.baidu.com");
            mContext.startActivity(searchIntent);
        } else if (v == homeIcon) {
            // Returns to the home view with both the hide and the show animation requested.
            SwitchData data = new SwitchData();
            data.hideAnim = true;
            data.showAnim = true;
            viewManager.switchView(R.id.home, data);
        } else if (v == menuIcon) {

            ((Launcher) mContext).prepareMenu();
            if (!((Launcher) mContext).getPopupWindow().isShowing()) {
                ((Launcher) mContext).showMenu(true);
            } else {
                ((Launcher) mContext).showMenu(false);
            }

        }

    }

    /**
     * Does nothing when the mode is unchanged. Modes 1 and 4 only change what the current data
     * shows; mode 4 also makes the list adapter show hidden apps. Any other mode clears both views
     * and reloads, and because AppListMode is set first, the loader builds data for the new
     * layout.
     */
    public void changeShowMode(int mode) {
        if (AppListMode == mode) {
            return;
        } else {
            AppListMode = mode;

            if (mode == 1) {
                updateAppsVisibility();
            } else if (mode == 4) {
                headerListAdapter.setShowAll(true);
                headerListAdapter.updateHideStatus();
                updateAppsVisibility();
            } else {
            	// The first switch into a list mode records the has_use_index_mode flag, both in
            	// the static field and in the default preferences, and later switches skip it.
            	if(!isGridMode() && !hasUseIndexMode){
    				hasUseIndexMode = true;
    				LauncherPreferenceHelper.setBooleanToDefaultPref(mContext, "has_use_index_mode", true);
    			}
                // The sort popup belongs to the old layout, so it is dismissed and forgotten
                // before the views are cleared.
                if (iconSortPopup != null && iconSortPopup.isShowing()) {
                    iconSortPopup.dismiss();
                }
                iconSortPopup = null;
                imageTextView.setVisibility(View.GONE);

                headerListAdapter.clear();

                // Cleared so that data arriving from the new load is what marks the screen as
                // loaded again.
                dataLoaded = false;

                appsPagedView.clearAllPages();

                appsPagedView.clearData();

                // In list mode the adapter is told it is empty at once, so the list does not keep
                // showing old rows until the load finishes.
                if(!isGridMode()){
                	headerListAdapter.notifyDataSetChanged();
                }
                new LoadAppsTask().execute();
            }
        }

    }

    public AppsCustomizePagedView getAppsView() {
        return appsPagedView;
    }

    public DragController getDragController() {
        return dragController;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onWorkspaceChanged(int screen) {
    }

    @Override
    public void onNewIntent(boolean startSearch) {
    }

    /**
     * Only the list layout checks for data changes on resume; the grid does nothing here.
     */
    @Override
    public void onResume() {
    	if(!isGridMode()){
    		headerListView.checkForDataChange(false);
    	}
    }

    @Override
    public void onPause() {
    }

    /**
     * From a normal mode (0 or 3) back returns home. In grid edit mode it ends editing and saves
     * the order; in a hide mode it leaves without saving but stays on this screen. In mode 5 no
     * branch matches, so back does nothing here.
     */
    @Override
    public void onBackPressed() {
        if (AppListMode == 0
                || AppListMode == 3) {

            SwitchData data = new SwitchData();
            data.hideAnim = true;
            data.showAnim = true;
            viewManager.switchView(R.id.home, data);
        } else if (AppListMode == 2) {
            AppListMode = 0;
            displayThumbnailGroup();
            updateDropTargets();
            appsPagedView.updateItemToDB();

        } else if (AppListMode == 1
                || AppListMode == 4) {
            exitHideApps(false, true);
        }

    }

    /**
     * Needs the children found by onFinishInflate; both the grid and the list adapter are set up
     * with this view.
     */
    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;

        appsPagedView.setup(this);

        headerListAdapter.setup(this);

    }

    public void setLoopScroll(boolean isLoop) {
        appsPagedView.setLoopScrool(isLoop);
    }

    /**
     * Starts the open or close slide for the visibility the caller has already set. Opening resets
     * to page 0 and loads it with its neighbours, then slides up from the drag layer's height (ICS
     * and later) or from one own height below; closing slides down by its own height.
     */
    public void zoom(float zoomLevel, boolean animate) {
        cancelLongPress();
        this.zoomLevel = zoomLevel;
        if (isVisible()) {
            setFocusable(true);
            requestFocus();

            appsPagedView.setCurrentPage(0);

            appsPagedView.loadAssociatedPages(0, true);

            if (animate) {
                // On ICS and later a translationY animator is used and its listener calls
                // onAnimationEnd; before that a TranslateAnimation is used and View calls the
                // overridden onAnimationEnd when it ends.
                if (LauncherApplication.isAboveICS()) {
                    enableHardwareLayer();

                    setTranslationY(viewManager.getDragLayer().getHeight());
                    ValueAnimator mCloseAnimator = ObjectAnimator.ofFloat(this,
                            "translationY", 0f);
                    mCloseAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
                    mCloseAnimator
                            .addListener(new ListViewAnimatorEndListener());
                    mCloseAnimator.start();
                } else {
                    TranslateAnimation openAnimation = new TranslateAnimation(
                            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                            Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0f);
                    openAnimation
                            .setInterpolator(new DecelerateInterpolator(1.0f));
                    openAnimation.setDuration(DEFAULT_ANIMATION_DURATION + 20);
                    this.startAnimation(openAnimation);
                }
            } else {
                // Without animation the end step runs at once, setting zoomLevel and finishing the
                // show.
                onAnimationEnd();
            }

            setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                if (LauncherApplication.isAboveICS()) {
                    enableHardwareLayer();

                    ValueAnimator mCloseAnimator = ObjectAnimator.ofFloat(this,
                            "translationY", getHeight());
                    mCloseAnimator.setDuration(DEFAULT_ANIMATION_DURATION + 20);
                    mCloseAnimator.addListener(new ListViewAnimatorEndAdapter());
                    mCloseAnimator.start();
                } else {
                    TranslateAnimation closeAnimation = new TranslateAnimation(
                            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 1.0f);
                    closeAnimation
                            .setInterpolator(new DecelerateInterpolator(1.0f));
                    closeAnimation.setDuration(DEFAULT_ANIMATION_DURATION + 20);
                    this.startAnimation(closeAnimation);
                }

                // The workspace's current screen is cached while the close slide plays;
                // onAnimationEnd clears the cache.
                enableWorkspaceCache(true);

            } else {
                onAnimationEnd();
            }
        }

    }

    /**
     * Only on hardware-accelerated views: the layer is built before the slide starts, and
     * onAnimationEnd sets the layer type back to none on ICS and later.
     */
    private void enableHardwareLayer() {
        if(isHardwareAccelerated()) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                buildLayer();
            } catch (Exception e) {
                // building the layer is optional; ignore failures
            }
        }
    }

    /**
     * Shared end step for every zoom path. A screen that is no longer visible becomes GONE, loses
     * focus, sets zoomLevel to 0, drops its pages and switches to home; a visible one sets
     * zoomLevel to 1 and flashes the page indicator.
     */
    @Override
    protected void onAnimationEnd() {
        if (!isVisible()) {
            setVisibility(View.GONE);
            setFocusable(false);
            zoomLevel = NO_ANIMATION_ZOOM_LEVEL;
            appsPagedView.clearAllPages();

        } else {
            zoomLevel = 1f;
            appsPagedView.flashScrollingIndicator(false);
        }

        if (LauncherApplication.isAboveICS()) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
        enableWorkspaceCache(false);
        if (zoomLevel == NO_ANIMATION_ZOOM_LEVEL) {
            viewManager.switchView(R.id.home, new SwitchData());
        }
    }

    /**
     * A change that arrives in mode 1 first returns to mode 0 without saving the hidden state and
     * rebuilds pages. Operation 0 posts an add, 1 a remove, 3 and 5 a full reload, 4 and 6 a
     * removal; other codes are ignored.
     */
    @Override
    public void onAppChanged(ArrayList array, int operation) {
        if (AppListMode == 1) {
            AppListMode = 0;
            appsPagedView.saveAppVisibleState(false);
            appsPagedView.refreshPages();
        }
        boolean isGridMode = isGridMode ();
        switch (operation) {
            case 0:
                // Adds and removals are posted rather than run inline, and each checks the layout
                // when it runs, not when it was posted.
                handler.post(new com.calvilor.launcher.ui.applistview.AddAppsTask(this, array));
                break;
            case 1:
                handler.post(new com.calvilor.launcher.ui.applistview.RemoveAppsTask(this, array));
                break;
            case 3:
            case 5:
                if (isGridMode) {
                    // In grid mode the reload runs only if the grid already holds items; an empty
                    // grid is left unloaded. In list mode it reloads in every case.
                    if (appsPagedView.getItems().size() > 0) {
                        new LoadAppsTask().execute();
                    }
                } else {
                    new LoadAppsTask().execute();
                }
                break;
            case 4:
            case 6:
                handler.post(new com.calvilor.launcher.ui.applistview.RemoveAppsRunnable(this, array));
                break;
            default:
                break;
        }
    }

    /**
     * Every folder change, whatever the operation, triggers a full reload.
     */
    @Override
    public void onFolderChanged(ArrayList array, int operation) {
        new LoadAppsTask().execute();
    }

    /**
     * Returns to page 0 and shows the grid or the list by the stored mode before refreshing data
     * and playing the entry animation.
     */
    @Override
    public void show(boolean animate, Object data) {
        appsPagedView.setCurrentPage(0);
        // The stored mode picks the pages or the index list.
        appsPagedView.setVisibility(isGridMode() ? View.VISIBLE : View.GONE);
        headerListView.setVisibility(isGridMode() ? View.GONE : View.VISIBLE);
        // The letter strip goes with the list; the time sort has no letters to show.
        indexView.setVisibility(isGridMode() || LauncherPreferenceHelper.sortTypeList == 0
                ? View.GONE : View.VISIBLE);

        this.setVisibility(View.VISIBLE);
        refreshView();
        this.inAnimation(this);

    }

    /**
     * After the first load only the hide and bar visibility are applied again; before it, a load
     * is started.
     */
    public void refreshView(){
    	if (dataLoaded) {
            updateAppsVisibility();
        } else {
            new LoadAppsTask().execute();
        }
    }

    /**
     * Animated hides scale up and fade out, then become INVISIBLE through the listener; others
     * become INVISIBLE at once. Any transient mode is then left: grid edit saves the order, hide
     * modes exit without saving or reopening, mode 5 returns to 3. Preferences are saved and
     * popups closed.
     */
    @Override
    public void hide(boolean animate, Object data) {
        if (animate) {
            outAnimation(this);
        } else {
            setVisibility(View.INVISIBLE);
        }
        if (AppListMode == 2) {
            AppListMode = 0;
            displayThumbnailGroup();
            updateDropTargets();
            appsPagedView.updateItemToDB();

        } else if (AppListMode == 1
                || AppListMode == 4) {
            exitHideApps(false, false);
        } else if (AppListMode == 5) {
            AppListMode = 3;
            displayThumbnailGroup();
            updateDropTargets();
        }

        appStoreList.dismissMenuAndDialog();
        SaveAppListPref(getContext());
        if (iconSortPopup != null && iconSortPopup.isShowing()) {
            iconSortPopup.dismiss();
        }

        iconSortPopup = null;
    }

    /**
     * Looks for the tagged view only on the current grid page, so an item on another page is not
     * touched. The grow animation plays only when asked for and once the screen has finished
     * opening.
     */
    public void showDraggedView(final Object tag, boolean animate) {
        final int index = appsPagedView.getCurrentPage();
        View view = appsPagedView.getPageAt(index);

        if (view != null) {
            final View selectView = view.findViewWithTag(tag);
            if (selectView != null) {
                selectView.setVisibility(View.VISIBLE);
                if (animate && zoomLevel > 0.001f) {
                    AnimationSet set = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,
                            1.0f);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f,
                            1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    set.addAnimation(alphaAnimation);
                    set.addAnimation(scaleAnimation);
                    set.setDuration(ADD_ANIMATION_TIME);

                    selectView.startAnimation(set);
                } else {
                    selectView.clearAnimation();
                }
            }
        }
    }

    /**
     * The hide-apps bar shows only in modes 1 and 4. The bottom thumbnail bar is hidden in modes
     * 1, 2 and 4 and shown otherwise, mode 5 included; the grid is then told whether the screen is
     * visible and whether it is hiding apps.
     */
    final void updateAppsVisibility() {
    	boolean hideApps = (AppListMode == 1)
                || (AppListMode == 4);
    	boolean isEditMode = (AppListMode == 2);
        if (hideApps) {
            hideAppsGroup.setVisibility(View.VISIBLE);
        } else {
            hideAppsGroup.setVisibility(View.GONE);
        }

        if (hideApps) {
            thumbnailGroup.setVisibility(View.GONE);
        } else {
            if (isEditMode) {
                thumbnailGroup.setVisibility(View.GONE);
            } else {
                thumbnailGroup.setVisibility(View.VISIBLE);
            }
        }
        appsPagedView.updateApps(isVisible(), hideApps);
    }

    /**
     * Only a normal mode can enter hide mode: 0 goes to 1 and 3 goes to 4; requests in any other
     * mode are ignored.
     */
    public final void enterHideApps() {
        if (AppListMode == 0) {
            changeShowMode(1);
        } else if (AppListMode == 3) {
            changeShowMode(4);
        }
    }

    /**
     * The mode returns to normal right away, while saving the hidden state and rebuilding pages
     * happen in a VisibleStateTask posted to the handler, so code running in between already sees
     * the normal mode.
     */
    public void exitHideApps(boolean isSave, boolean enterAppList) {
        if (AppListMode == 1) {
            AppListMode = 0;
        } else if (AppListMode == 4) {
            AppListMode = 3;
        }
        handler.post(new com.calvilor.launcher.ui.applistview.VisibleStateTask(this, isSave, enterAppList));
    }

    /**
     * true caches the children of the workspace's current screen; false clears the cache.
     */
    public void enableWorkspaceCache(boolean enable) {
        if (enable) {
            viewManager.getWorkspace().enableChildrenCache(viewManager.getWorkspace().getCurrentScreen());
        } else {
            viewManager.getWorkspace().clearChildrenCache();
        }

    }

    /**
     * Finds the child views, joins the list, its adapter and the index strip, and gives the grid
     * its page indicator. If a resource is missing the error is logged and the fields not yet
     * assigned stay null.
     */
    @Override
    protected void onFinishInflate() {
        try {
            appsPagedView = (AppsCustomizePagedView) findViewById(R.id.paged_view);
            appsPagedView.setHapticFeedbackEnabled(false);

            headerListView = (HeaderListView) findViewById(R.id.header_list_view);
            headerListView.setDivider(null);
            headerListAdapter = new HeaderListAdapter(mContext);
            indexView = (IndexView) findViewById(R.id.apps_indexview);
            headerListView.setAdapter(headerListAdapter, this, indexView);
            indexView.setListener(new IndexKeyListener());
            imageTextView = (ImageTextView) findViewById(R.id.image_text_view);
            imageTextView.setVisibility(View.GONE);
            imageTextView.setBitmapId(R.drawable.applist_index_bitmap);
            allAppsIndicator = (AllAppsIndicatorNew) findViewById(R.id.all_apps_indicator);

            appsPagedView.setIndicator(allAppsIndicator);

            // The inner square is centred in the outer one; for an outer size of 100 px and an
            // inner size of 60 px the rect is (20, 20, 80, 80).
            int width = getResources().getDimensionPixelSize(R.dimen.applist_index_bitmap_outer_size);
            int height = getResources().getDimensionPixelSize(R.dimen.applist_index_bitmap_inner_size);
            Rect rect = new Rect();
            rect.set((width - height) / 2, (width - height) / 2, (width + height) / 2, (width + height) / 2);

            imageTextView.setDstRect(rect);

            leftIcon = (ImageView) findViewById(R.id.left_arrow);
            rightIcon = (ImageView) findViewById(R.id.right_arrow);

            hideAppsGroup = findViewById(R.id.hide_apps);
            hideAppsButton = (Button) findViewById(R.id.hide_apps_btn);
            exitView = findViewById(R.id.exit_button);
            hideAppsButton.setOnClickListener(this);
            exitView.setOnClickListener(this);
            thumbnailGroup = findViewById(R.id.thumbnailGroup);
            searchIcon = (ImageView) findViewById(R.id.search_icon);
            homeIcon = (ImageView) findViewById(R.id.home_icon);
            menuIcon = (ImageView) findViewById(R.id.menu_icon);

            // The drop-to-home target gets its text, centring and colour here in code rather than
            // from the layout.
            backHomeImage = (BackHomeImage) findViewById(R.id.home);
            backHomeImage.setText("移动到此处可放置图标于桌面");
            backHomeImage.setGravity(Gravity.CENTER);

            int color = mContext.getResources()
                    .getColor(R.color.gotohome_white);
            backHomeImage.setTextColor(color);

            menuIcon.setOnClickListener(this);
            homeIcon.setOnClickListener(this);
            searchIcon.setOnClickListener(this);

            appStoreList = new AppStoreList(mContext);

        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find necessary layout elements for AppListView");
        }

    }

    /** A letter touched on the index strip moves the list to that letter's section. */
    private class IndexKeyListener implements IndexView.Listener {
        /**
         * getPosFromKey returns a negative value when no section starts with that letter, and then
         * the list stays where it is.
         */
        public void onKeyChanged(char key) {
            int position = headerListAdapter.getPosFromKey(String.valueOf(key));
            if (position >= 0) {
                headerListView.setSelection(position);
            }
        }

        public void onTouchUp() {
        }
    }

    /**
     * View animations only change how a view is drawn, so this listener sets the view INVISIBLE
     * once the out animation ends.
     */
    private class HideAfterAnimationListener implements Animation.AnimationListener {
        private View view;

        HideAfterAnimationListener(View view) {
            this.view = view;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The left arrow pages back and any other view pages forward, wrapping with the page count;
     * with 5 pages, going forward from page 4 gives (4 + 1) % 5 = 0.
     */
    private class FolderItemClickListener implements OnClickListener {
        FolderItemClickListener() {
        }

        public void onClick(View v) {

            if (v == leftIcon) {
                int index = (appsPagedView.getCurrentItem() - 1)
                        % getAppsView().getPageCount();
                appsPagedView.setCurrentIndex(index);
                appsPagedView.snapToPage(index);
            } else {
                int index = (appsPagedView.getCurrentItem() + 1)
                        % appsPagedView.getPageCount();
                appsPagedView.setCurrentIndex(index);
                appsPagedView.snapToPage(index);
            }
        }
    }

    /**
     * A large top padding takes the status bar height off the current top padding, with a floor of
     * 0; otherwise a negative padding is first raised to 0 and the height is added. With a top of
     * 75 and a bar of 25, true gives 50 and false gives 100; each call shifts again from the
     * current value.
     */
    public void updateTopPadding(boolean largeTopPadding) {

        int top = getPaddingTop();

        if (largeTopPadding) {
            if ((top = top - viewManager.getStatusBarHeight()) <= 0) {
                top = 0;
            }
        } else {
            if (top <= 0) {
                top = 0;
            }
            top = top + viewManager.getStatusBarHeight();
        }

        setPadding(getPaddingLeft(), top, getPaddingRight(),
                getPaddingBottom());
        requestLayout();
    }

    /**
     * The screen starts GONE and appears only through show or zoom; click sounds are turned off.
     */
    private void initView(){
    	setVisibility(View.GONE);
    	setSoundEffectsEnabled(false);
    }

    public AppListView(Context context) {
        super(context);
        initView();
    }

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Needs the children from onFinishInflate. Registering with AppsDataManager and
     * ThemeChangeReceiver is what makes onAppChanged, onFolderChanged and the data-change
     * callbacks reach this view.
     */
    @Override
    public void setViewManager(ViewManager mViewManager) {
        viewManager = mViewManager;
        appsPagedView.setViewManager(viewManager);
        backHomeImage.setViewManager(viewManager);
        dragController = viewManager.getDragController();

        appsPagedView.setDragController(dragController);
        AppsDataManager.getInstance(mContext).registerAppChangeListener(this);
        ThemeChangeReceiver.getInstance(launcher).registerAppListViewDataChangeListener(
                this);
    }

    @Override
    public int getID() {
        return R.id.all_apps_view;
    }

    /**
     * Fades the view in from 30% opacity over 210 ms with deceleration; on ICS and later the grid
     * also runs its own entry animation.
     */
    public void inAnimation(View v) {

        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f,
                1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);

        set.addAnimation(alphaAnimation);

        set.setInterpolator(new DecelerateInterpolator());

        set.setDuration(210);

        v.startAnimation(set);

        if (LauncherApplication.isAboveICS()) {
            appsPagedView.inAnimation();
        }
    }

    /**
     * Grows the view to 120% around its centre while fading it to nothing over 210 ms, after which
     * the listener hides it.
     */
    public void outAnimation(View v) {
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f,
                1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);

        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);

        set.setDuration(210);

        set.setInterpolator(new DecelerateInterpolator());

        v.startAnimation(set);

        set.setAnimationListener(new HideAfterAnimationListener(v));
    }

    /**
     * Ends the open slide; the view is still visible, so onAnimationEnd takes its shown branch.
     */
    private class ListViewAnimatorEndListener extends
            AnimatorListenerAdapter {
        ListViewAnimatorEndListener() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            AppListView.this.onAnimationEnd();
        }
    }

    /**
     * Ends the close slide; setting INVISIBLE first makes onAnimationEnd take its hidden branch,
     * which goes back to home.
     */
    private class ListViewAnimatorEndAdapter extends
            AnimatorListenerAdapter {
        ListViewAnimatorEndAdapter() {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            setVisibility(View.INVISIBLE);
            AppListView.this.onAnimationEnd();
        }
    }

    /**
     * Adds the items to whichever layout is active when the runnable runs.
     */
    private class AddAppsTask implements Runnable {
        private ArrayList<ListAppInfo> addApps;

        private AddAppsTask(ArrayList<ListAppInfo> addApps) {
            this.addApps = addApps;
        }

        @Override
        public void run() {
            if (isGridMode()) {
                appsPagedView.addApps(addApps);
            } else {
                headerListAdapter.addDataToView(addApps);
            }
        }
    }

    /**
     * Removes the items from whichever layout is active when the runnable runs.
     */
    private class RemoveAppsTask implements Runnable {
        private ArrayList<ListAppInfo> removeApps;

        private RemoveAppsTask(ArrayList<ListAppInfo> removeApps) {
            this.removeApps = removeApps;
        }

        @Override
        public void run() {
            if (isGridMode()) {
                appsPagedView.removeApps(removeApps);
            } else {
                headerListAdapter.removeData(this.removeApps);
            }
        }
    }

    /**
     * Same removal as RemoveAppsTask, chosen by the layout at run time.
     */
    private class RemoveAppsRunnable implements Runnable {
        ArrayList<ListAppInfo> apps;

        public RemoveAppsRunnable(ArrayList<ListAppInfo> apps) {
            this.apps = apps;
        }

        public void run() {
            if(isGridMode()){
                appsPagedView.removeApps(apps);
            }else{
                headerListAdapter.removeData(apps);
            }
        }

    }

    /**
     * Saves the visible state only when requestClose is true, always updates the preset list and
     * the bar visibility, and rebuilds the pages only when isVisible is true.
     */
    private class VisibleStateTask implements Runnable {
        boolean requestClose;
        boolean isVisible = true;

        VisibleStateTask(boolean requestClose, boolean isVisible) {
            this.requestClose = requestClose;
            this.isVisible = isVisible;
        }

        @Override
        public void run() {
            if (requestClose) {
                appsPagedView.saveAppVisibleState(requestClose);
            }
            appsPagedView.updatePresetList();
            if (isVisible) {
                appsPagedView.refreshPages();

            }
            updateAppsVisibility();
        }
    }

    /**
     * Changes are applied only after the first load and outside a reload; the raw list is cast
     * unchecked to a list of ListItemInfo.
     */
    @Override
    public void onAppListDataChanged(ArrayList data, int operation) {

        LogEx.i(TAG, "onAppListDataChanged, mDataLoaded " + dataLoaded + ", mReloaded = " + reloading);

        if (dataLoaded && !reloading) {
            handler.post(new AppListDataChangedRunnable(operation,
                    ((ArrayList<ListItemInfo>) data)));
        }
    }

    /**
     * Marks a reload in progress so that incremental changes are skipped, then loads everything
     * again.
     */
    @Override
    public void onAppListViewDataChange() {
        reloading = true;
        new LoadAppsTask().execute();
    }

    /**
     * Operation 0 adds and 1 removes, in the layout active at run time; other operation codes do
     * nothing.
     */
    private class AppListDataChangedRunnable implements Runnable {
        int operation;

        ArrayList<ListItemInfo> changedItems;

        public AppListDataChangedRunnable(int operation,
                ArrayList<ListItemInfo> items) {
            this.operation = operation;
            this.changedItems = items;
        }

        public void run() {
            switch (operation) {
                case 0:
                    if (isGridMode()) {
                        appsPagedView.addApps(changedItems);
                    } else {
                        headerListAdapter.addDataToView(changedItems);
                    }
                    break;

                case 1:
                    if (isGridMode()) {
                        appsPagedView.removeApps(changedItems);
                    } else {
                        headerListAdapter.removeData(changedItems);
                    }
                    break;
            }
        }

    }

    /**
     * Shows the dragged item's view again; with no view it searches the current grid page by the
     * info tag, without animation.
     */
    private class RestoreItemRunnable implements Runnable {
        private ListItemInfo info;
        private View view;

        private RestoreItemRunnable(ListItemInfo info, View view) {
            this.info = info;
            this.view = view;
        }

        @Override
        public void run() {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            } else {
                showDraggedView(info, false);
            }
        }
    }

    /**
     * Takes the folder's items (with the flag set to true) from the grid and adds them back into
     * the active layout; the folder info must be a ListFolderInfo or the cast fails.
     */
    private class FolderDissolveTask implements Runnable {
        ListItemInfo listItemInfo;

        private FolderDissolveTask(ListItemInfo info) {
            this.listItemInfo = info;
        }

        public void run() {
            ArrayList<ListAppInfo> matchItems = appsPagedView
                    .getItemsFromFolder((ListFolderInfo) listItemInfo, true);

            if (isGridMode()) {
                appsPagedView.addApps(matchItems);
            } else {
                headerListAdapter.addDataToView(matchItems);
            }
        }
    }

    /**
     * The four sort options set sortTypeGrid, store it under "SORT" and call resetMenuAfterDelay,
     * whose posted SortTask closes the popup and reloads in the new order once this click returns.
     */
    @Override
    public void onMenuClick(View v) {
        Intent intent;
		final SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getContext());
        switch (v.getId()) {
        	case R.id.sort_time_up:
        		sortTypeGrid = 0;
                sp.edit()
                        .putInt("SORT",
                                sortTypeGrid)
                                .commit();
                resetMenuAfterDelay(false);
        		break;
        	case R.id.sort_time_down:
        		sortTypeGrid = 1;
                sp.edit()
                        .putInt("SORT",
                                sortTypeGrid)
                                .commit();
                resetMenuAfterDelay(false);
        		break;
        	case R.id.sort_name:
        	    sortTypeGrid = 2;
                sp.edit()
                        .putInt("SORT",
                                sortTypeGrid)
                                .commit();
                resetMenuAfterDelay(false);
        		break;
        	case R.id.sort_frequency:
        	    sortTypeGrid = 3;
        	    sp.edit()
        	    .putInt("SORT",
        	            sortTypeGrid)
        	            .commit();
        	    resetMenuAfterDelay(false);
        	    break;
            // The sort, folder and hide actions go through the view manager's app list view rather
            // than calling this object directly.
            case R.id.btn_sort:
                viewManager.getAppListView().displayIconSortMenu();
                break;
            case R.id.btn_add_folder:
                viewManager.getAppListView().createNewFolderFromMenu();
                break;
            case R.id.btn_store_in_menu:
                intent = new Intent(mContext, StoreActivity.class);
                mContext.startActivity(intent);

                UBC.reportStoreEnterInMenu(mContext);
                break;
            case R.id.btn_manage_app:
                // Opens the system screen for managing all applications in a new task, launched
                // through startActivitySafely.
                intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Launcher) mContext).startActivitySafely(intent, null);
                break;
            case R.id.btn_hide_app:
                viewManager.getAppListView().enterHideApps();
                break;
            case R.id.btn_display_setting: {
                intent = new Intent(mContext, HomeAppearanceSetting.class);
                mContext.startActivity(intent);
                break;
            }
            // Opens the system settings in a new task, resetting that task if needed.
            case R.id.menu_settings: {
                intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ((Launcher) mContext).startActivitySafely(intent, null);
                break;
            }
            default:
                break;
        }
    }

    public PopupWindow getIconSortPopup() {
        return iconSortPopup;
    }

    boolean sortMenuPending;

    /**
     * One scale animation object is shared by every animated dismiss of the sort popup;
     * displayIconSortMenu sets it to 80 ms, fill-after and accelerating.
     */
    Animation menuAnimation = new ScaleOutAnimation(this);

	/**
	 * In grid mode the popup is built only when none exists, sized from the dimension resources.
	 * An existing popup is toggled: a showing one is dismissed with animation, a hidden one is
	 * shown. In list mode with no popup, nothing happens.
	 */
	public void displayIconSortMenu(){
		if (isGridMode()) {
			if (iconSortPopup == null
					|| sortTypeGrid == 4) {
				if (iconSortPopup == null) {
					sortMenuView = (View) onPrepareMenu2(new MenuClickListener(
							this));

					menuAnimation.setDuration(80);
					menuAnimation.setFillAfter(true);
					menuAnimation
					.setInterpolator(new AccelerateInterpolator());
					if (sortMenuView != null) {
						int width = getResources().getDimensionPixelSize(R.dimen.applist_sort_popup_width);
						int height = getResources().getDimensionPixelSize(R.dimen.applist_sort_popup_height);
						iconSortPopup = new PopupWindow(sortMenuView, width,
								height);
						iconSortPopup.setAnimationStyle(R.style.AppListMenuAnimation2);
					}
				}
			}
		}

		if (iconSortPopup != null) {
			if (iconSortPopup.isShowing()) {
				sortMenuPending = false;
				showMenu2(false, false);
			}else {
				showSortPopup(true);
			}
		}

	}

    /**
     * Records isFlashing in sortMenuPending and hides the sort popup, returning true when a
     * showing popup began to close.
     */
    public boolean showMenu2(boolean isShown, final boolean isFlashing) {
        sortMenuPending = isFlashing;
        return showSortPopup(false);
    }

    /**
     * Scales from 95% to full size around the centre. On versions before Jelly Bean, cancelling
     * also clears the parent's animation and dismisses the popup, so the popup does not stay on
     * screen when the dismiss animation never ends.
     */
    private class ScaleOutAnimation extends ScaleAnimation {
        View mParent;

        ScaleOutAnimation(View parent) {
            super(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mParent = parent;
        }

        @Override
        public void cancel() {
            super.cancel();

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mParent.clearAnimation();
                iconSortPopup.dismiss();
                iconSortPopup = null;
            }
        }
    }

    /**
     * Once the scale animation ends it clears the animation from this view and dismisses and
     * forgets the popup.
     */
    private class DismissAnimationListener implements Animation.AnimationListener {
        private View parent;

        DismissAnimationListener(View parent) {
            this.parent = parent;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            parent.clearAnimation();
            if (iconSortPopup != null) {
                iconSortPopup.dismiss();
            }
            iconSortPopup = null;
        }
    }

    /**
     * true shows the popup against the drag layer's bottom right corner; false closes it, with the
     * scale animation on ICS and later or at once before. It returns true only when it showed the
     * popup or began closing it.
     */
    private boolean showSortPopup(boolean isShown) {
        boolean result = false;

        if(isShown){
            if(iconSortPopup == null || !iconSortPopup.isShowing()){

                // With RIGHT | BOTTOM gravity the offsets count inward from those edges; for a
                // width of 200 and a margin of 10, x is 210, and for a bottom offset of 300, a
                // height of 250 and an adjustment of 20, y is 70.
                int startX = getResources()
                        .getDimensionPixelSize(R.dimen.applist_sort_popup_width)
                        + getResources()
                                .getDimensionPixelSize(R.dimen.applist_sort_popup_margin_right);
                int startY = mContext
                        .getResources()
                        .getDimensionPixelSize(R.dimen.applist_sort_popup_bottom_offset)
                        - mContext
                                .getResources()
                                .getDimensionPixelSize(R.dimen.applist_sort_popup_height)
                        + mContext
                                .getResources()
                                .getDimensionPixelSize(R.dimen.applist_sort_popup_y_adjust);
                if(iconSortPopup != null){
                    iconSortPopup.showAtLocation(viewManager.getDragLayer(), Gravity.RIGHT | Gravity.BOTTOM,startX, startY);

                    result =true;
                }
            }
        }else{
            if(iconSortPopup!=null && iconSortPopup.isShowing()){
                if(LauncherApplication.isAboveICS()){
                    menuAnimation.setAnimationListener(new DismissAnimationListener(this));
                    startAnimation(menuAnimation);
                }else{
                    iconSortPopup.dismiss();
                    iconSortPopup = null;
                }
                result = true;

        	}
        }
        return result;
    }

    /**
     * Rebuilds the grid pages from their current data through refreshPages.
     */
    final void updateAppsPages(boolean updatedData) {
    	appsPagedView.refreshPages();
    }

    /**
     * Rebuilds the grid's pages as the current mode shows them, once a hide mode has ended; with
     * updatedData (the hidden state was saved) the preset items are brought in line first.
     */
    final void refreshAppsPages(boolean updatedData) {
        if (updatedData) {
            appsPagedView.updatePresetList();
        }
        // The hide flag is true only for mode 1, the grid's hide mode.
        appsPagedView.updateApps(isVisible(), AppListMode == 1);
    }

    /**
     * Instance access to the static mode check.
     */
    final boolean isGridView() {
        return isGridMode();
    }

    /**
     * Closes the sort popup, empties the grid's pages and data, and loads again so the items come
     * back ordered by the new sortTypeGrid.
     */
    class SortTask implements Runnable{
        public SortTask(){
        }

        @Override
        public void run() {
            showMenu2(false, false);
            appsPagedView.clearAllPages();
            appsPagedView.clearData();
            new LoadAppsTask().execute();
        }
    }

    /**
     * true forgets the popup reference without dismissing it; in every case the sort runs in a
     * task posted to the handler, after the current click handling finishes.
     */
    final void resetMenuAfterDelay(boolean isMenuShown){
        if(isMenuShown){
            iconSortPopup = null ;
        }
        handler.post(new SortTask());

    }

    /**
     * 2 picks the name comparator, 3 the frequency comparator and 1 the time-down comparator;
     * every other value, 0 and 4 included, falls through to the time-up comparator. Both time
     * comparators are built with the application PackageManager.
     */
    Comparator getSortComparator(int sortType) {
        return sortType == 2 ? AppsDataManager.APP_NAME_COMPARATOR
                : sortType == 3 ? AppsDataManager.APP_FREQUENCY_COMPARATOR
                : sortType == 1
                ? AppsDataManager.getTimeDownComparator(mContext.getApplicationContext().getPackageManager())
                : AppsDataManager.getTimeUpComparator(mContext.getApplicationContext().getPackageManager());
    }

    /**
     * View.post queues the hand-off on the UI thread after onPostExecute returns.
     */
    private void postAppsLoaded(ArrayList<ListItemInfo> apps) {
        post(new AppListDataLoadedRunnable(apps));
    }

    /**
     * Marks the data as loaded and appends the items to the active layout; it does not clear
     * either view first.
     */
    private class AppListDataLoadedRunnable implements Runnable {
        ArrayList<ListItemInfo> apps;

        public AppListDataLoadedRunnable(ArrayList<ListItemInfo> apps) {
            this.apps = apps;
        }

        public void run() {
            dataLoaded = true;
            if(isGridMode()){
                appsPagedView.addApps(apps);
            }else{

            	headerListAdapter.addDataToView(apps);
            }
        }

    }

    /**
     * Loads in the background: grid modes get every item, sorted by sortTypeGrid; list modes get
     * items with separators in the order AppsDataManager returns. The static mode read here
     * decides the layout, and a null result posts nothing, so dataLoaded stays as it was.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, ArrayList<ListItemInfo>> {
        @Override
        protected ArrayList<ListItemInfo> doInBackground(Void... params) {
            // Cleared as soon as loading starts, so changes reported after this point are applied
            // one by one again.
            if (reloading) {
                reloading = false;
            }
            ArrayList<ListItemInfo> apps = null;
            if (isGridMode()) {
            	apps = AppsDataManager.getInstance(getContext()).getInitViewItemListAllApp((Launcher)mContext);
            	if (apps != null) {
            	    Collections.sort(apps, getSortComparator(sortTypeGrid));
            	}
            } else {
                apps = AppsDataManager
                        .getInstance(getContext())
                        .getInitViewItemListWithSeprator(
                                (Launcher) mContext);
            }
            return apps;
        }

        @Override
        protected void onPostExecute(ArrayList<ListItemInfo> result) {
            if (result != null) {
                postAppsLoaded(result);
            }
        }
    }

    /**
     * Adds the filled folder to the active layout in a runnable posted to this view.
     */
    @Override
    public void completeFillFolder(final IFolderInfo folderInfo, Intent addApp) {
        post(new com.calvilor.launcher.ui.applistview.AddFolderRunnable(this, folderInfo));
    }

    /**
     * Wraps the one folder in a list so it can go through the same add calls as apps; the folder
     * info must also be a ListItemInfo or the cast fails.
     */
    private class AddFolderRunnable implements Runnable {
        private ListItemInfo folderInfo;

        private AddFolderRunnable(IFolderInfo folderInfo) {
            this.folderInfo = (ListItemInfo) folderInfo;
        }

        @Override
        public void run() {
            ArrayList<ListItemInfo> add = new ArrayList<ListItemInfo>();
            add.add(folderInfo);

            if (isGridMode()) {
            	appsPagedView.addApps(add);
            } else {
                headerListAdapter.addDataToView(add);
            }

        }
    }

    /**
     * Starts a new, empty folder and passes it to the view manager to be filled.
     */
    public void createNewFolderFromMenu() {
        ListFolderInfo fi = new ListFolderInfo();
        viewManager.requestFillFolder(fi);
    }

    /**
     * Asks the system to uninstall the app's package with ACTION_DELETE and a package: URI; an
     * item with no component does nothing.
     */
    public void deleteApplication(ListAppInfo info) {
        ComponentName componentName = info.componentName;
        if (componentName != null) {
            componentName.getPackageName().equals(launcher.getPackageName());
            Uri uri = Uri.parse("package:" + componentName.getPackageName());
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            launcher.startActivity(intent);
        }
    }

    /**
     * Preset apps are removed from the database, the preset list and the view at once. Real apps
     * come back into view after 200 ms while the uninstall screen opens. Folders dissolve after
     * 200 ms, or are marked for dissolving while a grid animation runs. Grid edit mode then ends
     * and the order is saved.
     */
    public void deleteListItem(DragSource source, View view, ListItemInfo info) {
        if (info instanceof ListAppInfo) {
            if (info.isPreset) {
                AppsDataManager.getInstance(mContext).deleteItemInDataBase(info);
                AppsDataManager.getInstance(mContext).removeFromPresetList(info);
                if (isGridMode()) {
                    appsPagedView.removeItem(info);
                    appsPagedView.getApps().remove(info);
                } else {
                    headerListAdapter.removeData(info);
                }
                updateAppsVisibility();
            } else {
                postDelayed(new RestoreItemRunnable(info, view), 200L);
                deleteApplication((ListAppInfo) info);
            }
        } else if (info instanceof ListFolderInfo) {
            if (appsPagedView.isAnimationRunning()) {
                appsPagedView.setDissolutionFolder();
            } else {
                handler.postDelayed(new com.calvilor.launcher.ui.applistview.FolderDissolveTask(this, info), 200L);
            }
        }
        if (AppListMode == 2) {
            AppListMode = 0;
            displayThumbnailGroup();
            updateDropTargets();
            appsPagedView.updateItemToDB();
        }
    }

    @Override
    public void onItemClick(View v, Object object) {
        if (object instanceof ListAppInfo) {
            ListAppInfo info = (ListAppInfo) object;
            boolean launchActivity = true;
            boolean isFirstRun = false;
            // Preset apps launch only if BusinessManager's click handling returns true.
            if (info.isPreset) {
               LogEx.e(TAG, "preset status " + info.status);
                launchActivity = BusinessManager.getInstance(mContext)
                        .businessIconClick(mContext, info);
            } else {

                // Status 3 marks a first run: when the item has a business table id and a package
                // name, the first run is reported, then the status moves to 4 and the view is
                // redrawn.
                if (info.status == 3) {

                    String packageName = null;

                    if (info.businessTableID >= 0) {
                        if (info != null && info.componentName != null
                                && info.componentName.getPackageName() != null) {
                            packageName = info.componentName.getPackageName();
                        }
                        if (packageName != null) {
                            BusinessManager.getInstance(mContext)
                                    .businessIconFirstRun(
                                            mContext,
                                            packageName,
                                            info.title.toString(),
                                            info.businessTableID);
                        } else{
                            LogEx.e("AppListView", "item click package name null");
                        }
                    }

                    info.status = 4;

                    // Redraw the view to reflect the new status
                    v.invalidate();
                    isFirstRun = true;
                }
            }

            // Nothing launches during grid edit mode. A replaced intent is used only when
            // eventCount is non-zero; a successful start raises clickCount and writes the item to
            // the database.
            if (launchActivity && AppListMode != 2) {
                boolean started;
                if (info.eventCount != 0 && info.replacedIntent != null) {
                    started = launcher.startActivitySafely(info.replacedIntent, info);
                } else {
                    started = launcher.startActivitySafely(info.intent, info);
                }

                if (started) {
                    info.clickCount++;
                    AppsDataManager.getInstance(getContext())
                            .updateItemInDatabase(info);
                }

                // After a first run the home view updates its shortcuts and folders for the same
                // component.
                if (isFirstRun && info.componentName != null) {
                    ((Launcher) mContext).getViewManager().getHomeView()
                            .updateShortcutAndFolderInfo(info.componentName);
                }
            }
        }else if(v instanceof FolderIcon){
        	Object ob = v.getTag();
        	viewManager.openFolder((FolderIcon) v, false);
        }
    }

    /**
     * Long press is ignored in mode 4. Otherwise it enters edit mode and starts a drag: from the
     * grid, with the status bar height passed in, in mode 2, or from the list in mode 5.
     */
    @Override
    public void onItemLongClick(View v, Object object) {
    	if(AppListMode == 4){
    		return;
    	}
        enterEditMode();

        if (AppListMode == 2) {
            appsPagedView.setDragView(v);

            appsPagedView.initDragData(v);
            dragController.startDrag(v, appsPagedView, object,
                    0,
                    viewManager.getStatusBarHeight(), true, true);
        } else if (AppListMode == 5){
            dragController.startDrag(v, headerListView, object,
                    2,
                    0, true, true);
        }
    }

    /**
     * Modes 0 and 1 become 2 and mode 3 becomes 5; the bar swap and drop targets are updated for
     * whatever mode results.
     */
    public void enterEditMode() {
        if (AppListMode == 0
                || AppListMode == 1) {
            AppListMode = 2;
        } else if (AppListMode == 3){
            AppListMode = 5;
        }
        displayThumbnailGroup();
        updateDropTargets();
    }

    /**
     * Swaps the bottom bars in two steps: the hiding animation plays on the outgoing bar, and its
     * listener then reveals the other bar and plays the showing animation on it. Entering edit
     * mode swaps the thumbnail bar for backHomeImage and hides the page indicator; leaving
     * reverses this.
     */
    public void displayThumbnailGroup() {
        boolean toAppList = (AppListMode == 2)
                || (AppListMode == 5);

        Animation in = AnimationUtils.loadAnimation(mContext,
                R.anim.applist_bottom_gone);
        Animation out = AnimationUtils.loadAnimation(mContext,
                R.anim.applist_bottom_show);
        out.setAnimationListener(new ToggleAnimationListener(toAppList));
        in.setAnimationListener(new ChainedAnimationListener(toAppList, out));

        if (toAppList) {
            thumbnailGroup.startAnimation(in);
        } else {
            backHomeImage.startAnimation(in);
        }
    }

    /**
     * Hides the outgoing bar as soon as its animation starts, and at the end reveals the incoming
     * bar, sets the indicator and starts the next animation.
     */
    private class ChainedAnimationListener implements Animation.AnimationListener {
        private Animation next;

        private boolean animatingToAppList;

        ChainedAnimationListener(boolean animatingToAppList, Animation next) {
            this.animatingToAppList = animatingToAppList;
            this.next = next;
        }

        public void onAnimationStart(Animation animation) {
            if (animatingToAppList) {
                thumbnailGroup.setVisibility(View.GONE);
            } else {
                backHomeImage.setVisibility(View.GONE);
            }
        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationEnd(Animation animation) {
            if (animatingToAppList) {
                backHomeImage.setVisibility(View.VISIBLE);
                allAppsIndicator.setVisibility(View.GONE);
                backHomeImage.startAnimation(next);
            } else {
                thumbnailGroup.setVisibility(View.VISIBLE);
                allAppsIndicator.setVisibility(View.VISIBLE);
                thumbnailGroup.startAnimation(next);
            }
        }
    }

    /**
     * Applies the final bar and indicator visibility again when the second animation ends.
     */
    private class ToggleAnimationListener implements Animation.AnimationListener {
        private boolean toAppList;

        ToggleAnimationListener(boolean toAppList) {
            this.toAppList = toAppList;
        }

        public void onAnimationStart(Animation animation) {

        }

        public void onAnimationEnd(Animation animation) {
            if (toAppList) {
                backHomeImage.setVisibility(View.VISIBLE);
                allAppsIndicator.setVisibility(View.GONE);
            } else {
                thumbnailGroup.setVisibility(View.VISIBLE);
                allAppsIndicator.setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * Stops the store list's monitoring; appStoreList is null if onFinishInflate failed before
     * creating it.
     */
    public void release() {
        if (appStoreList != null) {
            appStoreList.unregisterMonitor();
        }
    }

    /**
     * Sends clicks from the sort popup's options to onMenuClick.
     */
    private class MenuClickListener implements OnClickListener{
    	AppListView listView;


    	public MenuClickListener(AppListView listView){
    		this.listView = listView;
        }

		@Override
		public void onClick(View v) {
			listView.onMenuClick(v);
		}
    }

    // Grid mode covers AppListMode 0, 1 and 2; 3, 4 and 5 are the index list modes
    static boolean isGridMode() {
        // By Java operator precedence this is true for every mode value except 3, 4 and 5; it
        // reads only the static field, so LoadAppsTask can call it from its background thread.
        return LauncherPreferenceHelper.AppListMode == 0
                || LauncherPreferenceHelper.AppListMode == 1
                || LauncherPreferenceHelper.AppListMode == 0
                || LauncherPreferenceHelper.AppListMode != 4
                && LauncherPreferenceHelper.AppListMode != 3
                && LauncherPreferenceHelper.AppListMode != 5;
    }

}
