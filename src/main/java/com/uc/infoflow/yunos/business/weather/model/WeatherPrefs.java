/*
 * Wraps the private preferences file "weather" with string and int reads and writes, each read
 * taking a caller-given default. Every call looks the file up again through the application
 * context, so the class holds no state of its own.
 */
package com.uc.infoflow.yunos.business.weather.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;

/**
 * The weather's stored settings (preferences "weather"): the place asked for (country_name,
 * province_name, city_name, county_name), auto_locate and the last weather data.
 */
public final class WeatherPrefs {
    private static final WeatherPrefs instance = new WeatherPrefs();

    public static WeatherPrefs getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getApplicationContext().getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    public final String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public final void putString(String key, String value) {
        // commit writes the key to disk before returning, so a read right after sees the new
        // value; its success result is not checked.
        prefs().edit().putString(key, value).commit();
    }

    public final int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }
}
