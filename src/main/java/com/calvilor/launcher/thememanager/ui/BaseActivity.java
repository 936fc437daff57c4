/*
 * Adds each activity to ThemeProcessMananager's activity tasks in onCreate and removes it in
 * onDestroy, so subclasses that call super are tracked from creation until destruction.
 */
package com.calvilor.launcher.thememanager.ui;

import android.app.Activity;
import android.os.Bundle;

import com.calvilor.launcher.thememanager.util.ThemeProcessMananager;

public class BaseActivity extends Activity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ThemeProcessMananager.getProcessMananager(this.getBaseContext()).addActivityTask(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      ThemeProcessMananager.getProcessMananager(this.getBaseContext()).removeActivityTask(this);
   }
}
