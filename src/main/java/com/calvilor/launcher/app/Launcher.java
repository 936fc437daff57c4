package com.calvilor.launcher.app;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.business.BusinessManager;
import com.calvilor.launcher.data.IconCache;
import com.calvilor.launcher.operation.font.FontUtil;
import com.calvilor.launcher.ui.dragdrop.DragLayer;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.widget.system.LauncherAppWidgetHost;
import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The home activity. It shows the drag layer with the home view, the app list, the edit view and
 * the preview, which ViewManager switches between; it owns the launcher menu popup, the app
 * widget host, and the activities started for a result on behalf of the views.
 */
public class Launcher extends Activity {
    private static final String TAG = "Launcher";

    static final int APPWIDGET_HOST_ID = 1024;

    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_CREATE_APPWIDGET = 2;
    static final int REQUEST_PICK_APPWIDGET = 3;
    static final int REQUEST_FILL_FOLDER = 4;
    static final int REQUEST_CONFIGURE_BAIDU_WIDGET = 6;
    static final int REQUEST_SELECT_APPS = 7;

    /**
     * Delay before the automatic update check, so it does not compete with startup.
     */
    private static final long UPDATE_CHECK_DELAY = 10000L;

    /**
     * Locale (label), mcc (cellX) and mnc (cellY) the icons were last loaded for; shared by every
     * Launcher instance of the process and kept in the file launcher.preferences.
     */
    static PreferenceSnapshot localeConfig = null;

    /**
     * Receives the widget update broadcasts and applies them to the workspace on the main thread.
     */
    public static class BaiduWidgetUpdateReceiver extends BroadcastReceiver {
        final Launcher launcher;

        BaiduWidgetUpdateReceiver(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            launcher.handler.post(new BaiduWidgetUpdateRunnable(this, intent));
        }
    }

    /**
     * Gets the intents of the apps chosen in the select-app screen; null when nothing was chosen.
     */
    public interface SelectAppResultCallback {
        void onAppSelected(ArrayList intents);
    }

    ViewManager viewManager;
    Handler handler;
    EventNumberUtil eventNumberUtil;
    PopupWindow menuPopup;

    private LauncherAppWidgetHost appWidgetHost;
    private BaiduWidgetUpdateReceiver widgetUpdateReceiver;
    private LauncherPreferenceChangeListener preferenceChangeListener;
    private SelectAppResultCallback selectAppCallback;
    private View menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new LauncherHandler(this);
        eventNumberUtil = EventNumberUtil.getInstance();
        appWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        appWidgetHost.startListening();

        checkForLocaleChange();
        // Some views ask for the view manager while they are inflated, so it exists first.
        viewManager = new ViewManager();
        setContentView(R.layout.launcher);
        viewManager.setupViews(this, appWidgetHost);

