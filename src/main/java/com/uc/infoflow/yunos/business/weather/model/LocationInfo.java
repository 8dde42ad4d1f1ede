/*
 * Plain holder for a location's coordinates, city name, adcode and timestamp, all kept as strings.
 */
package com.uc.infoflow.yunos.business.weather.model;

public final class LocationInfo {
	public String latitude;
	public String longitude;
	public String cityName;
	public String adcode;
	public String timestamp;
}
