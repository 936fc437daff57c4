/*
 * Tag for popular-city grid cells. It holds the label and image views, so a recycled cell is
 * refilled without new lookups, plus the location name and code the grid's click listener
 * broadcasts.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderGridView {
    
    private TextView tvLocation;
    
    private String locationCode;
    
    private String locationName;
    
    /**
     * The adapter hides this image in every fourth cell.
     */
    private ImageView locationImage;
    
    public ImageView getLocationImage() {
		return locationImage;
	}

	public void setLocationImage(ImageView locationImage) {
		this.locationImage = locationImage;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * The code starts null; the adapter sets it on every getView.
	 */
	public ViewHolderGridView(TextView tvLocation, ImageView locationImage) {
        this(tvLocation, null, locationImage);
    }
    
    
    public ViewHolderGridView(TextView tvLocation, String locationCode, ImageView locationImage) {
        this.tvLocation = tvLocation;
        this.locationCode = locationCode;
        this.locationImage = locationImage;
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
