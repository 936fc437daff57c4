/*
 * Binds location rows from a cursor into list items whose ViewHolder carries the text view, the
 * shown name and the location code. newView builds the row through SimpleCursorAdapter and
 * attaches a holder, and bindView fills that holder. bindView appends the parent location's name
 * whenever a lookup by the parent code finds one.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.DaoFactory;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.Utils;

public class CityCursorAdapter extends SimpleCursorAdapter {

	/**
	 * Kept for the location DAO lookup in bindView.
	 */
	private Context mContext = null;

	public CityCursorAdapter(Context context, int layout, Cursor c, String[] from,
			int[] to) {
		super(context, layout, c, from, to);
		mContext = context;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The holder that newView attached; a view not made by newView would have no tag here.
		ViewHolder holder = (ViewHolder) view.getTag();

		// get location code
		String locationCode = cursor.getString(cursor
				.getColumnIndex("locationCode"));
		String cityName = cursor.getString(cursor
				.getColumnIndex(Utils.getLocationColumnName()));
		//通过locationCode,获取父级的locationName,若无法获取,不添加.
		String parentCode = Utils.toParentLocationCode(locationCode);
		ContentValues parentValues = DaoFactory.getLocationDao(mContext)
				.getByLocationCode(parentCode);
		if (parentValues != null) {
			String parentCity = parentValues.getAsString(Utils
					.getLocationColumnName());
			cityName = cityName + "," + parentCity;
			Log.d("###", "bind view:" + "cityName=" + cityName + ",locationCode="+ locationCode
					+ ",parentCode=" + parentCode
					+ ",parentCity=" + parentCity);
		} else {
			Log.d("###", ":bind view:" + "cityName=" + cityName + ",locationCode="+ locationCode
					+ "no parentCity found!!" + " parentCode=" + parentCode);			
		}

		holder.getTvLocation().setText(cityName);
		holder.setLocationName(cityName);
		holder.setLocationCode(locationCode);
	}

	/**
	 * Every row is selectable.
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Here we simply make the base view then go looking for
		// the text view in order to make changes.
		View retView = super.newView(context, cursor, parent);

		TextView tvLocation = (TextView) retView.findViewById(R.id.tv_location);
		// get location code
		String locationCode = cursor.getString(cursor
				.getColumnIndex("locationCode"));

		// Takes the code from the cursor row at creation time. bindView overwrites it on every
		// bind, so a recycled view always carries the current row's code.
		ViewHolder tag = new ViewHolder(tvLocation, locationCode);
		retView.setTag(tag);

		return retView;
	}
}
