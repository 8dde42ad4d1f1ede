package com.uc.base.system;

import android.content.Context;

import com.uc.base.system.state.AppState;
import com.uc.base.util.device.DeviceUtil;

public final class SystemState {
    /** True while the device has no network: the guide's pages then end without the interests. */
    public static boolean isReady(Context context) {
        return !NetworkUtil.isNetworkConnected(context);
    }

    /** Data is saved on a network paid by the byte. */
    public static boolean isSaveMode() {
        return DeviceUtil.isMetered();
    }

    /** 1 on Wi-Fi, 2 on another network, 0 with none. */
    public static byte getNetworkType(Context context) {
        if (NetworkUtil.isWifi(context)) {
            return 1;
        }
        return (byte) (NetworkUtil.isNetworkConnected(context) ? 2 : 0);
    }

    public static boolean isForeground() {
        return AppState.sForeground;
    }
}
