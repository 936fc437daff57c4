/*
 * Handles the response to the banner-list request. Only list id 21 is handled: a response with a
 * non-zero status code is saved to "operation_widget_add_banner", and the manager reloads its list
 * from that file. Listeners then receive the reloaded list. On failure, listeners are told only
 * when the manager has no saved file.
 */
package com.calvilor.launcher.operation.tools;

import android.util.Log;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.utils.OperationUtils;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class BannerListHttpTask extends BusinessHttpTask {
    final OperationGetBannerListManager bannerListManager;
    /**
     * Selects both the target file and the key for the stored request time; any id other than 21
     * saves nothing.
     */
    final int listId;

    BannerListHttpTask(OperationGetBannerListManager yunyingGetBannerListManager, String url, HttpParam.Method method, String statName, int listId) {
        super(url, method, statName);
        this.bannerListManager = yunyingGetBannerListManager;
        this.listId = listId;
    }

    protected final void onCancelled() {
        super.onCancelled();
    }

    protected final void onFailed() {
        super.onFailed();
        // Listeners hear of a failure only when no saved file exists; null entries in the listener
        // collection are skipped.
        if (!this.bannerListManager.isFileExist() && this.bannerListManager.listeners != null) {
            Iterator it = this.bannerListManager.listeners.iterator();
            while (it.hasNext()) {
                OperationGetBannerListManager.OnUpdateSuccessListener listener = (OperationGetBannerListManager.OnUpdateSuccessListener) it.next();
                if (listener != null) {
                    listener.onListUpdateFail();
                }
            }
        }
    }

    protected final void onFinished() {
        boolean bool = true;
        super.onFinished();
        String response = getHttpResult().trim();
        switch (this.listId) {
            case 21:
                // A status of 0 from parseStatusCode counts as a rejected response: nothing is
                // written and the request time is left alone.
                if (this.bannerListManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bannerListManager.context, response, "operation_widget_add_banner");
                    // loadList runs even if the write returned false. Listeners are notified only
                    // when it returns true, and each gets the list stored under id 21 in
                    // listsByPoint.
                    if (this.bannerListManager.loadList(this.listId) && this.bannerListManager.listeners != null) {
                        Iterator it = this.bannerListManager.listeners.iterator();
                        while (it.hasNext()) {
                            OperationGetBannerListManager.OnUpdateSuccessListener listener = (OperationGetBannerListManager.OnUpdateSuccessListener) it.next();
                            if (listener != null) {
                                listener.onListUpdateSuccess((ArrayList) this.bannerListManager.listsByPoint.get(this.listId));
                            }
                        }
                    }
                    break;
                }
                bool = false;
                break;
            default:
                bool = false;
                break;
        }
        Log.i("OperationGetBannerListManager", "FILE SAVE = " + bool);
        // Only a successful write records the request time, so a failed or rejected response keeps
        // the previous timestamp.
        if (bool) {
            SharedPreferencesUtils.updateListRequestTime(this.bannerListManager.context, this.listId);
        }
    }
}
