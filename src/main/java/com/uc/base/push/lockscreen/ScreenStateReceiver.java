/*
 * Follows screen on and off broadcasts for the lock-screen activity, keeping a USER_PRESENT
 * receiver registered only while the screen is on. The activity drives the outer registration
 * through registered and mContext, and registers closeDialogReceiver for CLOSE_SYSTEM_DIALOGS.
 */
package com.uc.base.push.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

final class ScreenStateReceiver extends BroadcastReceiver {
    BroadcastReceiver closeDialogReceiver = new LockScreenReceiver(this);
    Context mContext;
    boolean registered = false;
    final PushLockScreenActivity activity;
    private BroadcastReceiver userPresentReceiver = new UserPresentReceiver(this);
    private boolean userPresentRegistered = false;

    public ScreenStateReceiver(PushLockScreenActivity activity, Context context) {
        this.activity = activity;
        this.mContext = context;
    }

    /**
     * The userPresentRegistered flag makes this and unregisterUserPresent idempotent, so repeated
     * SCREEN_ON or SCREEN_OFF broadcasts, or the activity's own calls, never register twice or
     * unregister a receiver that is absent.
     */
    final void registerUserPresent() {
        if (!this.userPresentRegistered) {
            IntentFilter userPresentFilter = new IntentFilter("android.intent.action.USER_PRESENT");
            this.mContext.registerReceiver(this.userPresentReceiver, userPresentFilter);
            this.userPresentRegistered = true;
        }
    }

    final void unregisterUserPresent() {
        if (this.userPresentRegistered) {
            this.mContext.unregisterReceiver(this.userPresentReceiver);
            this.userPresentRegistered = false;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "android.intent.action.SCREEN_ON")) {
            registerUserPresent();
        } else if (TextUtils.equals(action, "android.intent.action.SCREEN_OFF")) {
            unregisterUserPresent();
        }
    }
}
