package com.uc.base.util.assistant;

import android.util.SparseArray;

/**
 * Int-keyed values handed with an event or action. obtain takes one from a small pool and
 * recycle clears it and gives it back, so a receiver must not keep it past the call.
 */
public final class Params {
    private static final int POOL_SIZE = 10;
    private static final Params[] sPool = new Params[POOL_SIZE];
    private static int sPoolCount;

    private final SparseArray<Object> values = new SparseArray<Object>();

    public static Params obtain() {
        synchronized (sPool) {
            if (sPoolCount > 0) {
                Params params = sPool[--sPoolCount];
                sPool[sPoolCount] = null;
                return params;
            }
        }
        return new Params();
    }

    public final void recycle() {
        values.clear();
        synchronized (sPool) {
            if (sPoolCount < POOL_SIZE) {
                sPool[sPoolCount++] = this;
            }
        }
    }

    public final Params put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public final Object get(int key) {
        return values.get(key);
    }

    public final Object get(int key, Object defaultValue) {
        return values.indexOfKey(key) >= 0 ? values.get(key) : defaultValue;
    }

    /**
     * The value under key, or defaultValue when params is null or has no such key.
     */
    public static Object getOrDefault(Params params, int key, Object defaultValue) {
        return params == null ? defaultValue : params.get(key, defaultValue);
    }

    public static Object getValue(Params params, int key, Object defaultValue) {
        return getOrDefault(params, key, defaultValue);
    }
}
