/*
 * Declares a membership check for a location code and a parent-city lookup.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao;

import android.content.Context;

public interface IPMLocationDao {
	boolean isContainInPMLocation(String locationCode);
	String parentCity(Context context, String locationCode);
}
