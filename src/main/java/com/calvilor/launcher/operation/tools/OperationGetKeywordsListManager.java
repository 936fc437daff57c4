package com.calvilor.launcher.operation.tools;

import android.content.Context;

import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.store.ui.fragment.AppsListFragment;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.operation.utils.StoreConstants;
import com.calvilor.launcher.operation.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The search bar's keywords, taken from the list of operation point 21 and kept in the file
 * operation_widget_search_bar_keywords. Listeners hear each list that is loaded, and a failure
 * while there is no list yet.
 */
public class OperationGetKeywordsListManager {

    /**
     * Told of the keyword list.
     */
    public interface OnUpdateSuccessListener {
        void onListUpdateSuccess(ArrayList keywords);

        void onListUpdateFail();
    }

    private static OperationGetKeywordsListManager sInstance;

    private static final int LIST_ID = 21;

    private static final String FILE_NAME = "operation_widget_search_bar_keywords";

    final Context context;

    final KeywordsRefreshHandler handler;

    final List listeners = new ArrayList();

    ArrayList keywords = new ArrayList();

    private OperationGetKeywordsListManager(Context context) {
        this.context = context;
        handler = new KeywordsRefreshHandler(this);
    }

    public static synchronized OperationGetKeywordsListManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OperationGetKeywordsListManager(context.getApplicationContext());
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

    /**
     * Parses the stored list into keywords; true when it holds at least one.
     */
    public boolean loadKeywords() {
        keywords = new KeywordsListUpdater(this).updateListFromConfig(context, FILE_NAME, LIST_ID);
        return !keywords.isEmpty();
    }

    void requestList() {
        new KeywordsHttpTask(this, "", HttpParam.Method.POST, StoreConstants.URL.LIST_WIDGET_ADS_CONFIG_URL).send();
    }

    /**
     * With loadLocal the stored keywords, if any, go to the listeners at once. Without a stored
     * list it is requested now; a timed-out one is refreshed 15 s later, so a burst of calls gives
     * one request.
     */
    public void downloadList(boolean loadLocal) {
        if (loadLocal && isFileExist() && loadKeywords()) {
            for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
                ((OnUpdateSuccessListener) it.next()).onListUpdateSuccess(keywords);
            }
        }
        if (!isFileExist()) {
            requestList();
        } else if (SharedPreferencesUtils.isListRequestTimeOut(context, LIST_ID)) {
            handler.sendEmptyMessage(1);
        }
    }
}
