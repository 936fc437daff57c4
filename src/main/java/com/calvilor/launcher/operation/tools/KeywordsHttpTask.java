/*
 * Handles the search-bar keywords response. A non-zero status code causes the body to be saved to
 * "operation_widget_search_bar_keywords", and the manager reloads its keywords from that file.
 * Listeners then receive the reloaded keywords. When the request fails and no saved file exists,
 * each listener gets onListUpdateFail. A successful write records the request time.
 */
package com.calvilor.launcher.operation.tools;

import android.util.Log;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.utils.OperationUtils;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;

import java.util.Iterator;

final class KeywordsHttpTask extends BusinessHttpTask {
    final OperationGetKeywordsListManager keywordsListManager;

    KeywordsHttpTask(OperationGetKeywordsListManager keywordsListManager, String url, HttpParam.Method method, String statName) {
        super(url, method, statName);
        this.keywordsListManager = keywordsListManager;
    }

    protected final void onCancelled() {
        super.onCancelled();
    }

    protected final void onFailed() {
        super.onFailed();
        // Failure is reported only when there is no saved file and the listener collection is
        // non-null.
        if (!(this.keywordsListManager.isFileExist() || this.keywordsListManager.listeners == null)) {
            Iterator it = this.keywordsListManager.listeners.iterator();
            while (it.hasNext()) {
                OperationGetKeywordsListManager.OnUpdateSuccessListener listener = (OperationGetKeywordsListManager.OnUpdateSuccessListener) it.next();
                listener.onListUpdateFail();
            }
        }
    }

    protected final void onFinished() {
        boolean bool = true;
        super.onFinished();
        String response = getHttpResult().trim();
        if (this.keywordsListManager.parseStatusCode(response) != 0) {
            bool = OperationUtils.writeFile(this.keywordsListManager.context, response, "operation_widget_search_bar_keywords");
            // Listeners are notified only if loadKeywords returns true, which is checked after the
            // write whatever its result.
            if (this.keywordsListManager.loadKeywords() && this.keywordsListManager.listeners != null) {
                Iterator it = this.keywordsListManager.listeners.iterator();
                while (it.hasNext()) {
                    OperationGetKeywordsListManager.OnUpdateSuccessListener listener = (OperationGetKeywordsListManager.OnUpdateSuccessListener) it.next();
                    if (listener != null) {
                        listener.onListUpdateSuccess(this.keywordsListManager.keywords);
                    }
                }
            }
        } else {
            bool = false;
        }
        Log.i("OperationGetKeywordsListManager", "FILE SAVE = " + bool);
        // The request time is stored under id 21, the same key BannerListHttpTask uses for its
        // banner list.
        if (bool) {
            SharedPreferencesUtils.updateListRequestTime(this.keywordsListManager.context, 21);
        }
    }
}
