/*
 * Sends a login_process event to usertab with the login step and type. The static method does not
 * read the instance field mFrom.
 */
package com.uc.infoflow.yunos.base.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;

public final class LoginStat {

    public int mFrom;

    public static void reportLoginProcess(int loginOp, int type) {
        EventBuilder builder = new EventBuilder()
                .put("ev_ct", "login")
                .put("ev_ac", "login_process")
                .put("type", String.valueOf(type))
                .put("login_op", String.valueOf(loginOp));
        builder.build();
        StatClient.send("usertab", builder);
    }
}
