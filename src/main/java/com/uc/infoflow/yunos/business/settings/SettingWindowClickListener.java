/*
 * Sends action 258 with no extra arguments to the settings window's callback when the title bar's
 * close button is tapped.
 */
package com.uc.infoflow.yunos.business.settings;

import android.view.View;

final class SettingWindowClickListener implements View.OnClickListener {
    final SettingWindow window;

    SettingWindowClickListener(SettingWindow settingWindow) {
        window = settingWindow;
    }

    @Override
    public final void onClick(View v) {
        window.callback.onAction(258, null, null);
    }
}