        widgetUpdateReceiver = new BaiduWidgetUpdateReceiver(this);
        IntentFilter widgetFilter = new IntentFilter("com.calvilor.launcher.action.UPDATE_WIDGET");
        // The updates come from the launcher's own widgets only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(widgetUpdateReceiver, widgetFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(widgetUpdateReceiver, widgetFilter);
        }
        preferenceChangeListener = new LauncherPreferenceChangeListener(this);
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        handler.postDelayed(new UpdateCheckRunnable(this), UPDATE_CHECK_DELAY);
        BusinessManager.getInstance(getApplicationContext()).initWhenLauncherStart(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewManager.onResume();
        updateWallpaperVisibility();
        // The badges may have changed while another activity was in front.
        handler.post(new InvalidateEventNumbersTask(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissMenuImmediately();
        viewManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        dismissMenuImmediately();
        unregisterReceiver(widgetUpdateReceiver);
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        try {
            appWidgetHost.stopListening();
        } catch (NullPointerException ex) {
            Log.w(TAG, "problem while stopping AppWidgetHost during Launcher destruction", ex);
        }
        viewManager.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // FontUtil.restartLauncher: a font was applied, so the views are built again with it.
        if (intent.getBooleanExtra(FontUtil.KEY_FONT_CHANGE, false)) {
            recreate();
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            dismissMenuImmediately();
            // A home press while the launcher was already in front animates; one that brought it
            // to the front does not.
            boolean alreadyOnHome = (intent.getFlags()
                    & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
            viewManager.onNewIntent(alreadyOnHome);
        }
    }

    @Override
    public void onBackPressed() {
        if (menuPopup != null && menuPopup.isShowing()) {
            showMenu(false);
        } else {
            viewManager.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            prepareMenu();
            showMenu(!menuPopup.isShowing());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_APPS) {
            SelectAppResultCallback callback = selectAppCallback;
            selectAppCallback = null;
            if (callback != null) {
                callback.onAppSelected(resultCode == RESULT_OK && data != null
                        ? data.getParcelableArrayListExtra(SelectAppMultiChoise.KEY_SELECT_ITEMS)
                        : null);
            }
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CREATE_SHORTCUT:
                    viewManager.completeAddShortcut(data);
                    break;
                case REQUEST_CREATE_APPWIDGET:
                    viewManager.completeAddAppWidget(data);
                    break;
                case REQUEST_PICK_APPWIDGET:
                    viewManager.completePickAppWidget(data);
                    break;
                case REQUEST_FILL_FOLDER:
                    viewManager.completeFillFolder(data);
                    break;
                case REQUEST_CONFIGURE_BAIDU_WIDGET:
                    viewManager.completeAddBaiduWidget(data);
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CREATE_SHORTCUT:
                    viewManager.getEditView().addShortcutResult(resultCode);
                    break;
                case REQUEST_CREATE_APPWIDGET:
                case REQUEST_PICK_APPWIDGET:
                    // A widget id allocated for a picked or configured widget is given back.
                    int appWidgetId = data != null
                            ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
                    if (appWidgetId != -1) {
                        appWidgetHost.deleteAppWidgetId(appWidgetId);
                    }
                    break;
                case REQUEST_FILL_FOLDER:
                    viewManager.clearBackupFolder();
                    break;
                default:
                    break;
            }
        }
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public DragLayer getDragLayer() {
        return viewManager.getDragLayer();
    }

    public PopupWindow getPopupWindow() {
        return menuPopup;
    }

    /**
     * Builds the menu of the current view unless the menu is already showing. The popup exists
     * afterwards even when the view has no menu.
     */
    public void prepareMenu() {
        if (menuPopup != null && menuPopup.isShowing()) {
            return;
        }
        IBaseView current = viewManager.getCurrentView();
        menuView = current != null
                ? current.onPrepareMenu(new LauncherClickListener(this, (byte) 0)) : null;
        FrameLayout container = new FrameLayout(this);
        if (menuView != null) {
            container.addView(menuView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
        }
        menuPopup = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        menuPopup.setBackgroundDrawable(new ColorDrawable(0));
        menuPopup.setOutsideTouchable(true);
    }

    /**
     * Opens or closes the launcher menu; closing plays the close animation first. Returns whether
     * anything changed.
     */
    public boolean showMenu(boolean isShow) {
        if (isShow) {
            if (menuPopup == null) {
                prepareMenu();
            }
            if (menuView == null || menuPopup.isShowing()) {
                return false;
            }
            menuPopup.showAtLocation(viewManager.getDragLayer(), Gravity.BOTTOM, 0, 0);
            handler.post(new ShowViewAnimationTask(this, menuView, R.anim.menu_open));
            return true;
        }
        if (menuPopup != null && menuPopup.isShowing()) {
            handler.post(new LauncherAnimationRunnable(this, menuPopup.getContentView(),
                    menuView));
            return true;
        }
        return false;
    }

    public void dismissMenuImmediately() {
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
    }

    public void enterFullscreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The layout is kept from jumping while the status bar comes back; the no-limits flag that
     * holds it is cleared once the status bar is shown again.
     */
    public void exitFullscreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler.postDelayed(new ClearWindowFlagTask(this), 300L);
    }

    /**
     * The wallpaper follows the pages only when it slides; in loop mode there is no end to
     * follow, so it stays centred.
     */
    public void updateWallpaperVisibility() {
        DragLayer dragLayer = viewManager.getDragLayer();
        if (dragLayer != null) {
            dragLayer.updateWallpaperOffset(LauncherPreferenceHelper.sildeWallpaper
                    && !LauncherPreferenceHelper.loop);
        }
    }

    /**
     * Starts an activity in a new task; a missing or forbidden activity shows a message instead.
     *
     * @param tag the item the intent belongs to, for the log
     * @return whether the activity was started
     */
    public boolean startActivitySafely(Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent
                    + ". tag=" + tag + " intent=" + intent, e);
        }
        return false;
    }

    public void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent, e);
        }
    }

    /**
     * Opens the select-app screen; the chosen intents go to callback.
     *
     * @param limited whether at most maxCount apps may be chosen
     */
    public void startSelectAppActivityForResultSafely(SelectAppResultCallback callback,
            boolean limited, int maxCount) {
        selectAppCallback = callback;
        Intent intent = new Intent(this, SelectAppMultiChoise.class);
        if (limited) {
            intent.putExtra(SelectAppMultiChoise.KEY_MAX_COUNT, maxCount);
        }
        startActivityForResultSafely(intent, REQUEST_SELECT_APPS);
    }

    /**
     * Reloads the icons when the locale or the mobile network code changed since they were last
     * loaded; the first call of the process reads the stored values first.
     */
    private void checkForLocaleChange() {
        if (localeConfig == null) {
            new PreferenceLoadTask(this).execute();
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        String locale = configuration.locale.toString();
        int mcc = configuration.mcc;
        int mnc = configuration.mnc;
        if (!locale.equals(localeConfig.label) || mcc != localeConfig.cellX
                || mnc != localeConfig.cellY) {
            localeConfig.label = locale;
            localeConfig.cellX = mcc;
            localeConfig.cellY = mnc;
            writeLocaleConfiguration(this, localeConfig);
            IconCache.getInstance(this).flush();
        }
    }

    /**
     * Reads label, cellX and cellY from launcher.preferences, in the order PreferenceWriteThread
     * writes them; without a file the current values are taken.
     */
    static void readLocaleConfiguration(Context context, PreferenceSnapshot snapshot) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(context.openFileInput("launcher.preferences"));
            snapshot.label = in.readUTF();
            snapshot.cellX = in.readInt();
            snapshot.cellY = in.readInt();
        } catch (FileNotFoundException e) {
            // Nothing stored yet: the icons are loaded for the current values.
            Configuration configuration = context.getResources().getConfiguration();
            snapshot.label = configuration.locale.toString();
            snapshot.cellX = configuration.mcc;
            snapshot.cellY = configuration.mnc;
        } catch (IOException e) {
            // Ignored: the values are written again.
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
        }
    }

    static void writeLocaleConfiguration(Context context, PreferenceSnapshot snapshot) {
        new PreferenceWriteThread("WriteLocaleConfiguration", context, snapshot).start();
    }
}
