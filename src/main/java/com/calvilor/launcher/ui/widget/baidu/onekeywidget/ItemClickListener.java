/*
 * Sends a click on an app cell to PopupActivity.onItemClick, using the adapter's context as that
 * activity.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.view.View;

final class ItemClickListener
  implements View.OnClickListener
{
  View itemView = null;
  final AppAdapter adapter;

  ItemClickListener(AppAdapter paramAppAdapter, View paramView)
  {
    this.adapter = paramAppAdapter;
    // onItemClick gets this stored cell view, not the view passed to onClick, and reads its tag as
    // the AppItem.
    this.itemView = paramView;
  }

  @Override
  public final void onClick(View paramView)
  {
    ((PopupActivity)this.adapter.context).onItemClick(this.itemView);
  }
}
