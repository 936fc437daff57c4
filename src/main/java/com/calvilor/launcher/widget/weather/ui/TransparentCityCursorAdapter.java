/*
 * Binds location search rows from a cursor. Each row shows the city's name followed by its parent
 * location's name, and the shown name and code are stored in the row's ViewHolder for click
 * handlers.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.calvilor.launcher.widget.weather.DaoFactory;
import com.calvilor.launcher.widget.weather.Utils;

public class TransparentCityCursorAdapter extends SimpleCursorAdapter{

	private Context mContext = null;
	
	public TransparentCityCursorAdapter(Context context, int layout, Cursor c,
			
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		mContext = context;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder vh = (ViewHolder) view.getTag();
		String code = cursor.getString(cursor.getColumnIndex("locationCode"));
		TextView tv = vh.getTvLocation();
		String name = cursor.getString(cursor.getColumnIndex(Utils.getLocationColumnName()));
		
		String parentCode = Utils.toParentLocationCode(code);
		// One database lookup per bound row. A name "X" with parent "Y" becomes "X,Y"; with no
		// parent found, "X" is shown alone.
		ContentValues parent = DaoFactory.getLocationDao(mContext).getByLocationCode(parentCode);
		
	    if (parent != null) {
	        name += ("," + parent.getAsString(Utils.getLocationColumnName()));
	    }
		tv.setText(name);
		vh.setLocationName(name);
		
		vh.setLocationCode(code);
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		TextView tv = (TextView) view.findViewById(R.id.text_below);
		String code = cursor.getString(cursor.getColumnIndex("locationCode"));
		// The code stored here is overwritten in bindView, which also fills the name.
		view.setTag(new ViewHolder(tv, code));
		return view;
	}
}
