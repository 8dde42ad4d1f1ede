/*
 * Plain holder for a city's country, province, city name and county names.
 */
package com.uc.infoflow.yunos.business.weather.model;

import java.util.ArrayList;

public final class CityInfo {
	public String country;
	public String province;
	public String city;
	public ArrayList counties = new ArrayList();
}
