/*
 * Dialog click listener that ignores every click and its button index.
 */
package com.calvilor.launcher.thememanager.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // do nothing
  }
}
