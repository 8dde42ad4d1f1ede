package com.uc.infoflow.yunos.base.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;

/**
 * Stats of the favorite button and of where a login was asked for.
 */
public final class StatManager {
    private static final StatManager sInstance = new StatManager();

    public static StatManager getInstance() {
        return sInstance;
    }

    /** A favorite added (op "0") or removed ("1") from an article page. */
    public final void statFavorite(String op) {
        statFavorite(op, "0");
    }

    /** A favorite added (op "0") or removed ("1"), from a page ("0") or a toolbar or card ("1"). */
    public final void statFavorite(String op, String from) {
        StatClient.send("usertab", new EventBuilder().put("ev_ct", "favorite").put("ev_ac", "op")
                .put("op", op).put("from", from));
    }

    public final void reportEvent(String op, String from) {
        statFavorite(op, from);
    }

    /** A login asked for by a part ("2": the favorite of an article or video). */
    public final void reportLoginFrom(String from) {
        StatClient.send("usertab", new EventBuilder().put("ev_ct", "login").put("ev_ac", "login_from")
                .put("from", from));
    }

    public final void setLoginFrom(String from) {
        reportLoginFrom(from);
    }
}
