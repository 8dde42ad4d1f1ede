package com.uc.infoflow.yunos.business.weather.model;

import com.uc.framework.event.EventListener;

/**
 * Holds the listener the ongoing notification sets while it shows the weather.
 */
public final class WeatherUpdater {
    private static final WeatherUpdater instance = new WeatherUpdater();
    public EventListener updateListener;

    public static WeatherUpdater getInstance() {
        return instance;
    }
}
