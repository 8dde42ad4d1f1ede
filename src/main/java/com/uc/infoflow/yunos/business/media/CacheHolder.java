/*
 * Holds the one shared PageIndexCache, built through its package-private constructor.
 */
package com.uc.infoflow.yunos.business.media;

public final class CacheHolder {
    public static PageIndexCache pageIndexCache = new PageIndexCache((byte) 0);
}
