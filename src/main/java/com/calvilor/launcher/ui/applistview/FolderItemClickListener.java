/*
 * Handles taps on items inside an app list folder. In AppListMode 1 or 4, a tap on an app's
 * ActionTextView toggles its hidden state: the active view's hide map is updated, isVisible flips,
 * and a 125 ms ValueAnimator fades the view through AlphaUpdateListener and settles it through
 * HideAnimationListener. Otherwise the tap launches the item. Presets go through BusinessManager,
 * and status 3 items record a first run and update the home screen. Click counts are stored, and
 * the intent starts with the tapped view's screen bounds. Long clicks do nothing.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.business.BusinessManager;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import android.animation.ValueAnimator;
import com.calvilor.launcher.ui.common.ActionTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.ui.folder.IFolderListener;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;

final class FolderItemClickListener implements IFolderListener
{
    final AppListView listView;

    private FolderItemClickListener(AppListView appListView)
    {
        this.listView = appListView;
    }

    /**
     * The byte parameter is never read; this constructor only delegates to the private one.
     */
    FolderItemClickListener(AppListView appListView, byte marker)
    {
        this(appListView);
    }

    public final void onFolderItemClick(View view, BaseItemInfo item)
    {
        if ((LauncherPreferenceHelper.AppListMode == 1 || LauncherPreferenceHelper.AppListMode == 4)
                && (item instanceof ListAppInfo)
                && (view instanceof ActionTextView))
        {
            ActionTextView actionTextView = (ActionTextView)view;
            // The info whose visibility flips comes from the view's tag, not from the item
            // argument.
            ListItemInfo itemInfo = (ListItemInfo)view.getTag();

            // The hide map is updated before the flip below, while isVisible still holds the old
            // value.
            if (listView.isGridMode())
            {
                listView.appsPagedView.updateBackupHideMap(itemInfo);
            }
            else
            {
                listView.headerListAdapter.updateHideMap(itemInfo);
            }

            itemInfo.isVisible = !itemInfo.isVisible;

            // An item becoming hidden fades from 1.0 to 0.3; an item becoming visible fades from
            // 0.3 to 1.0.
            float fromAlpha = 1.0f;
            float toAlpha = 0.3f;
            if(itemInfo.isVisible){
                fromAlpha = 0.3f;
                toAlpha = 1.0f;
            }
           
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
            valueAnimator.setDuration(125L);

            // Index 1 of getCompoundDrawables is the top drawable, which AlphaUpdateListener
            // fades.
            FastBitmapDrawable drawable = ((FastBitmapDrawable)actionTextView.getCompoundDrawables()[1]);

            HideAnimationListener hideListener = new HideAnimationListener(
                    this, actionTextView, itemInfo);
            valueAnimator.addListener(hideListener);

            AlphaUpdateListener alphaListener = new AlphaUpdateListener(this,
                    actionTextView, drawable);
            valueAnimator.addUpdateListener(alphaListener);

            valueAnimator.start();

            // The hide status refresh starts right away, while the fade is still running.
            if (listView.isGridMode())
            {
                listView.appsPagedView.updateHideStatus(false);
            }
            else
            {
                listView.headerListAdapter.updateHideStatus();
            }
        }
        else
        {
            boolean hasBusiness = false;

            boolean needUpdateShortcut = false;
            boolean needUpdateClickCount = false;
            // For preset items, BusinessManager decides the outcome, and the launch below happens
            // only when businessIconClick returns true.
            if (item.isPreset)
            {
                LogEx.e("AppListView", "preset status " + item.status);
                hasBusiness = BusinessManager.getInstance(listView.mContext).businessIconClick(
                        listView.mContext, item);
            }
            else if(item.status == 3){
                // Status 3 always leads to a launch attempt, with clickCount set to 1 and the home
                // screen shortcut refreshed for the intent's component.
                String packageHave = null;

                // A negative businessTableID moves the status to 4 instead of recording a first
                // run.
                if (item.businessTableID >= 0)
                {
                    // The package name comes from the shortcut intent's component or from the
                    // app's componentName. Without one, the first run is only logged.
                    if (item instanceof HomeShortcutInfo)
                    {
                        HomeShortcutInfo shortcutInfo = (HomeShortcutInfo) item;
                        if (shortcutInfo != null
                                && shortcutInfo.intent != null
                                && shortcutInfo.intent.getComponent() != null
                                && shortcutInfo.intent.getComponent().getPackageName() != null)
                        {
                            packageHave = shortcutInfo.intent.getComponent().getPackageName();
                        }
                    }
                    else if (item instanceof ListAppInfo)
                    {
                        ListAppInfo appInfo = (ListAppInfo)item;
                        if(appInfo != null
                                && appInfo.componentName != null
                                && appInfo.componentName.getPackageName() != null)
                        {
                            packageHave = appInfo.componentName.getPackageName();
                        }
                    }

                    if (packageHave != null)
                    {
                        BusinessManager.getInstance(listView.mContext).businessIconFirstRun(
                                listView.mContext, packageHave, item.title.toString(),
                                item.businessTableID);
                        // After a recorded first run, the ListAppInfo increment below is skipped,
                        // so clickCount stays at 1.
                        needUpdateClickCount = true;
                    } else {
                        LogEx.e("AppListView", "item click package name null");
                    }
                } else {
                    item.status = 4;
                }

                item.clickCount = 1;
                view.invalidate();
                needUpdateShortcut = true;
                hasBusiness = true;
            }
            else
            {
                hasBusiness = true;
            }

            // Every non-preset path reaches this point with hasBusiness set to true.
            if (hasBusiness)
            {
                // The screen position gives the intent its source bounds. For example, a view at
                // (100, 200) sized 80 by 90 gives Rect(100, 200, 180, 290).
                int[] sourceViewLocation = new int[2];
                view.getLocationOnScreen(sourceViewLocation);
                Intent intent = null;
                if (item instanceof HomeShortcutInfo)
                {
                    HomeShortcutInfo shortcutInfo = (HomeShortcutInfo) item;
                    intent = shortcutInfo.intent;
                }
                else if (item instanceof ListAppInfo)
                {
                    ListAppInfo appInfo = (ListAppInfo) item;
                    intent = appInfo.intent;
                }

                // Items that are neither HomeShortcutInfo nor ListAppInfo, or that carry no
                // intent, are not launched.
                if (intent != null)
                {
                    if (needUpdateShortcut)
                    {
                        ((Launcher) listView.mContext).getViewManager().getHomeView()
                                .updateShortcutAndFolderInfo(intent.getComponent());
                    }

                    // Shortcut clicks are counted on a new thread by UpdateClickCountRunnable,
                    // which matches list apps by component.
                    if (item instanceof HomeShortcutInfo)
                    {
                        if (intent != null)
                        {
                            new Thread(new UpdateClickCountRunnable(
                                    this, item)).start();
                        }
                    }
                    else if (item instanceof ListAppInfo)
                    {
                        if (!needUpdateClickCount)
                        {
                            // List apps are counted here on the calling thread and written through
                            // AppsDataManager.
                            item.clickCount = item.clickCount + 1;
                            AppsDataManager.getInstance(listView.getContext()).updateItemInDatabase(
                                    (ListAppInfo) item);
                        }
                    }

                    Rect sourceBounds = new Rect(sourceViewLocation[0], sourceViewLocation[1],
                            sourceViewLocation[0] + view.getWidth(),
                            sourceViewLocation[1] + view.getHeight());
                    intent.setSourceBounds(sourceBounds);

                    ((Launcher)listView.mContext).startActivitySafely(intent, null);
                    intent.getComponent();
                }
            }
        }
    }

    public final void onFolderItemLongClick(View view, BaseItemInfo item)
    {}
}
