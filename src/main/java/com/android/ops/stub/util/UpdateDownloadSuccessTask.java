package com.android.ops.stub.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.android.ops.stub.constants.LauncherConstant;

/**
 * Marks the APK of a business row as downloaded.
 */
final class UpdateDownloadSuccessTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final long businessID;

    UpdateDownloadSuccessTask(Context context, long businessID) {
        this.context = context;
        this.businessID = businessID;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ContentValues values = new ContentValues();
        values.put("download_success", 1);
        context.getContentResolver().update(LauncherConstant.getLauncherContentUri(context, "business"),
                values, "_id=?", new String[]{String.valueOf(businessID)});
        Logger.v(BusinessUtil.logTag, "update download_success of " + businessID);
        return null;
    }
}
