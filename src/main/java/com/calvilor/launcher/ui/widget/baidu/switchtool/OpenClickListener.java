/*
 * Click handler for the bar's open button that asks the shared SwitchExtManager to open the
 * extended panel, passing the bar and its context.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.view.View;

final class OpenClickListener implements View.OnClickListener {
    final SwitchWidgetBar bar;

    OpenClickListener(SwitchWidgetBar switchwidgetbar) {
        bar = switchwidgetbar;
    }

    @Override
    public final void onClick(View view) {
        SwitchExtManager.getInstance().open(bar.context, bar);
    }
}
