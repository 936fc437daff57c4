/*
 * Acts on a tap on one banner according to the item's URL function, then reports the click for
 * that item whichever branch ran.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvilor.launcher.operation.RecommandDialogActivity;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.store.AppSpecificActivity;
import com.calvilor.launcher.ubc.UBC;

final class BannerClickListener implements View.OnClickListener {

    final AppsListFragment fragment;

    final AppDownloadItem item;

    BannerClickListener(final AppsListFragment appsListFragment,
            final AppDownloadItem item2) {
        fragment = appsListFragment;
        item = item2;
    }

    @Override
    public final void onClick(final View v) {
        // getUrlFunction is parsed as an integer; values other than 1 to 3 open nothing, though
        // the click is still reported.
        Intent intent;
        // 1: recommend dialog, 2: in-app detail page, 3: external browser
        switch (Integer.valueOf(item.getUrlFunction())) {
            case 1:
                intent = new Intent(fragment.getActivity(),
                        RecommandDialogActivity.class);
                intent.putExtra("app_download_item", item);
                // The dialog gets the fixed operation point 21 and show_never false alongside the
                // item.
                intent.putExtra("operation_point", 21);
                intent.putExtra("show_never", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                break;
            case 2:
                intent = new Intent(fragment.getActivity(),
                        AppSpecificActivity.class);
                intent.putExtra("app_download_item", item);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                break;
            case 3:
                // Case 3 hands requestUrl to whatever app handles ACTION_VIEW for that URI,
                // without the NEW_TASK flag that cases 1 and 2 set.
                final Uri url = Uri.parse(item.getRequestUrl());
                intent = new Intent(Intent.ACTION_VIEW, url);
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
        UBC.reportStoreBannerClick(fragment.getActivity(), item);
    }
}
