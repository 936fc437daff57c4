/*
 * Reads one widget's template items from the database on a background thread, then hands the list
 * to FreeHomeWidget.showItems on the main thread.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.os.AsyncTask;

import java.util.ArrayList;

final class WidgetItemsLoadTask extends AsyncTask {
    final FreeHomeWidget widget;

    private WidgetItemsLoadTask(FreeHomeWidget widget) {
        this.widget = widget;
    }

    WidgetItemsLoadTask(FreeHomeWidget widget, byte b) {
        this(widget);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first parameter is used, so execute must be given at least one Long widget id.
        Long[] widgetIds = (Long[]) params;
        return FreeHomeDataHelper.getInstance(this.widget.getContext()).getTemplateItemsFromDatabase(this.widget.getContext(), widgetIds[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList<FreeHomeTemplateItem> items = (ArrayList<FreeHomeTemplateItem>) result;
        super.onPostExecute(items);
        FreeHomeWidget.showItems(this.widget, items);
    }
}
