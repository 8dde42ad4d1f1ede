/*
 * Keeps a boolean in Settings under test_wa_switch, defaulting to true, and shows it as ON or OFF.
 * Each tap reads the value, negates it, stores it and shows the new state.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.content.Context;
import android.view.View;

import com.uc.config.Settings;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.settings.SettingItemView;

/**
 * The statistics switch of the test tools: a tap flips it and shows its state.
 */
final class WaSwitchItem extends SettingItemView implements View.OnClickListener {
    static final String KEY = "test_wa_switch";

    WaSwitchItem(Context context, ActionListener listener, String title) {
        super(context, listener, title, Settings.getBoolean(KEY, true) ? "ON" : "OFF");
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Unlike the encryption switch, no message is sent here; the tap only stores the new value
        // and updates the label.
        boolean on = !Settings.getBoolean(KEY, true);
        Settings.setBoolean(KEY, on);
        setValue(on ? "ON" : "OFF");
    }
}
