/*
 * Keeps integers and flags keyed by page URL in three concurrent maps shared by any code holding
 * the instance. getPageIndex reads an index and falls back to 0 for an empty URL or a URL never
 * stored.
 */
package com.uc.infoflow.yunos.business.media;

import com.uc.base.util.text.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PageIndexCache {

    /**
     * ConcurrentHashMap rejects null keys and values, so callers must not put null into any of
     * these maps.
     */
    public Map<String, Integer> pageIndexes = new ConcurrentHashMap<String, Integer>();

    public Map<String, Integer> pageCounts = new ConcurrentHashMap<String, Integer>();

    public Map<String, Object> pageFlags = new ConcurrentHashMap<String, Object>();

    /**
     * 供 CacheHolder 创建实例
     */
    PageIndexCache(byte unused) {
        // Delegates to the private no-argument constructor, so only code in this package, such as
        // CacheHolder, can build an instance.
        this();
    }

    private PageIndexCache() {

    }

    public final int getPageIndex(String pageUrl) {
        if (StringUtils.isEmpty(pageUrl))
            return 0;
        Integer index = pageIndexes.get(pageUrl);
        return index == null ? 0 : index.intValue();
    }
}
