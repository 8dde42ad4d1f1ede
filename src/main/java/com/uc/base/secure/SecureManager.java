package com.uc.base.secure;

import java.util.ArrayList;

/**
 * The app's secure component. Its keys (SecureKeys) are ready from the start, so a listener added
 * is told at once that they are in place.
 */
public final class SecureManager {
    private static final SecureManager sInstance = new SecureManager();
    private static final ArrayList sListeners = new ArrayList();
    private static final ArrayList sCallbacks = new ArrayList();

    private SecureManager() {
    }

    public static SecureManager getInstance() {
        return sInstance;
    }

    public static void addChangeListener(SecureChangeListener listener) {
        synchronized (sListeners) {
            sListeners.add(listener);
        }
        listener.onChanged();
    }

    public static void addCallback(SecureCallback callback) {
        synchronized (sCallbacks) {
            sCallbacks.add(callback);
        }
    }
}
