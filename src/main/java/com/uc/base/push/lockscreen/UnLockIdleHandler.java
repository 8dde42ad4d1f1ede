/*
 * Once the message queue goes idle, notifies UnLockActivity of the unlock and finishes it.
 */
package com.uc.base.push.lockscreen;

import android.os.MessageQueue;

final class UnLockIdleHandler implements MessageQueue.IdleHandler {
    final UnLockActivity activity;

    UnLockIdleHandler(UnLockActivity unLockActivity) {
        this.activity = unLockActivity;
    }

    @Override
    public final boolean queueIdle() {
        this.activity.notifyUnlock();
        this.activity.finish();
        // Returning false removes this handler after its single run.
        return false;
    }
}
