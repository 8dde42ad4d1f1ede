/*
 * Writes the utdid stored under the key "UBIUtdId" into a ClientInfo, and the current connection
 * state into a NetworkInfo. Both methods fill the caller's object in place.
 */
package com.uc.core;

import com.uc.base.NetworkInfo;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.core.model.ClientInfo;

/**
 * Fills request headers with this client's ids and its current network.
 */
public final class InfoFiller {
    public static void fillClientInfo(ClientInfo info) {
        info.mUtdid = StatsRecorder.getStringValue("UBIUtdId");
    }

    public static void fillNetworkInfo(NetworkInfo info) {
        info.isConnected = NetworkUtil.isNetworkConnected(AppContextHolder.getApplicationContext());
        // Wifi is checked only when connected, so a device with no connection reports false for
        // both fields.
        info.isWifi = info.isConnected && NetworkUtil.isWifi(AppContextHolder.getApplicationContext());
    }
}
