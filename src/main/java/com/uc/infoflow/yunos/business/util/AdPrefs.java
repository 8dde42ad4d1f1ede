/*
 * Preference store whose SharedPreferences come from the platform context held by AdHolder, under
 * a fixed name, or null when no context is set. The package-private constructor limits creation to
 * this package, as AdGlobals does.
 */
package com.uc.infoflow.yunos.business.util;

import android.content.SharedPreferences;

import com.uc.infoflow.yunos.business.ad.AdHolder;
import com.uc.infoflow.yunos.business.limit.AdPlatformContext;
import com.uc.settings.PreferenceStore;

public final class AdPrefs extends PreferenceStore {

    AdPrefs() {
    }

    @Override
    public final SharedPreferences getSharedPreferences() {
        AdPlatformContext adPlatformContext = AdHolder.instance.provider;
        if (adPlatformContext != null) {
            return adPlatformContext.getPreferences("00E9BCBD00BE37B185A69AFEDF10B81F");
        }
        return null;
    }
}
