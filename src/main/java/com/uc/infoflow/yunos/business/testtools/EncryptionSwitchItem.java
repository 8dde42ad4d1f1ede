package com.uc.infoflow.yunos.business.testtools;

import android.content.Context;
import android.view.View;

import com.uc.config.Settings;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.settings.SettingItemView;

/**
 * Turns the encryption of requests on or off: a tap flips the setting and tells the test tools,
 * which pass it to the request layer.
 */
final class EncryptionSwitchItem extends SettingItemView implements View.OnClickListener {
    static final String KEY = "57F1703C9B883DBF3ED882B6AF60F66A";

    EncryptionSwitchItem(Context context, ActionListener listener, String title) {
        super(context, listener, title, Settings.getBoolean(KEY, true) ? "ON" : "OFF");
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        boolean on = !Settings.getBoolean(KEY, true);
        Settings.setBoolean(KEY, on);
        setValue(on ? "ON" : "OFF");
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_ENCRYPTION_SWITCH_CHANGED);
    }
}
