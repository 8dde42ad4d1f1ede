package com.uc.infoflow.yunos.business.weather.view;

/**
 * A place as the city picker shows and returns it: automatic, or a province, city and county.
 */
public final class CitySelection {
    public boolean autoLocate;
    public String province;
    public String city;
    public String county;
}
