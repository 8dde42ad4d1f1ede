/*
 * Access-ordered LinkedHashMap: each get or put moves an entry to the end, and an insertion beyond
 * maxSize (50) evicts the least recently used one.
 */
package com.uc.infoflow.yunos.channel.style;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap {

    int maxSize = 0;

    public LruMap() {
        // initialCapacity 50, load factor 0.75, accessOrder = true for LRU
        super(50, 0.75f, true);
        this.maxSize = 50;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry entry) {
        return size() > this.maxSize;
    }
}
