package com.calvilor.launcher.data.item;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.calvilor.launcher.data.IconCache;

import java.io.ByteArrayOutputStream;

/**
 * A shortcut on the home screen: an app (itemType 0) or an installed shortcut (itemType 1).
 */
public class HomeShortcutInfo extends HomeItemInfo {
    public Intent intent;

    public HomeShortcutInfo() {
        itemType = 0;
    }

    /**
     * A new home shortcut for an app of the list; it has no row of its own yet.
     */
    public HomeShortcutInfo(ListAppInfo info) {
        super(info);
        id = -1L;
        container = -1L;
        itemType = 0;
        if (info.intent != null) {
            intent = new Intent(info.intent);
        } else if (info.componentName != null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(info.componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
    }

    /**
     * Loads the icon of the intent's activity on first use.
     */
    public Bitmap getIcon(Context context) {
        if (iconBitmap == null) {
            iconBitmap = IconCache.getInstance(context).getIcon(intent);
        }
        return iconBitmap;
    }

    public void setIcon(Bitmap icon) {
        iconBitmap = icon;
    }

    /**
     * An app's icon comes from its activity, so only an installed shortcut stores its bitmap
     * (iconType 1).
     */
    @Override
    public void buildDBValues(ContentValues values, Context context) {
        super.buildDBValues(values, context);
        values.put("intent", intent == null ? null : intent.toUri(0));
        if (itemType == 1 && iconBitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("iconType", 1);
            values.put("icon", out.toByteArray());
        }
    }
}
