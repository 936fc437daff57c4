/*
 * Click handler for the secondary button, which the adapter shows only in state 8. It takes the
 * row's item from the button tag and removes it from the download manager's task list.
 */
package com.calvilor.launcher.operation.font;

import android.view.View;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;

final class RemoveTaskClickListener implements View.OnClickListener
{
    final FontItemAdapter adapter;
    
    private RemoveTaskClickListener(FontItemAdapter a)
    {
        adapter = a;
    }
    
    RemoveTaskClickListener(FontItemAdapter a, byte b)
    {
        this(a);
    }
    
    @Override
    public final void onClick(View v)
    {
        AppDownloadItem item = (AppDownloadItem)v.getTag();
        adapter.downloadManager.remoteItemInTaskList(item);
    }
}
