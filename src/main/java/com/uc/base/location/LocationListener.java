package com.uc.base.location;

import com.uc.infoflow.yunos.business.weather.model.LocationInfo;

/**
 * Answer of a LocationService request: a position found, or none (the listener then locates by
 * what it has stored).
 */
public interface LocationListener {
    void saveLocation(LocationInfo locationInfo);

    void locateAutomatically();
}
