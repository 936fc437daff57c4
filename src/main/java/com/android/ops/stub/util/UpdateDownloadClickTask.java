package com.android.ops.stub.util;

import android.content.ContentValues;
import android.content.Context;

import com.android.ops.stub.constants.LauncherConstant;

/**
 * Marks a business row as clicked for download.
 */
final class UpdateDownloadClickTask implements Runnable {
    private final Context context;
    private final long businessID;

    UpdateDownloadClickTask(Context context, long businessID) {
        this.context = context;
        this.businessID = businessID;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("click_download", 1);
        context.getContentResolver().update(LauncherConstant.getLauncherContentUri(context, "business"),
                values, "_id=?", new String[]{String.valueOf(businessID)});
        Logger.v(BusinessUtil.logTag, "update click_download of " + businessID);
    }
}
