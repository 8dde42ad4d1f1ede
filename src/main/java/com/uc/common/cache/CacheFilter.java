package com.uc.common.cache;

/**
 * Decides whether an entry goes into a CacheManager.
 */
public interface CacheFilter {
    boolean shouldCache(CacheManager cacheManager, String key, String value);
}
