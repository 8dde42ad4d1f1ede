/*
 * Runnable that starts the curve view's intro animation; WeatherView posts it 200 ms after
 * building its layout.
 */
package com.uc.infoflow.yunos.business.weather.view;

final class WeatherRefreshTask implements Runnable {
    final WeatherView weatherView;

    WeatherRefreshTask(WeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public final void run() {
        this.weatherView.curveView.playIntroAnimation();
    }
}
