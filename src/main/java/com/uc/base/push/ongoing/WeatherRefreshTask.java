package com.uc.base.push.ongoing;

/**
 * Shows the latest weather on the ongoing notification, then comes again.
 */
public final class WeatherRefreshTask implements Runnable {
    final WeatherScheduler scheduler;

    public WeatherRefreshTask(WeatherScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        this.scheduler.refresh();
        this.scheduler.scheduleRefresh(WeatherScheduler.REFRESH_INTERVAL);
    }
}
