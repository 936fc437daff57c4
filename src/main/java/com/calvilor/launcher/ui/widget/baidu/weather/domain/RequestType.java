/*
 * Kinds of weather update request; coordinate requests use TYPE_CURRENT.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.domain;

public enum RequestType {
	TYPE_NONE, TYPE_CURRENT, TYPE_LOCATION_CODE, TYPE_UPDATE_PM
}
