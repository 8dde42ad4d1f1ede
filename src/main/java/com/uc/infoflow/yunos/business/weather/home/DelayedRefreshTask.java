/*
 * Runs once after startup: with no cached weather it refreshes at once, otherwise it hands off to
 * PeriodicRefreshTask three seconds later.
 */
package com.uc.infoflow.yunos.business.weather.home;

final class DelayedRefreshTask implements Runnable {
    final WeatherWindow owner;

    DelayedRefreshTask(WeatherWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.weatherData == null) {
            owner.refreshWeather();
        } else {
            owner.getHandler().postDelayed(new PeriodicRefreshTask(owner), 3000);
        }
    }
}
