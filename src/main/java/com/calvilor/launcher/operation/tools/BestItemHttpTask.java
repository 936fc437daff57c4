/*
 * Handles the response to one best-item request, chosen by listId. Ids 22–28, 30 and 32 each map
 * to their own file. A response with a non-zero status code is written to that file. A successful
 * write records the request time for the id and removes the manager's pending item stored under
 * that id. Unlike the banner and keywords tasks, it notifies no listeners, and failure or
 * cancellation does nothing beyond the base class.
 */
package com.calvilor.launcher.operation.tools;

import android.util.Log;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.utils.OperationUtils;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;

final class BestItemHttpTask extends BusinessHttpTask {
    final OperationGetBestItemManager bestItemManager;
    /**
     * Also the key of the entry removed from the manager's items, the same key BestItemListUpdater
     * uses when it stores an item.
     */
    final int listId;

    BestItemHttpTask(OperationGetBestItemManager yunyingGetBestItemListManager, String url, HttpParam.Method method, String statName, int listId) {
        super(url, method, statName);
        this.bestItemManager = yunyingGetBestItemListManager;
        this.listId = listId;
    }

    protected final void onCancelled() {
        super.onCancelled();
    }

    protected final void onFailed() {
        // No listener is notified here, so a failed request leaves the stored item and the request
        // time unchanged.
        super.onFailed();
    }

    protected final void onFinished() {
        boolean bool = true;
        super.onFinished();
        String response = getHttpResult().trim();
        // Example: listId 25 with a non-zero status writes "operation_location". Ids 29 and 31, or
        // any id outside these cases, fall to default and save nothing.
        switch (this.listId) {
            case 22:
                // Each case follows the same rule: status 0 from parseStatusCode means nothing is
                // written and the result is false.
                if (this.bestItemManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bestItemManager.context, response, "operation_one_key_clear");
                    break;
                }
                bool = false;
                break;
            case 23:
                if (this.bestItemManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bestItemManager.context, response, "operation_change_wall_paper");
                    break;
                }
                bool = false;
                break;
            case 24:
                if (this.bestItemManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bestItemManager.context, response, "operation_change_theme");
                    break;
                }
                bool = false;
                break;
            case 25:
                if (this.bestItemManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bestItemManager.context, response, "operation_location");
                    break;
                }
                bool = false;
                break;
            case 26:
                if (this.bestItemManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bestItemManager.context, response, "operation_more_weather");
                    break;
                }
                bool = false;
                break;
            case 27:
                if (this.bestItemManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bestItemManager.context, response, "operation_four_one_one_key_clear");
                    break;
                }
                bool = false;
                break;
            case 28:
                if (this.bestItemManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bestItemManager.context, response, "operation_widget_wifi");
                    break;
                }
                bool = false;
                break;
            case 30:
                if (this.bestItemManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bestItemManager.context, response, "operation_widget_data");
                    break;
                }
                bool = false;
                break;
            case 32:
                if (this.bestItemManager.parseStatusCode(response) != 0) {
                    bool = OperationUtils.writeFile(this.bestItemManager.context, response, "operation_change_weather_ICON");
                    break;
                }
                bool = false;
                break;
            default:
                bool = false;
                break;
        }
        Log.i("OperationListManager", "FILE SAVE = " + bool);
        // Only a successful write updates the request time and removes the manager's entry keyed
        // by listId; otherwise both stay as they were.
        if (bool) {
            SharedPreferencesUtils.updateListRequestTime(this.bestItemManager.context, this.listId);
            this.bestItemManager.items.remove(Integer.valueOf(this.listId));
        }
    }
}
