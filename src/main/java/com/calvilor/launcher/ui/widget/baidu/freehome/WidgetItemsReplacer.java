/*
 * Replaces one widget's stored items: all rows with its id are deleted, then the given values are
 * bulk-inserted.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.ContentResolver;
import android.content.ContentValues;

final class WidgetItemsReplacer implements Runnable {
    final ContentValues[] values;
    final ContentResolver resolver;
    final long widgetId;
    final FreeHomeDataHelper helper;

    WidgetItemsReplacer(FreeHomeDataHelper helper, ContentResolver resolver, long widgetId, ContentValues[] values) {
        this.helper = helper;
        this.resolver = resolver;
        this.widgetId = widgetId;
        this.values = values;
    }

    @Override
    public final void run() {
        // Deleting first means no row from the old set remains unless the new values insert it
        // again.
        this.resolver.delete(FreeHomeDataHelper.CONTENT_URI, "widgetID=" + this.widgetId, null);
        this.resolver.bulkInsert(FreeHomeDataHelper.CONTENT_URI, this.values);
    }
}
