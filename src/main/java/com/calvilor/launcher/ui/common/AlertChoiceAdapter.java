/*
 * Array adapter for multi-choice dialog items. It shows each label in the fixed multichoice row
 * layout, and each time a row view is produced it marks that position checked in the list if the
 * params array says so.
 */
package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calvilor.launcher.R;

final class AlertChoiceAdapter extends ArrayAdapter<CharSequence> {
    final AlertController.AlertParams params;
    final AlertController.RecycleListView listView;

    // The given layout and text view ids are ignored in favour of the fixed choice item layout
    AlertChoiceAdapter(AlertController.AlertParams alertParams, Context context, int resource, int textViewResourceId, CharSequence[] items, AlertController.RecycleListView recycleListView) {
        super(context, R.layout.select_dialog_multichoice_holo, R.id.text1, items);
        this.params = alertParams;
        this.listView = recycleListView;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        view = super.getView(n, view, viewGroup);
        // This only turns rows on and never off, so a row that is false in the array keeps
        // whatever checked state the list already holds.
        if (this.params.mCheckedItems != null && this.params.mCheckedItems[n]) {
            this.listView.setItemChecked(n, true);
        }
        return view;
    }
}
