package com.uc.infoflow.yunos.channel.style;

import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.settings.SettingFlags;

/**
 * How the feed shows images, worked out again on each refresh (at home start, on a network change
 * and when the no-picture setting flips): the reader's no-picture setting (ImageCache loads no
 * picture off Wi-Fi while it is on), and one picture in place of three off Wi-Fi when the server
 * config asks to save traffic.
 */
public final class FeatureToggle {
    public static boolean noPicture;
    public static boolean saveTraffic;

    private FeatureToggle() {
    }

    public static void refresh() {
        noPicture = SettingFlags.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false);
        saveTraffic = StatsRecorder.getBoolean("b84fa1392745a0f83196679fb7a6d12f", false) && !NetworkUtil.isWifi();
    }
}
