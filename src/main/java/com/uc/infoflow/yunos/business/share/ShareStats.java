package com.uc.infoflow.yunos.business.share;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;

/**
 * Counts shares: where from (the entrance), what (a url or a target id) and how it went.
 */
public final class ShareStats {
    private static final ShareStats instance = new ShareStats();

    public static ShareStats getInstance() {
        return instance;
    }

    public final void statShare(int entrance, String target, int result) {
        StatClient.send("share", new EventBuilder().put("ev_ac", "share").put("entrance", entrance)
                .put("target", target).put("result", result));
    }

    public final void record(int entrance, String target, int result) {
        statShare(entrance, target, result);
    }
}
