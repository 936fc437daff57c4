/*
 * Holds a popular-cities grid cell's text view and divider image along with the location code and
 * name it shows. The adapter fills the holder on each getView, and the click handler reads it back
 * from the cell's tag.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderGridView {
	private TextView tvLocation;
	private String locationCode;
	private String locationName;
	private ImageView locationImage;

	/**
	 * Leaves the code null; the adapter sets both code and name before the cell can be clicked.
	 */
	public ViewHolderGridView(TextView np, ImageView mLocationImage) {
		this(np, null, mLocationImage);
	}

	public ViewHolderGridView(TextView tvLocation, String locationCode,
			ImageView mLocationImage) {
		this.tvLocation = tvLocation;
		this.locationCode = locationCode;
		this.locationImage=mLocationImage;
	}
	public ImageView getLocationImage() {
		return this.locationImage;
	}

	/**
	 * The adapter does not call this; it sets the image once through the constructor.
	 */
	public void setLocationImage(ImageView mLocationImage) {
		this.locationImage=mLocationImage;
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
