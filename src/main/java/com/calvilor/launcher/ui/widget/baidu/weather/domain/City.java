/*
 * Holds a city's display names and location code, filled either through the two-field constructor
 * or from a provider row via fromContentValues.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.domain;

import android.content.ContentValues;

import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;

public class City {
    private static MyLogger logger = MyLogger.getLogger(City.class.getName());
    public String mLocationName;
    public String mLocationNameEn;
    public String mLocationNameShort;
    public String mLocationNameShortEn;
    public String mLocationCode;

    public City() {
    }

    public City(String mLocationName, String mLocationCode) {
        this.mLocationName = mLocationName;
        this.mLocationCode = mLocationCode;
    }

    /**
     * A null values leaves every field as it was. When locationNameEn is absent the English name
     * falls back to locationName, and both short names are copies of the full names, so all four
     * name fields are set even from a row holding only locationName and locationCode.
     */
    public void fromContentValues(ContentValues values) {
        if (values != null) {
            this.mLocationName = values.getAsString("locationName");
            if (values.containsKey("locationNameEn")) {
                this.mLocationNameEn = values.getAsString("locationNameEn");
            } else {
                this.mLocationNameEn = this.mLocationName;
            }
            this.mLocationCode = values.getAsString("locationCode");
            this.mLocationNameShort = this.mLocationName;
            this.mLocationNameShortEn = this.mLocationNameEn;
        }
    }
}
