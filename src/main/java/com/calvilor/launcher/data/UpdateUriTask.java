/*
 * Updates the rows at a given uri with the given values, using the apps manager's shared context.
 */
package com.calvilor.launcher.data;

import android.content.ContentValues;
import android.net.Uri;

final class UpdateUriTask implements Runnable {
    final AppsDataManager manager;
    final Uri destUri;
    final ContentValues values;

    UpdateUriTask(AppsDataManager manager, Uri destUri, ContentValues values) {
        this.manager = manager;
        this.destUri = destUri;
        this.values = values;
    }

    @Override
    public final void run() {
        // With no selection, the uri alone chooses the rows, and the returned count is ignored.
        AppsDataManager.context.getContentResolver().update(this.destUri, this.values, null, null);
    }
}
