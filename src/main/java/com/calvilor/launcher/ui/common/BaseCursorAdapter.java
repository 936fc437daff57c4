/*
 * Cursor adapter for BaseAlertController multi-choice items. New rows are inflated from the
 * controller's multiChoiceItemLayout, and each bind writes the label column into text1 and sets
 * that row's checked state in the list from a flag column.
 */
package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.calvilor.launcher.R;

final class BaseCursorAdapter extends CursorAdapter {
    final BaseAlertController.AlertParams params;
    final BaseAlertController controller;
    private final int labelColumnIndex;
    private final int checkedColumnIndex;
    final BaseAlertController.RecycleListView listView;

    BaseCursorAdapter(BaseAlertController.AlertParams alertParams, Context context, Cursor cursor, boolean autoRequery, BaseAlertController.RecycleListView recycleListView, BaseAlertController baseAlertController) {
        super(context, cursor, false);
        this.params = alertParams;
        this.listView = recycleListView;
        this.controller = baseAlertController;
        // The column indexes are read once from the cursor the adapter now holds.
        // getColumnIndexOrThrow throws if either column named in params is missing, so a wrong
        // column name fails at construction rather than during binding.
        cursor = this.getCursor();
        this.labelColumnIndex = cursor.getColumnIndexOrThrow(this.params.mLabelColumn);
        this.checkedColumnIndex = cursor.getColumnIndexOrThrow(this.params.mIsCheckedColumn);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ((CheckedTextView)view.findViewById(R.id.text1)).setText(cursor.getString(this.labelColumnIndex));
        // A flag of exactly 1 checks the row and any other value unchecks it, so rebinding a
        // recycled row always overwrites its previous state.
        this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkedColumnIndex) == 1);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return this.params.mInflater.inflate(this.controller.multiChoiceItemLayout, viewGroup, false);
    }
}
