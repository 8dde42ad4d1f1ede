package com.uc.base.push.ongoing;

/**
 * Told when WeatherScheduler has new weather to show.
 */
public interface WeatherDataListener {
    void onWeatherChanged(WeatherSnapshot snapshot);
}
