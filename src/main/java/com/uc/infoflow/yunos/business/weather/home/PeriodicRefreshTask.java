/*
 * Refreshes the weather when more time has passed since the last refresh than the configured
 * cycle. A cycle of -1 turns the check off, but scheduleRefresh still runs either way.
 */
package com.uc.infoflow.yunos.business.weather.home;

final class PeriodicRefreshTask implements Runnable {
    final WeatherWindow owner;
    
    PeriodicRefreshTask(WeatherWindow owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // check last refresh time
        WeatherWindow window = owner;
        long cycle = WeatherWindow.getPositionCycle();
        if (cycle != -1) {
            long last = window.getLastRefreshTime();
            long now = System.currentTimeMillis();
            // With no stored time, last is 0, so the first check always counts as overdue.
            if (now - last > cycle) {
                owner.refreshWeather();
            }
        }
        
        // Schedule next refresh
        owner.scheduleRefresh();
    }
}
