/*
 * A FragmentActivity base that does the same tracking as BaseActivity: each instance is added to
 * ThemeProcessMananager in onCreate and removed in onDestroy, reaching the manager through the
 * base context.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calvilor.launcher.thememanager.util.ThemeProcessMananager;

public class BaseFragment extends FragmentActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ThemeProcessMananager.getProcessMananager(this.getBaseContext()).addActivityTask(this);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      ThemeProcessMananager.getProcessMananager(this.getBaseContext()).removeActivityTask(this);
   }
}
