/*
 * Hands out one SplashStatistics created when the class loads.
 */
package com.uc.infoflow.yunos.splashscreen;

public final class StatisticsHolder {

    private static SplashStatistics instance = new SplashStatistics();

    public static SplashStatistics getStatistics() {
        return instance;
    }
}
