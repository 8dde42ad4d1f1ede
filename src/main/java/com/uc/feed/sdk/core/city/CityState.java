package com.uc.feed.sdk.core.city;

import com.uc.feed.sdk.core.channel.CityChannelManager;

/**
 * The state of choosing a city; init starts it over, ending any locating under way.
 */
public final class CityState {
    private static long startTime;

    public static void init() {
        startTime = System.currentTimeMillis();
        CityChannelManager.getInstance().locating = false;
    }
}
