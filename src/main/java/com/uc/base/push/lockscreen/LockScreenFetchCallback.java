/*
 * Listener that, when ready, rebuilds LockScreenData from the stored lock-screen payload and sends
 * it as message 28 only if its image is already cached; with no payload or no cached image it does
 * nothing.
 */
package com.uc.base.push.lockscreen;

import com.uc.base.push.PushPayload;
import com.uc.base.push.handler.MessageRouterHolder;
import com.uc.base.push.notify.LockScreenPushHelper;

final class LockScreenFetchCallback implements LockScreenListener {
    final LockScreenManager manager;

    LockScreenFetchCallback(LockScreenManager mr) {
        this.manager = mr;
    }

    @Override
    public final void onReady() {
        PushPayload payload = LockScreenPushHelper.getLockScreenPayload();
        if (payload != null) {
            LockScreenData lockScreenData = new LockScreenData(payload);
            if (LockScreenManager.hasCachedData(lockScreenData)) {
                MessageRouterHolder.getInstance().handler.sendBizMessage(28, lockScreenData.getBundle());
            }
        }
    }
}
