/*
 * Turns message 0, posted to this handler, into a call to the window's refreshWeather on the given
 * looper's thread; other message codes are dropped.
 */
package com.uc.infoflow.yunos.business.weather.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the hourly refresh that scheduleRefresh queues as message 0.
 */
final class RefreshHandler extends Handler {
    final WeatherWindow owner;

    RefreshHandler(WeatherWindow owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.refreshWeather();
        }
    }
}
