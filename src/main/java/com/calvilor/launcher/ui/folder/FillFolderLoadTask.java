/*
 * Loads the full app list off the main thread, then on the main thread removes a view found by id
 * from the folder view's grandparent and refreshes the folder view's apps. The loaded list only
 * goes to the superclass; the refresh reads the view's own allApps and selectedApps fields.
 */
package com.calvilor.launcher.ui.folder;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.data.AppsDataManager;

import java.util.ArrayList;

final class FillFolderLoadTask extends AsyncTask {

    final FillFolderView folderView;

    private FillFolderLoadTask(FillFolderView fillFolderView) {
        folderView = fillFolderView;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    FillFolderLoadTask(FillFolderView fillFolderView, byte byte0) {
        this(fillFolderView);
    }

    protected final Object doInBackground(Object aobj[]) {
        return AppsDataManager.getInstance(folderView.getContext())
                .getAllApps();
    }

    protected final void onPostExecute(Object obj) {
        super.onPostExecute((ArrayList) obj);
        // Needs the folder view to have a parent and a grandparent, and the grandparent must be a
        // ViewGroup for the cast to pass.
        ViewGroup viewGroup = (ViewGroup) folderView.getParent().getParent();
        View view = viewGroup.findViewById(0x7f0800bb);
        if (view != null) {
            viewGroup.removeView(view);
        }
        folderView.updateApps(folderView.allApps, folderView.selectedApps, true);
    }
}
