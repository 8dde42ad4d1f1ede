/*
 * Reads and writes the private preferences file "account_avatar_state". The getters return -1,
 * false or the empty string when a key is unset.
 */
package com.uc.infoflow.yunos.business.account;

import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;

public final class AvatarStateStore {
    static SharedPreferences preferences;
    /**
     * Built eagerly during class initialization. Its constructor assigns the static preferences,
     * so every static method finds it set.
     */
    private static AvatarStateStore instance = new AvatarStateStore();

    private AvatarStateStore() {
        preferences = AppContextHolder.getApplicationContext().getSharedPreferences("account_avatar_state", 0);
    }

    public static AvatarStateStore getInstance() {
        return instance;
    }
    
    /**
     * Writes one string key and hands the editor to DensityUtil.apply to store the change.
     */
    static void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        DensityUtil.apply(editor);
    }

    public static int getAvatarAuditState() {
        return preferences.getInt("avatar_audit_state", -1);
    }

    public static boolean hasShownErrorTips() {
        return preferences.getBoolean("have_shown_error_tips", false);
    }

    public static String getAccountMobile() {
        return preferences.getString("account_mobile", "");
    }

    public static String getLastLoginMobile() {
        return preferences.getString("account_last_login_mobile", "");
    }

    public static String getLoggedInPlatformName() {
        return preferences.getString("account_logined_platform_name", "");
    }
}
