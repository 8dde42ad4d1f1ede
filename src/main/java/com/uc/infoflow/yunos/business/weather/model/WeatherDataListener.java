package com.uc.infoflow.yunos.business.weather.model;

import com.uc.service.DataRequest;

/**
 * Hears the weather's data: type 0 new weather (a WeatherData), type 2 the counties of a city (a
 * CityInfo), with the request that produced it.
 */
public interface WeatherDataListener {
    void onDataEvent(int type, Object data, DataRequest eventProducer);
}
