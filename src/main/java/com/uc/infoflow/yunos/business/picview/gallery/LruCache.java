/*
 * An access-ordered map that drops its least recently used entry once more than two are held.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruCache extends LinkedHashMap {
	int maxSize = 0;

	public LruCache() {
		super(2, 0.75f, true);
		this.maxSize = 2;
	}

	protected final boolean removeEldestEntry(Map.Entry eldest) {
		return size() > this.maxSize;
	}
}
