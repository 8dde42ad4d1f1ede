package com.uc.infoflow.yunos.business.weather.model;

/**
 * The last weather the app stored, for readers outside the weather window (the ongoing
 * notification); it is WeatherModel's.
 */
public final class WeatherDataCache {
    private static final WeatherDataCache instance = new WeatherDataCache();

    public static WeatherDataCache getInstance() {
        return instance;
    }

    public final WeatherData getCachedWeather() {
        return WeatherModel.getInstance().loadWeatherData();
    }
}
