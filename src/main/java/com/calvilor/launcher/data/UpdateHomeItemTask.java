/*
 * Applies the given values to the row at the given uri through the home manager's context, as a
 * Runnable for later execution.
 */
package com.calvilor.launcher.data;

import android.content.ContentValues;
import android.net.Uri;

final class UpdateHomeItemTask implements Runnable {
    final HomeDataManager manager;
    final Uri uri;
    final ContentValues values;

    UpdateHomeItemTask(HomeDataManager manager, Uri uri, ContentValues values) {
        this.manager = manager;
        this.uri = uri;
        this.values = values;
    }

    @Override
    public final void run() {
        // No selection is passed, so the uri alone picks the rows; the count returned is ignored.
        this.manager.context.getContentResolver().update(this.uri, this.values, null, null);
    }
}
