/*
 * Plain holder of two image views and one text view for a single app cell.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.widget.ImageView;
import android.widget.TextView;

final class AppItemHolder
{
  ImageView icon;
  TextView label;
  ImageView lockIcon;
}
