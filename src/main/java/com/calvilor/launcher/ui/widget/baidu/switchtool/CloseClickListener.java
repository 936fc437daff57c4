/*
 * Click handler that tells its SwitchExtManager to close, so any view it is set on acts as a close
 * button.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final SwitchExtManager manager;

    CloseClickListener(SwitchExtManager switchextmanager) {
        manager = switchextmanager;
    }

    @Override
    public final void onClick(View view) {
        manager.close();
    }
}
