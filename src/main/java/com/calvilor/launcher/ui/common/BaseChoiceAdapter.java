/*
 * Array adapter for BaseAlertController multi-choice items. It shows each label in the given row
 * layout, and each time a row view is produced it marks that position checked in the list if the
 * params array says so.
 */
package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calvilor.launcher.R;

final class BaseChoiceAdapter extends ArrayAdapter<CharSequence> {
    final BaseAlertController.AlertParams params;
    final BaseAlertController.RecycleListView listView;

    BaseChoiceAdapter(BaseAlertController.AlertParams alertParams, Context context, int resource, int textViewResourceId, CharSequence[] items, BaseAlertController.RecycleListView recycleListView) {
        // The textViewResourceId argument is replaced by R.id.text1, so any row layout passed in
        // must contain a view with that id.
        super(context, resource, R.id.text1, items);
        this.params = alertParams;
        this.listView = recycleListView;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        view = super.getView(n, view, viewGroup);
        if (this.params.mCheckedItems != null && this.params.mCheckedItems[n]) {
            this.listView.setItemChecked(n, true);
        }
        return view;
    }
}
