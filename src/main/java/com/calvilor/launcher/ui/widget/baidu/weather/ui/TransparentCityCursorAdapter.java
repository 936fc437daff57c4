/*
 * Binds each row of a location search cursor to a list item showing the location's name followed
 * by its parent's name. newView puts a ViewHolder in the row's tag, bindView fills it for the
 * current row, and SetLocationLayer reads the tag on click.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.DaoFactory;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.Utils;

public class TransparentCityCursorAdapter extends SimpleCursorAdapter {
	private Context mContext = null;

	public TransparentCityCursorAdapter(Context context, int layout,
			Cursor constraint, String[] from, int[] to) {
		super(context, layout, constraint, from, to);
		this.mContext = context;
	}

	/**
	 * Recycled views keep their holder, so the code and name are rewritten for each row. The
	 * parent is found with one DAO lookup per bind: a name "X" whose parent is "Y" shows and
	 * stores "X,Y", and with no parent row only "X" is used.
	 */
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		String locationCode = cursor.getString(cursor
				.getColumnIndex("locationCode"));
		String locationName = cursor.getString(cursor
				.getColumnIndex(Utils.getLocationColumnName()));
		String parentLocationCode = Utils.toParentLocationCode(locationCode);
		ContentValues parentLocationValues = DaoFactory.getLocationDao(
				this.mContext).getByLocationCode(parentLocationCode);
		if (parentLocationValues != null) {
			String parentLocationName = parentLocationValues
					.getAsString(Utils.getLocationColumnName());
			locationName += ("," + parentLocationName);
		}
		holder.getTvLocation().setText(locationName);
		holder.setLocationName(locationName);
		holder.setLocationCode(locationCode);
	}

	/**
	 * Every row is clickable.
	 */
	public boolean isEnabled(int position) {
		return true;
	}

	/**
	 * The code stored here is overwritten by bindView for whatever row the view ends up showing.
	 */
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		TextView tv = (TextView) view.findViewById(R.id.list_item_textview);
		String locationCode = cursor.getString(cursor
				.getColumnIndex("locationCode"));
		view.setTag(new ViewHolder(tv, locationCode));
		return view;
	}
}
