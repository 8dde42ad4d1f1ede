/*
 * Click handler that closes the weather window by calling its window callbacks with true;
 * WeatherView sets it on its background layer.
 */
package com.uc.infoflow.yunos.business.weather.view;

import android.view.View;

final class WeatherClickListener implements View.OnClickListener {
    final WeatherView weatherView;

    WeatherClickListener(WeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public final void onClick(View v) {
        this.weatherView.windowCallbacks.closeWindow(true);
    }
}
