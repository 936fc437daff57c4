/*
 * Adds a sort index and a visibility flag to BaseItemInfo, defaulting to -1 and visible. The copy
 * constructor copies both, and buildDBValues writes them as sort_index and visible (1 or 0).
 */
package com.calvilor.launcher.data.item;

import android.content.ContentValues;
import android.content.Context;

public class ListItemInfo extends BaseItemInfo{
    public int index;
    public boolean isVisible;
    public ListItemInfo(){
        index=-1;
        isVisible=true;
    }
    public ListItemInfo(ListItemInfo info){
        super(info);
        index=info.index;
        isVisible=info.isVisible;
    }
    @Override
    public void buildDBValues(ContentValues values,Context context) {
        super.buildDBValues(values,context);
        values.put("sort_index",index);
        values.put("visible",isVisible?1:0);
    }
}
