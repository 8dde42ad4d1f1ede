/*
 * Sends the current push switch setting to the push service as message 27, in a Bundle whose "on"
 * entry holds it; the setting defaults to true.
 */
package com.uc.base.push;

import android.os.Bundle;

import com.uc.settings.SettingFlags;

final class SwitchSyncTask implements Runnable {
    final PushModule mPushModule;

    SwitchSyncTask(PushModule pushModule) {
        this.mPushModule = pushModule;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", SettingFlags.getBoolean("8465F3D44C9714D91F849A871461B2CA", true));
        PushServiceBridge.sendToService(27, bundle);
    }
}
