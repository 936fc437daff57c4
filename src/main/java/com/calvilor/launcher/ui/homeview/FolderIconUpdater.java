/*
 * Refreshes the icon of a folder after its contents change. A folder whose container is -200 is
 * handed to the dock bar; any other folder is looked up on the workspace's current screen.
 */
package com.calvilor.launcher.ui.homeview;

import android.view.View;

import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.utils.LogEx;

final class FolderIconUpdater implements Runnable {
    final HomeView homeView;
    final IFolderInfo folderInfo;

    FolderIconUpdater(HomeView h, IFolderInfo info) {
        homeView = h;
        folderInfo = info;
    }

    @Override
    public final void run() {
        LogEx.method();
        CellLayout layout;
        int i;
        View v;
        if (folderInfo.getContainer() == -200L) {
            homeView.mDockBar.updateFolder(folderInfo);
            return;
        }
        layout = (CellLayout) homeView.mWorkspace.getChildAt(homeView.mWorkspace.getCurrentScreen());
        if (layout != null) {
            for (i = 0; i < layout.getChildCount(); i++) {
                v = layout.getChildAt(i);
                // Matches by reference to the same info object, so every view on the current
                // screen bound to it is refreshed; folders on other screens are not touched here.
                if (v.getTag() == folderInfo) {
                    ((FolderIcon) v).updateFolderIcon();
                }
            }
        }
    }
}
