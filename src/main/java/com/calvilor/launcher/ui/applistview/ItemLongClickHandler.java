/*
 * Forwards long presses on list items to the adapter's container and returns false, so Android
 * does not treat the long press as consumed.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.View;

final class ItemLongClickHandler implements View.OnLongClickListener {

    final HeaderListAdapter adapter;

    ItemLongClickHandler(HeaderListAdapter aThis) {
        adapter = aThis;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.container.onItemLongClick(v, v.getTag());
        return false;
    }
}
