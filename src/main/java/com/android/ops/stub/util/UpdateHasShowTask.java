package com.android.ops.stub.util;

import android.content.ContentValues;
import android.content.Context;

import com.android.ops.stub.constants.LauncherConstant;

/**
 * Marks a business row as shown.
 */
final class UpdateHasShowTask implements Runnable {
    private final Context context;
    private final String pkgName;
    private final long businessID;
    private final long id;

    UpdateHasShowTask(Context context, String pkgName, long businessID, long id) {
        this.context = context;
        this.pkgName = pkgName;
        this.businessID = businessID;
        this.id = id;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("has_show", 1);
        context.getContentResolver().update(LauncherConstant.getLauncherContentUri(context, "business"),
                values, "_id=?", new String[]{String.valueOf(businessID)});
        Logger.v(BusinessUtil.logTag, "update has_show of " + businessID + " (" + id + ", " + pkgName + ")");
    }
}
