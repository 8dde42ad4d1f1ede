/*
 * Sets the static toast-showing state to false, but only when this module's own isToastShowing
 * flag is already false.
 */
package com.uc.base.push;

final class ClearStateTask implements Runnable {
    final PushModule mPushModule;

    ClearStateTask(PushModule pushModule) {
        this.mPushModule = pushModule;
    }

    @Override
    public final void run() {
        if (!this.mPushModule.isToastShowing) {
            PushModule.setToastShowing(false);
        }
    }
}
