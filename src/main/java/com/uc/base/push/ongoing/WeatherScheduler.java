package com.uc.base.push.ongoing;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventListener;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.business.weather.model.WeatherDataCache;

/**
 * The weather of the ongoing notification: takes the weather the app syncs to it (updateWeather)
 * and, every REFRESH_INTERVAL and when the screen comes on, shows the latest cached weather of the
 * last city.
 */
public final class WeatherScheduler implements EventListener {
    static final long REFRESH_INTERVAL = 60 * 60000L;
    private static final WeatherScheduler instance = new WeatherScheduler();
    public WeatherDataListener weatherListener;
    public boolean mStarted = false;
    public WeatherRefreshTask refreshTask;
    public String cityName = "";

    private WeatherScheduler() {
    }

    public static WeatherScheduler getInstance() {
        return instance;
    }

    /** The weather shown from now on; the city is kept for the next start. */
    public final void updateWeather(WeatherSnapshot snapshot) {
        this.cityName = snapshot.city;
        StatsRecorder.putString(AppContextHolder.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "BC9C30A9DC5553AA", snapshot.city);
        if (this.weatherListener != null) {
            this.weatherListener.onWeatherChanged(snapshot);
        }
    }

    public final void scheduleRefresh(long delay) {
        if (this.refreshTask != null) {
            TaskScheduler.remove(this.refreshTask);
            TaskScheduler.postDelayed(2, this.refreshTask, delay);
        }
    }

    final void refresh() {
        WeatherData weatherData = WeatherDataCache.getInstance().getCachedWeather();
        if (this.mStarted && weatherData != null) {
            WeatherSnapshot snapshot = new WeatherSnapshot();
            snapshot.weatherData = weatherData;
            snapshot.city = this.cityName;
            updateWeather(snapshot);
        }
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.SCREEN_STATE_CHANGED && Boolean.TRUE.equals(event.data)) {
            scheduleRefresh(0L);
        }
    }
}
