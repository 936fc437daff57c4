/*
 * Holds a search-list row's text view together with the location code and name it shows. This lets
 * a click handler read the selection back from the view's tag. The one-argument constructor leaves
 * the code null until a setter fills it.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.widget.TextView;

public class ViewHolder {
	private TextView tvLocation;
	private String locationCode;
	private String locationName;

	public ViewHolder(TextView tvLocation) {
		this(tvLocation, null);
	}

	public ViewHolder(TextView tvLocation, String locationCode) {
		this.tvLocation = tvLocation;
		this.locationCode = locationCode;
	}

	public String getLocationCode() {
		return this.locationCode;
	}

	public String getLocationName() {
		return this.locationName;
	}

	public TextView getTvLocation() {
		return this.tvLocation;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
}
