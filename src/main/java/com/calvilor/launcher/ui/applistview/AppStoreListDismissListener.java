package com.calvilor.launcher.ui.applistview;

import android.widget.PopupWindow;

final class AppStoreListDismissListener implements PopupWindow.OnDismissListener
{
    final AppStoreList appStoreList;

    AppStoreListDismissListener(AppStoreList appStoreList)
    {
        this.appStoreList = appStoreList;
    }

    /**
     * Clears the references held by the popup. popupWindow is cleared only when a dismiss callback
     * exists.
     */
    public final void onDismiss()
    {
        appStoreList.anchorView = null;
        appStoreList.itemList = null;
        appStoreList.selectedItem = null;
        if (appStoreList.dismissCallback != null)
        {
            appStoreList.dismissCallback.onDismissed();
            appStoreList.popupWindow = null;
        }
    }
}
