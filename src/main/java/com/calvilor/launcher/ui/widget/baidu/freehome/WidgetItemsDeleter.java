/*
 * Deletes every stored item row of one widget, selected by widget id, through the ContentResolver.
 * As a Runnable, it runs on whatever thread executes it.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.ContentResolver;

final class WidgetItemsDeleter implements Runnable {
    final long widgetId;
    final ContentResolver resolver;
    final FreeHomeDataHelper helper;

    WidgetItemsDeleter(FreeHomeDataHelper helper, ContentResolver resolver, long widgetId) {
        this.helper = helper;
        this.resolver = resolver;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        this.resolver.delete(FreeHomeDataHelper.CONTENT_URI, "widgetID=" + this.widgetId, null);
    }
}
