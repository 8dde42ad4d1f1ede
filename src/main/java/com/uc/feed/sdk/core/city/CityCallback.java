package com.uc.feed.sdk.core.city;

/**
 * Told whether a city request succeeded.
 */
public interface CityCallback {
    void onResult(boolean success);
}
