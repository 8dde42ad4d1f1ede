package com.uc.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.app.AppContextHolder;

import java.util.HashMap;

/**
 * Identity values kept encrypted (EncryptHelper, default key) in the SharedPreferences file
 * "secure_settings".
 */
public final class SecureSettings {
    public static final String PREFS_NAME = "secure_settings";

    /** Secure key to the settings key that holds its encrypted copy. */
    private static final HashMap sKeyMap = new HashMap();

    static {
        sKeyMap.put("UBISn", "UBIEnSn");
        sKeyMap.put("UBIMiImei", "UBIMiEnImei");
        sKeyMap.put("UBIUtdId", "UBIEnUtdId");
        sKeyMap.put("UBIAid", "UBIEnAid");
    }

    private static final PreferenceStore sStore = new PreferenceStore() {
        @Override
        public SharedPreferences getSharedPreferences() {
            Context context = AppContextHolder.getApplicationContext();
            return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    };

    private SecureSettings() {
    }

    public static HashMap getKeyMap() {
        return sKeyMap;
    }

    /** Null when unset. */
    public static String getValue(String key) {
        String stored = sStore.getStringValue(key, null);
        return stored == null ? null : EncryptHelper.decrypt(stored);
    }

    /** A null value removes the key. */
    public static void setValue(String key, String value) {
        sStore.setStringValue(key, value == null ? null : EncryptHelper.encrypt(value));
    }
}
