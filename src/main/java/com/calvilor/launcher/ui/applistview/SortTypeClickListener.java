/*
 * Applies a sort type chosen in a dialog. Choices 0 to 3 become the grid sort type, which is saved
 * under "SORT" before the dialog closes and the parent AppListView resets its menu.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calvilor.launcher.utils.LauncherPreferenceHelper;

final class SortTypeClickListener
    implements android.content.DialogInterface.OnClickListener {
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(which == 0){
            LauncherPreferenceHelper.sortTypeGrid = 0;
        } else if(which == 1){
            LauncherPreferenceHelper.sortTypeGrid = 1;
        } else if(which == 2){
            LauncherPreferenceHelper.sortTypeGrid = 2;
        } else if(which == 3){
            LauncherPreferenceHelper.sortTypeGrid = 3;
        }
        // Any other index keeps the previous sort type, which is still written back.
        preference.edit().putInt("SORT", LauncherPreferenceHelper.sortTypeGrid).commit();
        // The paged view's parent must be an AppListView, or the cast that follows fails.
        dialog.dismiss();
        ((AppListView) pagedView.getParent()).resetMenuAfterDelay(false);
    }

    SortTypeClickListener(AppsCustomizePagedView appscustomizepagedview, SharedPreferences sharedpreferences) {
        pagedView = appscustomizepagedview;
        preference = sharedpreferences;
    }

    final AppsCustomizePagedView pagedView;
    final SharedPreferences preference;
}
