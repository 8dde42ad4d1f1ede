package com.uc.infoflow.yunos.location;

import com.uc.settings.SettingFlags;

/**
 * The reader's city as the city channel last took it; kept across runs.
 */
public final class CityLocator {
    private static final CityLocator sInstance = new CityLocator();

    public static CityLocator getInstance() {
        return sInstance;
    }

    public final void setCity(String city) {
        SettingFlags.setStringValue("LocatedCity", city == null ? "" : city);
    }

    public final String getCity() {
        return SettingFlags.getStringValue("LocatedCity");
    }
}
