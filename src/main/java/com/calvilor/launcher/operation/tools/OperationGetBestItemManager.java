package com.calvilor.launcher.operation.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.RecommandDialogActivity;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.BitmapManager;
import com.calvilor.launcher.operation.store.ui.fragment.AppsListFragment;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.operation.utils.StoreConstants;
import com.calvilor.launcher.operation.utils.Utils;

import java.util.HashMap;

/**
 * The recommendation lists of the launcher's operation points (one-key clear, wallpaper, theme,
 * weather, widgets). Each list is kept as a file and refreshed from the server when it is older
 * than the request timeout; at an operation point the list's best item (the first app to
 * recommend that is neither installed nor black-listed) is offered in RecommandDialogActivity.
 */
public class OperationGetBestItemManager {

    private static OperationGetBestItemManager sInstance;

    /**
     * The operation points served here.
     */
    private static final int[] LIST_IDS = { 22, 23, 24, 25, 26, 27, 28, 30, 32 };

    final Context context;

    /**
     * List id -> its best item, filled by BestItemListUpdater.
     */
    final HashMap items = new HashMap();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OperationGetBestItemManager(Context context) {
        this.context = context;
    }

    public static synchronized OperationGetBestItemManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OperationGetBestItemManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The "statuscode" of a list response; 0 when it has none, -1 when it is not JSON.
     */
    int parseStatusCode(String response) {
        return AppsListFragment.parseStatusCode(response);
    }

    private static String getFileName(int listId) {
        switch (listId) {
            case 22:
                return StoreConstants.Config.LIST_ONE_KEY_CLEAR_CONFIG;
            case 23:
                return StoreConstants.Config.LIST_CHANGE_WALL_PAPER_CONFIG;
            case 24:
                return StoreConstants.Config.LIST_CHANGE_THEME_CONFIG;
            case 25:
                return StoreConstants.Config.LIST_LOCATION_CONFIG;
            case 26:
                return StoreConstants.Config.LIST_MORE_WEATHER_CONFIG;
            case 27:
                return StoreConstants.Config.LIST_FOUR_ONE_ONE_KEY_CLEAR_CONFIG;
            case 28:
                return StoreConstants.Config.LIST_WIDGET_WIFI_CONFIG;
            case 30:
                return StoreConstants.Config.LIST_WIDGET_DATA_CONFIG;
            case 32:
                return StoreConstants.Config.LIST_WEATHER_ICON_CONFIG;
            default:
                return null;
        }
    }

    private static String getUrl(int listId) {
        switch (listId) {
            case 22:
                return StoreConstants.URL.LIST_ONE_KEY_CLEAR_CONFIG_URL;
            case 23:
                return StoreConstants.URL.LIST_CHANGE_WALL_PAPER_CONFIG_URL;
            case 24:
                return StoreConstants.URL.LIST_CHANGE_THEME_CONFIG_URL;
            case 25:
                return StoreConstants.URL.LIST_LOCATION_CONFIG_URL;
            case 26:
                return StoreConstants.URL.LIST_MORE_WEATHER_CONFIG_URL;
            case 27:
                return StoreConstants.URL.LIST_FOUR_ONE_ONE_KEY_CLEAR_CONFIG_URL;
            case 28:
                return StoreConstants.URL.LIST_WIDGET_WIFI_CONFIG_URL;
            case 30:
                return StoreConstants.URL.LIST_WIDGET_DATA_CONFIG_URL;
            case 32:
                return StoreConstants.URL.LIST_WEATHER_ICON_CONFIG_URL;
            default:
                return null;
        }
    }

    private void requestList(int listId) {
        // POST with an empty body to the list url, as the store lists do
        new BestItemHttpTask(this, "", HttpParam.Method.POST, getUrl(listId), listId).send();
    }

    /**
     * Called at operation point listId: offers the list's best item unless the user asked never
     * to see this point again, and refreshes the list when it is missing or timed out. Unknown ids
     * are ignored.
     */
    public void downloadList(int listId) {
        String fileName = getFileName(listId);
        if (fileName == null) {
            return;
        }
        if (!Utils.isConfigFileExist(context, fileName)) {
            requestList(listId);
            return;
        }
        if (SharedPreferencesUtils.isListRequestTimeOut(context, listId)) {
            requestList(listId);
        }
        if (!SharedPreferencesUtils.isRequest(context, listId)) {
            return;
        }
        items.remove(Integer.valueOf(listId));
        new BestItemListUpdater(this, listId).updateListFromConfig(context, fileName, listId);
        AppDownloadItem item = (AppDownloadItem) items.get(Integer.valueOf(listId));
        if (item != null) {
            new BitmapPreloadTask(this, BitmapManager.getInstance(context), item).execute();
            Intent intent = new Intent(context, RecommandDialogActivity.class);
            intent.putExtra("app_download_item", item);
            intent.putExtra("operation_point", listId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handler.post(new StartActivityRunnable(this, intent));
        }
    }

    /**
     * Refreshes every list that is missing or timed out.
     */
    public void updateAllList() {
        for (int listId : LIST_IDS) {
            if (!Utils.isConfigFileExist(context, getFileName(listId))
                    || SharedPreferencesUtils.isListRequestTimeOut(context, listId)) {
                requestList(listId);
            }
        }
    }
}
