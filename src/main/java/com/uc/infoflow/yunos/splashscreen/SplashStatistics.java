/*
 * Sends splash analytics through StatClient. Each event goes to the "others" category with ev_ct
 * "splash" and an ev_ac that names the action: list, download or click.
 */
package com.uc.infoflow.yunos.splashscreen;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;

public final class SplashStatistics {

    /**
     * The list size goes in the status field as a string, e.g. 3 becomes "3".
     */
    public static void reportListEvent(int size) {
        StatClient.onEvent("others", new EventBuilder()
                       .put("ev_ct", "splash")
                       .put("ev_ac", "list")
                       .put("status", String.valueOf(size))
                       .build());
    }

    /**
     * The download result is sent as the creative id plus a status code, converted to a string.
     */
    public static void reportDownloadEvent(String creativeId, int status) {
        StatClient.onEvent("others", new EventBuilder()
                               .put("ev_ct", "splash")
                               .put("ev_ac", "download")
                               .put("cid", creativeId)
                               .put("status", String.valueOf(status))
                               .build());

    }

    /**
     * Every value is passed through as given; adverId is reported under the "scene" key.
     */
    public static void reportClickEvent(String creativeId, String timeCost, String pos, String type
            , String adverId) {
        StatClient.onEvent("others", new EventBuilder()
                                   .put("ev_ct", "splash")
                                   .put("ev_ac", "click")
                                   .put("cid", creativeId)
                                   .put("time_cost", timeCost)
                                   .put("pos", pos)
                                   .put("type", type)
                                   .put("scene", adverId)
                                   .build());

    }
}
