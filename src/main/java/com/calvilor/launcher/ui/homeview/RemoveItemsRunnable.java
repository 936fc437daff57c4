package com.calvilor.launcher.ui.homeview;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeAppWidgetInfo;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.utils.EventNumberUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 * Removes from one page what belonged to uninstalled packages: their shortcuts, their entries in
 * folders and the app widgets they provided, from the screen and from the home data.
 */
final class RemoveItemsRunnable implements Runnable {
    final Workspace workspace;
    final CellLayout layout;
    final Set packageNames;
    final HomeDataManager dataManager;
    final AppWidgetManager widgetManager;

    RemoveItemsRunnable(Workspace workspace, CellLayout layout, Set packageNames,
            HomeDataManager dataManager, AppWidgetManager widgetManager) {
        this.workspace = workspace;
        this.layout = layout;
        this.packageNames = packageNames;
        this.dataManager = dataManager;
        this.widgetManager = widgetManager;
    }

    private boolean isRemoved(HomeShortcutInfo info) {
        // Preset placeholders stand for apps not installed yet and stay.
        if (info.isPreset || info.intent == null) {
            return false;
        }
        Intent intent = info.intent;
        String packageName = intent.getComponent() != null
                ? intent.getComponent().getPackageName() : intent.getPackage();
        return packageName != null && packageNames.contains(packageName);
    }

    @Override
    public void run() {
        ArrayList<View> removed = new ArrayList<View>();
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layout.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof HomeShortcutInfo) {
                HomeShortcutInfo info = (HomeShortcutInfo) tag;
                if (isRemoved(info)) {
                    removed.add(view);
                    dataManager.deleteItemFromDatabase(info);
                }
            } else if (tag instanceof HomeFolderInfo) {
                HomeFolderInfo folder = (HomeFolderInfo) tag;
                boolean changed = false;
                for (Object item : new ArrayList(folder.getAll())) {
                    if (item instanceof HomeShortcutInfo && isRemoved((HomeShortcutInfo) item)) {
                        folder.remove((HomeShortcutInfo) item);
                        dataManager.deleteItemFromDatabase((HomeShortcutInfo) item);
                        changed = true;
                    }
                }
                if (changed && view instanceof FolderIcon) {
                    ((FolderIcon) view).updateFolderIcon();
                }
            } else if (tag instanceof HomeAppWidgetInfo) {
                HomeAppWidgetInfo info = (HomeAppWidgetInfo) tag;
                AppWidgetProviderInfo provider = widgetManager.getAppWidgetInfo(info.appWidgetId);
                String packageName = provider != null ? provider.provider.getPackageName()
                        : info.packageName;
                if (packageName != null && packageNames.contains(packageName)) {
                    removed.add(view);
                    dataManager.deleteItemFromDatabase(info);
                }
            }
        }

        EventNumberUtil eventNumberUtil = EventNumberUtil.getInstance();
        for (View view : removed) {
            layout.removeViewInLayout(view);
            if (view instanceof DropTarget) {
                workspace.removeDropTarget((DropTarget) view);
            }
            eventNumberUtil.unregisterView(view);
        }
        if (!removed.isEmpty()) {
            layout.requestLayout();
            layout.invalidate();
        }
    }
}
