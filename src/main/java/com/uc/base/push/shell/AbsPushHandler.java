/*
 * Base type for push message handlers: each keeps the context and the manager that created it, and
 * sends new messages through the manager's shared dispatcher, either at once or after a delay, or
 * removes queued ones by ID.
 */
package com.uc.base.push.shell;

import android.content.Context;

import com.uc.base.push.client.PushMessage;

public abstract class AbsPushHandler {
    public final Context mContext;
    final PushHandlerManager mManager;

    public AbsPushHandler(Context context, PushHandlerManager manager) {
        mContext = context;
        mManager = manager;
    }

    public abstract void handlePMessage(PushMessage message);

    public void sendPMessage(PushMessage message) {
        mManager.messageDispatcher.dispatchPMessageDelayed(message, 0L);
    }

    public void sendPMessageDelayed(PushMessage message, long delayMillis) {
        mManager.messageDispatcher.dispatchPMessageDelayed(message, delayMillis);
    }

    public void removePMessages(int msgId) {
        mManager.messageDispatcher.handler.removeMessages(msgId);
    }
}
