package com.uc.base.push.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the push lock screen page once the user has unlocked the device, counted as closed by
 * the system.
 */
final class UserPresentReceiver extends BroadcastReceiver {
    final ScreenStateReceiver screen;

    UserPresentReceiver(ScreenStateReceiver screenStateReceiver) {
        this.screen = screenStateReceiver;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            this.screen.activity.markClosedBySystem();
            this.screen.activity.finish();
        }
    }
}
