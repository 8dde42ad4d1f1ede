/*
 * Sends a login status event together with the current APN name.
 */
package com.uc.infoflow.yunos.base.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.device.DeviceUtil;

public final class LoginStats {
    public static void reportLoginStatus(int loginStatus, int tpSrc) {
        EventBuilder builder = new EventBuilder().put("ev_ct", "op_st").put("ev_ac", "login_st").put("login", String.valueOf(loginStatus)).put("apn", DeviceUtil.getApnName()).build();
        // The account source is added only for status 0, and only when it is not -1.
        if (loginStatus == 0 && tpSrc != -1) {
            builder.put("account", String.valueOf(tpSrc));
        }
        StatClient.report("status", builder);
    }
}
