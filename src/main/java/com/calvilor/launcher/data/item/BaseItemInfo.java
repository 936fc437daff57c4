package com.calvilor.launcher.data.item;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Fields shared by every item of the home screen and of the app list. An id of -1 means the item
 * has no row yet.
 */
public class BaseItemInfo {
    public long id = -1L;
    public String title;
    public int itemType;
    public long container = -1L;
    public boolean isPreset;
    public int status;
    public long clickCount;
    public int eventCount;
    public Bitmap iconBitmap;
    public String dependPackage;
    public boolean isDragging;
    public String titlePinyin;
    public Intent replacedIntent;
    public long businessTableID = -1L;
    public long businessStrategyKey;
    public String businessURL;
    public String businessDescription;

    public BaseItemInfo() {
    }

    public BaseItemInfo(BaseItemInfo info) {
        id = info.id;
        title = info.title;
        itemType = info.itemType;
        container = info.container;
        isPreset = info.isPreset;
        status = info.status;
        clickCount = info.clickCount;
        eventCount = info.eventCount;
        iconBitmap = info.iconBitmap;
        dependPackage = info.dependPackage;
        titlePinyin = info.titlePinyin;
        replacedIntent = info.replacedIntent;
        businessTableID = info.businessTableID;
        businessStrategyKey = info.businessStrategyKey;
        businessURL = info.businessURL;
        businessDescription = info.businessDescription;
    }

    /**
     * Writes the columns that the favorites and the app list tables share.
     */
    public void buildDBValues(ContentValues values, Context context) {
        values.put("title", title);
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("isPreset", isPreset ? 1 : 0);
        values.put("presetID", businessTableID);
        values.put("clickCount", clickCount);
    }
}
