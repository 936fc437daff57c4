/*
 * Describes one weather update request, identified either by coordinates or by a location code,
 * together with its type and a force flag.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.domain;

public class UpdateRequest {

	private final boolean forceUpdate;
	private final RequestType requestType;
	private final String code;

	private double longitude;
	private double latitude;

	/**
	 * A coordinate request is always TYPE_CURRENT and has no location code.
	 */
	public UpdateRequest(double longitude, double latitude, boolean forceUpdate) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.requestType = RequestType.TYPE_CURRENT;
		this.forceUpdate = forceUpdate;
		this.code = null;
	}

	/**
	 * Both code-based constructors leave longitude and latitude at 0.0.
	 */
	public UpdateRequest(String locationCode, boolean forceUpdate,
			RequestType type) {
		this.code = locationCode;
		this.requestType = type;
		this.forceUpdate = forceUpdate;
	}

	/**
	 * Same as the three-argument form, with forceUpdate fixed to true.
	 */
	public UpdateRequest(String locationCode, RequestType type) {
		this.requestType = type;
		this.code = locationCode;
		this.forceUpdate = true;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLocationCode() {
		return code;
	}

	public double getLongitude() {
		return longitude;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

}
