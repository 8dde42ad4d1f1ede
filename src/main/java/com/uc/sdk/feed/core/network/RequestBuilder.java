package com.uc.sdk.feed.core.network;

import com.uc.common.net.http.comment.params.StatBase;
import com.uc.feed.sdk.core.data.stats.ReadStatsManager;

/**
 * Fills the parameters every feed request carries: the reader's city and the request time.
 */
public final class RequestBuilder {

    public static StatBase prepare(StatBase params) {
        if (params == null) {
            params = StatBase.obtain();
        }
        params.put("city", ReadStatsManager.getInstance().profile.currentCity);
        params.put("_tm", Long.valueOf(System.currentTimeMillis()));
        return params;
    }
}
