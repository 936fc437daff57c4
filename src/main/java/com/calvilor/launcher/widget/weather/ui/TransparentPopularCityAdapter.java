/*
 * Renders City objects for the popular-city grid. Cells are recycled through a ViewHolderGridView
 * tag, which also carries the name and code that the grid's click listener reads.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.widget.weather.City;

import java.util.List;

public class TransparentPopularCityAdapter extends ArrayAdapter{

	
	private Context context;
	
    public TransparentPopularCityAdapter(Context context, int textViewResourceId,
			List objects) {
		// The layer passes 0 here; getView inflates its own layout, so ArrayAdapter's default view
		// is never built.
		super(context, textViewResourceId, objects);
		
		this.context = context;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        City city = (City) getItem(position);
        ViewHolderGridView vh;
        if (convertView != null) {
            // A recycled cell already holds its tag, so the lookups below run once per cell.
            vh = (ViewHolderGridView)convertView.getTag();
        } else {
            LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.transparent_popular_city, parent, false);
            
                       
            TextView tvLocation = (TextView) convertView.findViewById(R.id.text_below);
            ImageView locationImage = (ImageView) convertView.findViewById(R.id.img_below);
            
            vh = new ViewHolderGridView(tvLocation, locationImage);
            
            
            convertView.setTag(vh);
        }
        
        vh.setLocationCode(city.mLocationCode);
        vh.setLocationName(city.mLocationName);
        vh.getTvLocation().setText(city.mLocationName);
        // Hides the image in every fourth cell: positions 3, 7 and 11 hide it, position 4 shows
        // it. Both branches set it, because a recycled cell keeps its last state.
        if((position+1) %4 ==0)
        	vh.getLocationImage().setVisibility(View.INVISIBLE);
        else
        	vh.getLocationImage().setVisibility(View.VISIBLE);
        return convertView;
    }
}
