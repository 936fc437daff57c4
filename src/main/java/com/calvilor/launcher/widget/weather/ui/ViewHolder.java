/*
 * Row tag for search results: it keeps the row's label view together with the location name and
 * code that a click handler reads back.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.widget.TextView;

public class ViewHolder {
    
    private TextView tvLocation;
    
    private String locationCode;
    
    private String locationName;

    public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * Leaves the code null until setLocationCode or a constructor call with a code fills it.
	 */
	public ViewHolder(TextView tvLocation) {
        this(tvLocation, null);
    }
    
    
    public ViewHolder(TextView tvLocation, String locationCode) {
        this.tvLocation = tvLocation;
        this.locationCode = locationCode;
    }
    
    
    public String getLocationCode() {
        return locationCode;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}
