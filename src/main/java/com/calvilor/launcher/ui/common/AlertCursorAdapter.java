/*
 * Cursor adapter for multi-choice dialog items. It inflates the fixed multichoice row for each new
 * view, and on each bind it writes the label column into text1 and sets the row's checked state in
 * the list from a flag column.
 */
package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.calvilor.launcher.R;

final class AlertCursorAdapter extends CursorAdapter {
    final AlertController.AlertParams params;
    private final int labelColumnIndex;
    private final int checkedColumnIndex;
    final AlertController.RecycleListView listView;

    AlertCursorAdapter(AlertController.AlertParams alertParams, Context context, Cursor cursor, boolean autoRequery, AlertController.RecycleListView recycleListView) {
        super(context, cursor, false);
        this.params = alertParams;
        this.listView = recycleListView;
        // The column indexes are looked up once, on the cursor the adapter now holds.
        // getColumnIndexOrThrow throws IllegalArgumentException if either column named in params
        // is absent, so a bad column name fails here, at construction.
        cursor = this.getCursor();
        this.labelColumnIndex = cursor.getColumnIndexOrThrow(this.params.mLabelColumn);
        this.checkedColumnIndex = cursor.getColumnIndexOrThrow(this.params.mIsCheckedColumn);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ((CheckedTextView)view.findViewById(R.id.text1)).setText(cursor.getString(this.labelColumnIndex));
        // Only a flag value of exactly 1 checks the row; 0, 2 or any other value unchecks it, so a
        // recycled row never keeps a stale state.
        this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkedColumnIndex) == 1);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return this.params.mInflater.inflate(R.layout.select_dialog_multichoice_holo, viewGroup, false);
    }
}
