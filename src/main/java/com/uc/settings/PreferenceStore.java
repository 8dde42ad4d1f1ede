/*
 * Subclasses supply only getSharedPreferences. Every getter and setter checks the key and the file
 * through isKeyValid first, so an empty key or a missing file makes reads return the default and
 * writes do nothing. getLong and putLong are aliases of the Value methods.
 */
package com.uc.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Typed values of one SharedPreferences file, which the subclass gives. Reads fall back to the
 * default when the file is missing or holds another type under the key; writes are applied
 * asynchronously.
 */
public abstract class PreferenceStore {

    public abstract SharedPreferences getSharedPreferences();

    public final boolean isKeyValid(String key) {
        // Calls getSharedPreferences on every check, so a subclass that returns null at that
        // moment disables both reads and writes.
        return !TextUtils.isEmpty(key) && getSharedPreferences() != null;
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    private SharedPreferences.Editor edit(String key) {
        // Null when isKeyValid fails; each setter treats that as a silent no-op.
        return isKeyValid(key) ? getSharedPreferences().edit() : null;
    }

    public final int getIntValue(String key, int defaultValue) {
        try {
            return isKeyValid(key) ? getSharedPreferences().getInt(key, defaultValue) : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public final void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = edit(key);
        if (editor != null) {
            apply(editor.putInt(key, value));
        }
    }

    public final long getLongValue(String key, long defaultValue) {
        try {
            // Same fallback as for ints, applied to longs.
            return isKeyValid(key) ? getSharedPreferences().getLong(key, defaultValue) : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public final long getLong(String key, long defaultValue) {
        return getLongValue(key, defaultValue);
    }

    public final void setLongValue(String key, long value) {
        SharedPreferences.Editor editor = edit(key);
        if (editor != null) {
            apply(editor.putLong(key, value));
        }
    }

    public final void putLong(String key, long value) {
        setLongValue(key, value);
    }

    public final boolean getBooleanValue(String key, boolean defaultValue) {
        try {
            return isKeyValid(key) ? getSharedPreferences().getBoolean(key, defaultValue) : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public final void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = edit(key);
        if (editor != null) {
            apply(editor.putBoolean(key, value));
        }
    }

    public final String getStringValue(String key, String defaultValue) {
        try {
            return isKeyValid(key) ? getSharedPreferences().getString(key, defaultValue) : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** A null value removes the key. */
    public final void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = edit(key);
        if (editor != null) {
            apply(value == null ? editor.remove(key) : editor.putString(key, value));
        }
    }

    /** Waits until the applied writes are on disk. */
    public final void flush() {
        SharedPreferences prefs = getSharedPreferences();
        // Does nothing when the file is unavailable. The empty editor is committed synchronously
        // rather than applied.
        if (prefs != null) {
            prefs.edit().commit();
        }
    }
}
