package com.uc.feed.sdk.core.city;

import java.util.List;

/**
 * Given the channel list with its city channels.
 */
public interface CityDataListener {
    void onCityData(List channels);
}
