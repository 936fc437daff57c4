/*
 * Row click handler that opens the detail activity for the clicked font, passing its
 * AppDownloadItem as a serializable extra, and then reports the click. The click position indexes
 * the fragment's fontItems directly, so list rows must map one to one onto that list.
 */
package com.calvilor.launcher.operation.font;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.store.AppSpecificActivity;
import com.calvilor.launcher.ubc.UBC;

import java.io.Serializable;

final class StoreItemClickListener implements AdapterView.OnItemClickListener
{
    final FontListFragment fragment;
    
    StoreItemClickListener(FontListFragment f)
    {
        this.fragment = f;
    }
    
    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
    {
        Intent intent = new Intent(this.fragment.getActivity(), AppSpecificActivity.class);
        intent.putExtra("app_download_item", (Serializable)fragment.fontItems.get(arg2));
        this.fragment.startActivity(intent);
        UBC.reportStoreListClick(this.fragment.getActivity(), (AppDownloadItem)fragment.fontItems.get(arg2));
    }
}
