/*
 * Handles push events by type: type 5 posts message 8 to run 30 minutes later, type 8 runs
 * LifeCycleHelper.onLaunch and then posts it again, and other types are ignored.
 */
package com.uc.base.push.handler;

import android.os.Bundle;
import android.os.Message;

import com.uc.base.push.BizMsgDispatcher;
import com.uc.base.push.LifeCycleHelper;
import com.uc.base.push.MessageHandler;

public final class PushEventHandler implements MessageHandler {
    public PushEventHandler() {
    }

    @Override
    public final void dispatch(int type, Bundle bundle) {
        switch (type) {
            case 5:
                scheduleTimeout();
                return;
            case 8:
                LifeCycleHelper.onLaunch();
                scheduleTimeout();
                return;
            default:
                return;
        }
    }

    // Re-posts message 8 to fire again after 30 minutes.
    private static void scheduleTimeout() {
        // Removing any pending message 8 first keeps at most one queued, so repeated calls push
        // the deadline back instead of stacking timers.
        MessageRouterHolder.getInstance().handler.msgHandler.removeMessages(8);
        BizMsgDispatcher dispatcher = MessageRouterHolder.getInstance().handler;
        Message message = dispatcher.msgHandler.obtainMessage();
        message.what = 8;
        message.obj = null;
        dispatcher.msgHandler.sendMessageDelayed(message, 1800000L);
    }
}
