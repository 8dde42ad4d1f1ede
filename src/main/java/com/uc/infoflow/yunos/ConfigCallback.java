package com.uc.infoflow.yunos;

import android.text.TextUtils;

import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.settings.SettingFlags;

/**
 * Stores a non-empty token under the key MainController checks, which stops later lookups, then
 * reports it. Null or empty tokens are dropped.
 */
final class ConfigCallback implements com.g.b.a.a_2 {
    final MainController owner;

    ConfigCallback(MainController controller) {
        owner = controller;
    }

    @Override
    public final void eo(String token) {
        if (!TextUtils.isEmpty(token)) {
            SettingFlags.setStringValue("2A57979524B99A1C222E02CAC1C94859", token);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportYunosActive(token);
        }
    }
}
