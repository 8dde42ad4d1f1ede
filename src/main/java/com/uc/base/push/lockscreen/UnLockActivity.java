/*
 * Short-lived activity started from the lock screen with the message data in its extras; it
 * dismisses the keyguard and, once its main message queue is idle, hands off to UnLockIdleHandler.
 */
package com.uc.base.push.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import com.uc.base.push.handler.MessageRouterHolder;

public class UnLockActivity extends Activity {
    void notifyUnlock() {
        // Forwards the extras unchanged as message 24; PushLockScreenActivity fills them with the
        // LockScreenData under "data".
        MessageRouterHolder.getInstance().handler.sendBizMessage(24, getIntent().getExtras());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dismiss the keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Looper.myQueue().addIdleHandler(new UnLockIdleHandler(this));
    }
}
