package com.calvilor.launcher.operation.tools;

import android.content.Context;

import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.store.ui.fragment.AppsListFragment;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.operation.utils.StoreConstants;
import com.calvilor.launcher.operation.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The ads banner widget's list (operation point 21), kept in the file
 * operation_widget_add_banner. Listeners hear each list that is loaded, and a failure while
 * there is no list yet.
 */
public class OperationGetBannerListManager {

    /**
     * Told of the banner list.
     */
    public interface OnUpdateSuccessListener {
        void onListUpdateSuccess(ArrayList items);

        void onListUpdateFail();
    }

    private static OperationGetBannerListManager sInstance;

    private static final int LIST_ID = 21;

    private static final String FILE_NAME = "operation_widget_add_banner";

    final Context context;

    final BannerRefreshHandler handler;

    final List listeners = new ArrayList();

    /**
     * List id -> its parsed items.
     */
    final HashMap listsByPoint = new HashMap();

    private OperationGetBannerListManager(Context context) {
        this.context = context;
        handler = new BannerRefreshHandler(this);
    }

    public static synchronized OperationGetBannerListManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OperationGetBannerListManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The "statuscode" of a list response; 0 when it has none, -1 when it is not JSON.
     */
    int parseStatusCode(String response) {
        return AppsListFragment.parseStatusCode(response);
    }

    public boolean isFileExist() {
        return Utils.isConfigFileExist(context, FILE_NAME);
    }

    public void setOnUpdateSuccessListener(OnUpdateSuccessListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnUpdateSuccessListener(OnUpdateSuccessListener listener) {
        listeners.remove(listener);
    }

    void requestList(int listId, String url) {
        new BannerListHttpTask(this, "", HttpParam.Method.POST, url, listId).send();
    }

    /**
     * Parses the stored list into listsByPoint: first the items with is_yy 1, then the others.
     * True when it holds at least one item.
     */
    boolean loadList(int listId) {
        ArrayList list = new ArrayList();
        list.addAll(new BannerInstalledAppListUpdate(this).updateListFromConfig(context, FILE_NAME, listId));
        list.addAll(new BannerNotInstalledAppListUpdate(this).updateListFromConfig(context, FILE_NAME, listId));
        listsByPoint.put(listId, list);
        return !list.isEmpty();
    }

    /**
     * Items of apps the user removed after installing them from us are not shown.
     */
    boolean isNotBlackListed(AppDownloadItem item) {
        return !SharedPreferencesUtils.isItemInBlackList(context, item.getPackagename());
    }

    /**
     * With loadLocal the stored list, if any, goes to the listeners at once. Without a stored list
     * the list is requested now; a timed-out one is refreshed 15 s later, so a burst of calls
     * (e.g. connectivity changes) gives one request.
     */
    public void downloadList(boolean loadLocal) {
        if (loadLocal && isFileExist() && loadList(LIST_ID)) {
            for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
                ((OnUpdateSuccessListener) it.next()).onListUpdateSuccess((ArrayList) listsByPoint.get(LIST_ID));
            }
        }
        if (!isFileExist()) {
            requestList(LIST_ID, StoreConstants.URL.LIST_WIDGET_ADS_CONFIG_URL);
        } else if (SharedPreferencesUtils.isListRequestTimeOut(context, LIST_ID)) {
            handler.sendEmptyMessage(1);
        }
    }
}
