/*
 * Renders City objects as cells of the popular-cities grid, each with a name and a divider image.
 * A cell's ViewHolderGridView carries the code and name that the click handler in SetLocationLayer
 * reads back.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.City;

import java.util.List;

public class TransparentPopularCityAdapter extends ArrayAdapter {
	private Context context;

	public TransparentPopularCityAdapter(Context context, int layoutId,
			List cities) {
		super(context, layoutId, cities);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		City city = (City) getItem(position);
		ViewHolderGridView holder;
		// A recycled cell reuses the holder from its tag, so every field below is reset for the
		// new position.
		if (convertView != null) {
			holder = (ViewHolderGridView) convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.city_grid_item, parent,
					false);
			holder = new ViewHolderGridView(
					(TextView) convertView.findViewById(R.id.list_item_textview),
					(ImageView) convertView.findViewById(R.id.list_item_line));
			convertView.setTag(holder);
		}
		holder.setLocationCode(city.mLocationCode);
		holder.setLocationName(city.mLocationName);
		holder.getTvLocation().setText(city.mLocationName);
		// Hides the divider on positions 3, 7, 11 and so on, the last cell of each group of four:
		// for position 3, (3+1)%4 is 0.
		if ((position + 1) % 4 == 0) {
			// INVISIBLE keeps the space.
			holder.getLocationImage().setVisibility(View.INVISIBLE);
		} else {
			holder.getLocationImage().setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
