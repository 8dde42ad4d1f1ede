package com.uc.infoflow.yunos.business.weather.ui;

import com.uc.base.util.device.DeviceUtil;

/**
 * Size of the weather header at the top of the home page and the weather window.
 */
public final class WeatherHeader {
    /** Four tenths of the screen height. */
    public static int getHeight() {
        return (int) (DeviceUtil.getScreenHeight() * 0.4f);
    }
}
