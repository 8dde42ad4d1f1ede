/*
 * Owns one LruCache, created with the holder, that keeps at most two entries.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

public final class LruCacheHolder {
	LruCache cache = new LruCache();
}
