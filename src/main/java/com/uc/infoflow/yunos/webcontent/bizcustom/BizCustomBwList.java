package com.uc.infoflow.yunos.webcontent.bizcustom;

import com.uc.base.util.url.UrlUtils;

import java.util.Map;

/**
 * The hosts whose pages get a custom web window, each as "host:pageType". A page's host matches
 * an entry equal to it or ending in "." and the entry, so "feed.example" covers "m.feed.example".
 */
public final class BizCustomBwList extends BizCustomList {
    private static BizCustomBwList sInstance;

    private BizCustomBwList() {
        super("bwlist_bizcustom");
    }

    public static synchronized BizCustomBwList getInstance() {
        if (sInstance == null) {
            sInstance = new BizCustomBwList();
        }
        return sInstance;
    }

    /** The page type of url's host, or null when the host is not listed. */
    public final synchronized String getPageType(String url) {
        String host = UrlUtils.getHost(url);
        if (host == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : this.entries.entrySet()) {
            if (host.equals(entry.getKey()) || host.endsWith("." + entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
