/*
 * Applies the list sort choice from a dialog. Choice 0 sets sort type 2; choice 1 sets time sort 0
 * and, the first time, records has_use_list_time_sort. The type is saved under SORT_LIST, the key
 * AppListSectionModel reads, and the parent AppListView then resets its menu after a delay.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calvilor.launcher.utils.LauncherPreferenceHelper;

final class SortDialogClickListener implements DialogInterface.OnClickListener {

    final HeaderListView view;
    final SharedPreferences preferences;

    SortDialogClickListener(HeaderListView view2, SharedPreferences sp) {
        view = view2;
        preferences = sp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean launchShortcutTest = false;

        //true on first use of the time sort
        if (which == 0) {
            LauncherPreferenceHelper.sortTypeList = 2;
        } else if (which == 1) {
            LauncherPreferenceHelper.sortTypeList = 0;
            if (LauncherPreferenceHelper.hasUseListTimeSort == false) {
                LauncherPreferenceHelper.hasUseListTimeSort = true;
                LauncherPreferenceHelper.setBooleanToDefaultPref(view.getContext(), "has_use_list_time_sort", true);
                launchShortcutTest = true;
            }
        }
        // Any other choice leaves sortTypeList unchanged, but the value is still stored.
        preferences.edit().putInt(
                "SORT_LIST",
                LauncherPreferenceHelper.sortTypeList
        ).commit();

        dialog.dismiss();
        ((AppListView) view.getParent()).resetMenuAfterDelay(launchShortcutTest);
    }
}
