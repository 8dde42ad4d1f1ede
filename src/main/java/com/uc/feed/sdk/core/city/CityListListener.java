package com.uc.feed.sdk.core.city;

import java.util.List;

/**
 * Given the list of cities.
 */
public interface CityListListener {
    void onCityListUpdated(List cities);
}
