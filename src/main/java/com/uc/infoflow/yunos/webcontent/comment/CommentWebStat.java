package com.uc.infoflow.yunos.webcontent.comment;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;

/**
 * Reports how a comment typed in a page's comment bar went: status "succ", "fail" or "login", for
 * the page (url) and where the bar was opened from (type, e.g. "web").
 */
public final class CommentWebStat {
    public static void reportResult(String url, String type, String status, String extra) {
        StatClient.send("comment", new EventBuilder().put("ev_ct", "comment").put("ev_ac", "web_comment")
                .put("url", url == null ? "" : url).put("type", type == null ? "" : type)
                .put("status", status).put("extra", extra == null ? "" : extra).build());
    }

    public static void reportStatus(String url, String type, String status, String extra) {
        reportResult(url, type, status, extra);
    }
}
