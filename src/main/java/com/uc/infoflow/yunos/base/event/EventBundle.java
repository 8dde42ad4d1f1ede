package com.uc.infoflow.yunos.base.event;

import android.util.SparseArray;

/**
 * The values that go with an action between views and their listeners, keyed by the ints of
 * EventKeys. Bundles are taken from a small pool with obtain and go back with recycle.
 */
public final class EventBundle {
    private static final int POOL_SIZE = 8;
    private static final EventBundle[] sPool = new EventBundle[POOL_SIZE];
    private static int sPoolCount;

    private final SparseArray<Object> values = new SparseArray<Object>();

    private EventBundle() {
    }

    public static EventBundle obtain() {
        synchronized (sPool) {
            if (sPoolCount > 0) {
                EventBundle bundle = sPool[--sPoolCount];
                sPool[sPoolCount] = null;
                return bundle;
            }
        }
        return new EventBundle();
    }

    /** Empties the bundle and keeps it for a later obtain; it must not be used afterwards. */
    public void recycle() {
        values.clear();
        synchronized (sPool) {
            if (sPoolCount < POOL_SIZE) {
                for (int i = 0; i < sPoolCount; i++) {
                    if (sPool[i] == this) {
                        return;
                    }
                }
                sPool[sPoolCount++] = this;
            }
        }
    }

    public EventBundle put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(int key) {
        return values.get(key);
    }

    /** The value of key, or def when the bundle holds none. */
    public Object get(int key, Object def) {
        Object value = values.get(key);
        return value != null ? value : def;
    }

    public EventBundle putInt(int key, int value) {
        return put(key, value);
    }

    public EventBundle putFloat(int key, float value) {
        return put(key, value);
    }

    public boolean containsKey(int key) {
        return values.indexOfKey(key) >= 0;
    }

    public int size() {
        return values.size();
    }

    public void clear() {
        values.clear();
    }

    /** The value of key when the bundle holds one of the given type, else def. */
    public static <T> T get(EventBundle bundle, int key, Class<T> type, T def) {
        Object value = bundle == null ? null : bundle.get(key);
        return type.isInstance(value) ? type.cast(value) : def;
    }

    public static <T> T getValue(EventBundle bundle, int key, Class<T> type, T def) {
        return get(bundle, key, type, def);
    }

    public static <T> T getOrDefault(EventBundle bundle, int key, Class<T> type, T def) {
        return get(bundle, key, type, def);
    }

    /** The value of key, or def when the bundle is null or holds none. */
    @SuppressWarnings("unchecked")
    public static <T> T getOrDefault(EventBundle bundle, int key, T def) {
        Object value = bundle == null ? null : bundle.get(key);
        return value != null ? (T) value : def;
    }
}
