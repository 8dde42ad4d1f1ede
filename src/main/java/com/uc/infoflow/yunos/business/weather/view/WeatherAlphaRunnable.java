package com.uc.infoflow.yunos.business.weather.view;

/**
 * Posted when the header fades in or out: runs its layer only while it can be seen.
 */
public final class WeatherAlphaRunnable implements Runnable {
    final WeatherHeaderView header;
    final boolean visible;

    public WeatherAlphaRunnable(WeatherHeaderView header, boolean visible) {
        this.header = header;
        this.visible = visible;
    }

    @Override
    public final void run() {
        header.setShown(visible);
    }
}
