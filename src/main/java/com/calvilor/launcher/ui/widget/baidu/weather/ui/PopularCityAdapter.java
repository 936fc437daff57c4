/*
 * Shows a list of the domain City type, not the City class in this package, as rows of the
 * city_list_locating_item layout, reusing recycled rows through a ViewHolder tag. Each bind stores
 * the item's code and name in the holder and shows the name. A row is disabled when its item's
 * code is in locationCodes.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvilor.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class PopularCityAdapter extends ArrayAdapter {

	/**
	 * Codes whose rows isEnabled reports as disabled; the list starts empty.
	 */
	private List locationCodes = new ArrayList();
	private Context context;
	
	public PopularCityAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cachedView = convertView;
		ViewHolder cachedHolder = null;
		// Items must be of the domain City type, or this cast throws.
		com.calvilor.launcher.ui.widget.baidu.weather.domain.City item =
				(com.calvilor.launcher.ui.widget.baidu.weather.domain.City) getItem(position);

		// A recycled view already carries its holder as its tag; otherwise a new row is inflated
		// and given a holder.
		if (cachedView != null) {
			cachedHolder = (ViewHolder) cachedView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			cachedView = inflater.inflate(R.layout.city_list_locating_item, parent, false);
			cachedHolder = new ViewHolder(
					(TextView) cachedView.findViewById(R.id.tv_location));

			cachedView.setTag(cachedHolder);
		}

		cachedHolder.setLocationCode(item.mLocationCode);
		cachedHolder.setLocationName(item.mLocationName);
		cachedHolder.getTvLocation().setText(item.mLocationName);
		return cachedView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// disable items whose location code is in locationCodes
		com.calvilor.launcher.ui.widget.baidu.weather.domain.City item =
				(com.calvilor.launcher.ui.widget.baidu.weather.domain.City) getItem(position);
		// A null item stays enabled.
		if (item != null && locationCodes.contains(item.mLocationCode)) {
			return false;
		}
		return true;
	}
 
}
