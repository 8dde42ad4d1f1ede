/*
 * Sends analytics events through StatClient. Click, load and stay-time events go to the corepv
 * category, tagged by ev_ct and ev_ac. The activation check goes to the app category, with device
 * identifiers and a timestamp. Each method builds its parameters with EventBuilder and sends them
 * at once, keeping no state between calls.
 */
package com.uc.infoflow.yunos.base.stat.report;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;

import java.util.Date;
import java.util.HashMap;

public final class StatReporter {

    public static void reportClick(int position, int type) {
        // Numeric position and type are sent as decimal strings; for example, position 3 becomes
        // "3".
        HashMap params = new EventBuilder()
                .addParam("ev_ct", "infoflow")
                .addParam("ev_ac", "click")
                .addParam("ck_po", String.valueOf(position))
                .addParam("ck_tp", String.valueOf(type))
                .build();

        StatClient.sendEvent("corepv", params);
    }

    public static void reportLoad(int op, int count) {
        HashMap params = new EventBuilder()
                .addParam("ev_ct", "infoflow")
                .addParam("ev_ac", "load")
                .addParam("load_op", String.valueOf(op))
                .addParam("load_count", String.valueOf(count))
                .build();

        StatClient.sendEvent("corepv", params);
    }

    public static void reportStayTime(long time) {
        // Unlike the other events, the builder itself is handed to sendEventFromBuilder rather
        // than a built map.
        EventBuilder builder = new EventBuilder()
                .addParam("ev_ct", "staytime")
                .addParam("ev_ac", "all");

        builder.addParam("duration", String.valueOf(time));
        StatClient.sendEventFromBuilder("corepv", builder);
    }

    /**
     * 激活操作的追踪
     *
     * @param step 步骤
     */
    public static void reportActiveCheck(String step) {
        // Nothing is sent unless NetworkUtil.isSupported returns true for the app context.
        if (NetworkUtil.isSupported(AppContextHolder.mContext)) {
            // The yyyyMMddHHmmss pattern always yields fourteen digits.
            String activeTime = SystemTimeUtils.getDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));

            // active_step carries the caller's step label unchanged, so each step of the
            // activation check is reported as a separate event.
            EventBuilder builder = new EventBuilder()
                    .addParam("ev_ct", "firstopen")
                    .addParam("ev_ac", "check_active")
                    .addParam("mac", DeviceUtil.getMacAddress())
                    .addParam("imsi", DeviceUtil.getImsi())
                    .addParam("active_time", activeTime)
                    .addParam("active_step", step);
            StatClient.sendEventWithParams("app", builder, new String[0]);
        }
    }

}
