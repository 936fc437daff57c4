/*
 * Binds a list of home item infos onto the workspace and dock bar on the UI thread. It first makes
 * sure the workspace has the configured number of screens, rebuilding them if not and optionally
 * emptying them if so. It then places each item by type and container and gives all dock items to
 * the dock bar in one call. Last, it marks the home view unlocked and loaded and notifies the data
 * manager and the free home check.
 */
package com.calvilor.launcher.ui.homeview;

import android.view.ViewGroup;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeAppWidgetInfo;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.List;

final class HomeItemsBindTask implements Runnable {
    final HomeView homeView;
    final boolean clearChildren;
    final ArrayList items;

    HomeItemsBindTask(HomeView h, boolean clear, ArrayList list) {
        homeView = h;
        clearChildren = clear;
        items = list;
    }

    @Override
    public final void run() {
        LogEx.enter();
        Workspace workspace = homeView.mWorkspace;
        List dockBarItems = new ArrayList();
        int count = workspace.getChildCount();
        // Existing screens are reused only when their count matches the configured screen count;
        // otherwise resetScreens rebuilds them and clearChildren has no effect.
        if (count == LauncherPreferenceHelper.screenCount) {
            if (clearChildren) {
                for (int i = 0; i < count; i++) {
                    ((ViewGroup) workspace.getChildAt(i)).removeAllViewsInLayout();
                }
            }
        } else {
            workspace.resetScreens();
        }
        for (Object item : items) {
            long containerType = ((HomeItemInfo) item).container;
            switch (((HomeItemInfo) item).itemType) {
                case 2:
                    // The folder view is inflated against the current screen even when it ends up
                    // in the dock bar.
                    FolderIcon folder = FolderIcon.fromXml(R.layout.folder_icon,
                            homeView.getContext(), (ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()),
                            (HomeFolderInfo) item);
                    LogEx.i("DockBar", "bindItems 1");
                    // Folders and shortcuts go to the workspace at their cell with a 1x1 span when
                    // the container is -100, and to the dock list when it is -200; any other
                    // container is skipped.
                    if (containerType == -100L) {
                        workspace.addInScreen(folder, ((HomeItemInfo) item).screen,
                                ((HomeItemInfo) item).cellX, ((HomeItemInfo) item).cellY, 1, 1, false);
                    } else if (containerType == -200L) {
                        LogEx.i("DockBar", "bindItems 2");
                        dockBarItems.add((HomeFolderInfo) item);
                    }
                    break;
                case 0:
                case 1:
                    if (containerType == -100L) {
                        workspace.addInScreen(homeView.createShortcut((HomeShortcutInfo) item),
                                ((HomeItemInfo) item).screen, ((HomeItemInfo) item).cellX,
                                ((HomeItemInfo) item).cellY, 1, 1, false);
                    } else if (containerType == -200L) {
                        LogEx.i("DockBar", "bindItems 3: " + item);
                        // Only HomeShortcutInfo entries reach the dock list; other type 0 or 1
                        // infos with container -200 are not bound.
                        if (item instanceof HomeShortcutInfo) {
                            dockBarItems.add((HomeShortcutInfo) item);
                            LogEx.i("DockBar", "bindItems 4: " + item);
                        }
                    }
                    break;
                case 4:
                    // Widgets are bound by HomeView whatever their container; unknown item types
                    // are ignored.
                    homeView.bindAppWidget((HomeAppWidgetInfo) item);
                    break;
                case 5:
                    homeView.bindBaiduWidget((HomeBaiduWidgetInfo) item);
                    break;
            }
        }
        // Called even when the list is empty, so a dock bar with no items is still refreshed.
        homeView.mDockBar.setItems(dockBarItems);
        workspace.requestLayout();
        workspace.invalidate();
        homeView.mWorkspace.getChildAt(homeView.mWorkspace.getCurrentScreen()).requestFocus();
        // The unlock and loaded flags are set only after every item is placed.
        homeView.mWorkSpaceLocked = false;
        homeView.mDataLoaded = true;
        HomeDataManager.getInstance(homeView.getContext()).onBusinessChanged();
        homeView.notifyFreeHomeIfNeeded();
        LogEx.leave();
    }
}
