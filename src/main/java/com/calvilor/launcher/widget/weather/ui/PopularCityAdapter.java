/*
 * Shows City items as single text rows, reusing row views through a ViewHolder kept in each view's
 * tag. isEnabled makes a row clickable unless its city's location code appears in locationCodes.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvilor.launcher.widget.weather.City;

import java.util.ArrayList;
import java.util.List;

public class PopularCityAdapter extends ArrayAdapter
{
    private Context context;
    private List locationCodes;

    public PopularCityAdapter(Context context, int resourceId, List cityList)
    {
        super(context, resourceId, cityList);
        locationCodes = new ArrayList();
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        City city = (City)getItem(position);
        ViewHolder tempHolder;
        if(convertView != null)
        {
            // A recycled row already carries its holder in the tag, so only fresh rows are
            // inflated and looked up.
            tempHolder = (ViewHolder)convertView.getTag();
        } else
        {
            convertView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(0x7f040039, parent, false);
            tempHolder = new ViewHolder((TextView)convertView.findViewById(0x7f0e0074));
            convertView.setTag(tempHolder);
        }
        // The holder is refilled on every call because a recycled row may still hold an earlier
        // city.
        tempHolder.setLocationCode(city.mLocationCode);
        tempHolder.setLocationName(city.mLocationName);
        tempHolder.getTvLocation().setText(city.mLocationName);
        
        return convertView;
    }

    public boolean isEnabled(int position)
    {
        City city = (City)getItem(position);
        // A null item counts as enabled; a city is disabled only when its code is in
        // locationCodes, which starts empty.
        if(city == null || !locationCodes.contains(city.mLocationCode))
            return true;
        else
            return false;
    }
}
