package com.uc.base.push.ongoing;

import com.uc.infoflow.yunos.business.weather.model.WeatherData;

/**
 * The weather of a city, as the ongoing notification shows it.
 */
public final class WeatherSnapshot {
    public WeatherData weatherData;
    public String city;

    public final String getCity() {
        return this.city;
    }
}
