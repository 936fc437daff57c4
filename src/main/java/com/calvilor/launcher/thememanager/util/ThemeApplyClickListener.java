/*
 * Handles a dialog click for a local theme item: themes below level 3 only get a toast, others are
 * either deleted in the background by ThemeDeleteTask or deleted and applied at once through
 * ThemeApplyHelper.
 */
package com.calvilor.launcher.thememanager.util;

import com.calvilor.launcher.R;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.calvilor.launcher.thememanager.model.ThemeLocalItem;

final class ThemeApplyClickListener implements DialogInterface.OnClickListener {
  final FragmentActivity activity;
  final boolean applyImmediately;
  final ThemeLocalItem item;

  ThemeApplyClickListener(ThemeLocalItem item, FragmentActivity activity, boolean applyImmediately) {
    this.item = item;
    this.activity = activity; 
    this.applyImmediately = applyImmediately;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Any level below 3, such as 2, shows the message_theme_version_less toast and nothing is
    // deleted or applied.
    if (item.mThemeLevel < 3) {
      String string = activity.getResources().getString(
          R.string.message_theme_version_less);
      Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
    } else {
      if (!applyImmediately) {
        new ThemeDeleteTask(this).execute();
      } else {
        ThemeApplyHelper.deleteAndApplyTheme(activity,item.mId,
            item.mKey, item.mPath);
      }
    }
  }
}
