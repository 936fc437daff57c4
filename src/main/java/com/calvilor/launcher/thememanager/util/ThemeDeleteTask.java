/*
 * Deletes the listener's theme item through ThemeApplyHelper on a background thread, then, back in
 * onPostExecute, may close the detail screen.
 */
package com.calvilor.launcher.thememanager.util;

import android.os.AsyncTask;

import com.calvilor.launcher.thememanager.ui.ThemeDetailActivity;

final class ThemeDeleteTask extends AsyncTask {

	final ThemeApplyClickListener parent;

  ThemeDeleteTask(ThemeApplyClickListener parent) {
    this.parent = parent;
  }

  @Override
  public final Object doInBackground(Object[] params) {
    ThemeApplyHelper.deleteTheme(parent.activity.getApplicationContext(), parent.item.mId,
            parent.item.mKey, parent.item.mPath);
    publishProgress(100);
    return null;
  }

  @Override
  public final void onPostExecute(Object nothing) {
  	super.onPostExecute((Void)nothing);
    // The activity is finished only for a theme type below 100 shown in ThemeDetailActivity;
    // otherwise it stays open.
    if(parent.item.mThemeType < 100 && parent.activity instanceof ThemeDetailActivity) {
    	parent.activity.finish();
    }
  }
}
