package com.uc.common;

import com.uc.base.util.device.DeviceUtil;
import com.uc.common.net.http.comment.params.StatBase;

/**
 * Adds what every request to the app's servers carries: the time it was made and, when asked,
 * the device it comes from.
 */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static void prepare(StatBase request, boolean withDevice) {
        request.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        if (withDevice) {
            request.put("imei", DeviceUtil.getImei());
        }
    }
}
