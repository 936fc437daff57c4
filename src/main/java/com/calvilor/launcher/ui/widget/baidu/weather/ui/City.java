/*
 * An immutable pair of a display name and a location code, both set once in the constructor and
 * read through getters.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

public class City {
    private final String mName;
    private final String mLocationCode;
    
    public City(String name, String locationCode) {
	    this.mName = name;
	    this.mLocationCode = locationCode;
    }

    public String getLocationCode() {
        return mLocationCode;
    }
    
    public String getName() {
        return mName;
    }
}
