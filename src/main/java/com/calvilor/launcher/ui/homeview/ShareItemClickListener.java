/*
 * Toggles the tapped thumbnail's checked state and redraws the grid so its check mark updates. The
 * share button stays enabled only while at least one thumbnail is checked.
 */
package com.calvilor.launcher.ui.homeview;

import android.view.View;
import android.widget.AdapterView;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareHomeViewManager manager;

    ShareItemClickListener(ShareHomeViewManager shvm) {
        manager = shvm;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long l) {
        manager.thumbAdapter.toggle(i);
        manager.thumbAdapter.notifyDataSetChanged();
        if (manager.thumbAdapter.getCheckedCount() > 0) {
            manager.shareButton.setEnabled(true);
        } else {
            manager.shareButton.setEnabled(false);
        }
    }
}
