/*
 * Loads home screen rows from HomeDataManager on an AsyncTask worker, with the selection chosen by
 * a query type passed to execute. The rows then go to HomeView.refreshItems on the main thread
 * without clearing existing children. When type 3 finishes it starts a second task for type 4, so
 * folders and screen 0 load after the other screens' items.
 */
package com.calvilor.launcher.ui.homeview;

import android.os.AsyncTask;
import android.os.Process;

import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;

final class HomeDataLoadTask extends AsyncTask {
    private int queryType;

    final HomeView homeView;

    private HomeDataLoadTask(HomeView h) {
        super();
        homeView = h;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Integer[] queryTypes = (Integer[]) params;
        // The worker thread's priority is raised for the query and restored afterwards, since
        // AsyncTask reuses pooled threads for later tasks.
        final int oldPriority = Process.getThreadPriority(Process.myTid());
        Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        ArrayList items = new ArrayList();
        // Kept in a field because onPostExecute needs it to decide whether to chain; only the
        // first parameter is read.
        queryType = queryTypes[0];
        int defaultScreen = LauncherPreferenceHelper.defaultScreen;
        StringBuilder selection = new StringBuilder();
        // Types 0 to 3 split widgets and shortcuts between the default screen and others, leaving
        // out screen 0; type 4 loads folders and screen 0. An unknown type leaves the selection
        // empty.
        switch (queryType) {
            case 0:
                // Example with defaultScreen 2: screen=2 and screen!=0 and (itemType=4 or
                // itemType=5) and (isPreset<1 or isPreset is null). If defaultScreen is 0, types 0
                // and 1 can match no row.
                selection.append("screen=").append(defaultScreen).append(" and screen").append("!=0").append(
                        " and (itemType=4 or itemType=5) and (isPreset<1 or isPreset is null)");
                break;
            case 1:
                selection.append("screen=").append(defaultScreen).append(" and screen").append("!=0").append(
                        " and itemType=0 and (isPreset<1 or isPreset is null)");
                break;
            case 2:
                selection.append("screen!=").append(defaultScreen).append(" and screen").append("!=0").append(
                        " and (itemType=4 or itemType=5) and (isPreset<1 or isPreset is null)");
                break;
            case 3:
                selection.append("screen!=").append(defaultScreen).append(" and screen").append("!=0").append(
                        " and itemType=0 and (isPreset<1 or isPreset is null)");
                break;
            case 4:
                selection.append("(itemType").append("=2").append(" or screen").append("=0").append(
                        ") and (isPreset<1 or isPreset is null").append(")");
                break;
        }
        items = HomeDataManager.getInstance(homeView.getContext()).getHomeData(selection.toString());
        Process.setThreadPriority(oldPriority);
        return items;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList items = (ArrayList) result;
        homeView.refreshItems(items, false);
        if (queryType == 3) {
            // A new instance is needed because an AsyncTask can execute only once.
            new HomeDataLoadTask(homeView).execute(new Integer[]{4});
        }
    }

    /**
     * Package-visible constructor that just delegates to the private one; the byte argument is
     * ignored.
     */
    HomeDataLoadTask(HomeView h, byte b) {
        this(h);
    }
}
