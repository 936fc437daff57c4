/*
 * Writes changed column values for one stored template item through the ContentResolver, matching
 * the row by the item's index and widget id. As a Runnable, it runs on whatever thread executes
 * it.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.ContentResolver;
import android.content.ContentValues;

final class TemplateItemUpdater implements Runnable {
    final FreeHomeTemplateItem item;
    final ContentResolver resolver;
    final ContentValues values;
    final FreeHomeDataHelper helper;
    TemplateItemUpdater(FreeHomeDataHelper helper, ContentResolver resolver, ContentValues values, FreeHomeTemplateItem item) {
        this.helper = helper;
        this.resolver = resolver;
        this.values = values;
        this.item = item;
    }

    @Override
    public final void run() {
        // Only rows whose itemIndex and widgetID both equal the item's values are updated.
        resolver.update(FreeHomeDataHelper.CONTENT_URI, values, "itemIndex=" + this.item.index + " and widgetID=" + this.item.widgetID, null);
    }
}
