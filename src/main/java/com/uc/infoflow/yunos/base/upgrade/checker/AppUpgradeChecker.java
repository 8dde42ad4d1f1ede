package com.uc.infoflow.yunos.base.upgrade.checker;

import com.uc.base.util.text.StringUtils;
import com.uc.settings.SettingFlags;
import com.uc.update.UpdateListener;
import com.uc.update.UpdateResult;
import com.uc.update.manager.ParamChangeListener;
import com.uc.update.manager.ParamType;

/**
 * The app's upgrade schedule: the hours between upgrade checks and between silent upgrades, as
 * the cloud params give them, and the time of the last server config answer the checks are
 * counted from. All kept in the settings.
 */
public final class AppUpgradeChecker implements ParamChangeListener, UpdateListener {
    private static AppUpgradeChecker sInstance;

    public static synchronized AppUpgradeChecker getInstance() {
        if (sInstance == null) {
            sInstance = new AppUpgradeChecker();
        }
        return sInstance;
    }

    /** Takes a positive number of hours for the two intervals; anything else is not taken. */
    @Override
    public final boolean onParamChanged(ParamType type, String name, String value) {
        int hours = StringUtils.parseInt(value, 0);
        if (hours <= 0 || !("ucnewsapp_update_interval".equals(name) || "ucnewsapp_silent_update_interval".equals(name))) {
            return false;
        }
        SettingFlags.putLong(name, hours);
        return true;
    }

    @Override
    public final void onUpdate(UpdateResult result) {
        if (result != null && result.error == 0) {
            SettingFlags.putLong("ucnewsapp_last_check", System.currentTimeMillis());
        }
    }
}
