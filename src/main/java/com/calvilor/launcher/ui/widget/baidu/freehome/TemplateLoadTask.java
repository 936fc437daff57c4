/*
 * Loads every stored template from FreeHomeDataHelper on a background thread, then passes the list
 * to FreeHomeConfigActivity.showTemplates on the main thread.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.os.AsyncTask;

import java.util.ArrayList;

final class TemplateLoadTask extends AsyncTask {
    final FreeHomeConfigActivity activity;

    private TemplateLoadTask(FreeHomeConfigActivity activity) {
        this.activity = activity;
    }

    TemplateLoadTask(FreeHomeConfigActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The helper instance is obtained with the application context rather than the activity
        // itself.
        return FreeHomeDataHelper.getInstance(this.activity.getApplicationContext()).getAllTemplates();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList<FreeHomeTemplate> templates = (ArrayList<FreeHomeTemplate>) result;
        super.onPostExecute(templates);
        FreeHomeConfigActivity.showTemplates(this.activity, templates);
    }
}
