/*
 * Supplies the app store list rows, binding each AppInfo in the items list to an inflated row that
 * shows its icon and name. The owning AppStoreList provides the context used for inflation.
 * setItems hands over the list, getView reads from it, and clearItems recycles the icon bitmaps
 * and empties it.
 */
package com.calvilor.launcher.ui.applistview;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.business.domain.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class AppStoreAdapter extends BaseAdapter {

    private AppStoreAdapter(AppStoreList appstorelist) {
        items = null;
        iconBitmap = null;
        this.appStoreList = appstorelist;
    }
    
    /**
     * Recycles every non-null icon bitmap before emptying the list, so no row should still be
     * displaying those bitmaps once this runs.
     */
    public final void clearItems(){
        AppInfo info;
        for(Iterator iterator = items.iterator(); iterator.hasNext();){
            info = (AppInfo) iterator.next();
            if(info.getIconbmp() != null)
                info.getIconbmp().recycle();
        }
        items.clear();
        
    }
    
    /**
     * Keeps the given list itself, so later changes the caller makes to that list show up in the
     * adapter.
     */
    public final void setItems(ArrayList items){
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Always returns null; the click listener reads entries straight from the items field instead.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in.
        if (convertView == null)
            convertView = LayoutInflater.from(appStoreList.context).inflate(R.layout.appstore_list_item, null);
       
        if (items != null) {
            ImageView imageview = (ImageView)convertView.findViewById(R.id.app_store_listitem_icon);
            iconBitmap = ((AppInfo) items.get(position)).getIconbmp();
            if (iconBitmap != null)
                imageview.setImageBitmap(iconBitmap);
            TextView textview = (TextView)convertView.findViewById(R.id.app_store_listitem_name);
            textview.setText(((AppInfo) items.get(position)).getName());
        }
        return convertView;
    }

    ArrayList items = null;
    Bitmap iconBitmap = null;
    final AppStoreList appStoreList;
    
     /**
      * Package-visible constructor that delegates to the private one; the byte argument is
      * ignored.
      */
     AppStoreAdapter(AppStoreList appstorelist, byte byte0)
    {
        this(appstorelist);
    }

}
