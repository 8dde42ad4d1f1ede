/*
 * Broadcast receiver that closes the lock-screen activity held by ScreenStateReceiver when system
 * dialogs close because the user pressed Home or opened recent apps; the activity is marked as
 * closed by the system before it finishes.
 */
package com.uc.base.push.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class LockScreenReceiver extends BroadcastReceiver {
    final ScreenStateReceiver screen;
    /**
     * Extra key and the two reason values that trigger closing; any other reason, or a missing
     * one, leaves the activity open.
     */
    String reasonExtra = "reason";
    String homeKeyReason = "homekey";
    String recentAppsReason = "recentapps";

    LockScreenReceiver(ScreenStateReceiver screenStateReceiver) {
        this.screen = screenStateReceiver;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String stringExtra = intent.getStringExtra(this.reasonExtra);
            if (TextUtils.equals(stringExtra, this.homeKeyReason)) {
                this.screen.activity.markClosedBySystem();
                this.screen.activity.finish();
            } else if (TextUtils.equals(stringExtra, this.recentAppsReason)) {
                this.screen.activity.markClosedBySystem();
                this.screen.activity.finish();
            }
        }
    }
}
