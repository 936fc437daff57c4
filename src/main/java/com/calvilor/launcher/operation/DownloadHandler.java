/*
 * Runs on the main looper and turns three message codes into UI work on DownloadManagerActivity's
 * shared fields. 1050 finds the list view, builds the TaskListAdapter and attaches it. 1052
 * refreshes the adapter if it exists, and 1051 asks the manager to update the list again.
 */
package com.calvilor.launcher.operation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.calvilor.launcher.R;

/**
 * 用于适配器的更新
 * 
 */
final class DownloadHandler extends Handler {
    final DownloadManagerActivity activity;

    DownloadHandler(DownloadManagerActivity activity2, Looper mainLooper) {
        super(mainLooper);
        activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1050:
                activity.listView = (ListView) activity.findViewById(R.id.apk_list);
                activity.adapter = new TaskListAdapter(activity, activity);
                activity.listView.setAdapter(activity.adapter);

                break;
            case 1052:
            	if (activity.adapter != null) {
            		activity.adapter.notifyDataSetChanged();
				}
                
                break;
            case 1051:
                // The decrement comes before the test, so starting from 3 the counter allows two
                // retries: 2 and 1 pass, and 0 stops.
                if (--activity.retryCount > 0) {
                    activity.downloadManager.updateTaskList(activity.uiHandler);
                }
                break;
            default:
                break;
        }
    }
}
