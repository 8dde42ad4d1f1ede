package com.uc.base.push.shell;

import android.content.Context;

import com.uc.base.push.client.PushMessage;

public abstract class AbsPushHandler {
    public final Context mContext;
    final PushHandlerManager mManager;

    public AbsPushHandler(Context paramContext, PushHandlerManager paramPushHandlerManager) {
        mContext = paramContext;
        mManager = paramPushHandlerManager;
    }

    public abstract void handlePMessage(PushMessage paramParamPushMessage);

    public void sendPMessage(PushMessage paramParamPushMessage) {
        mManager.messageDispatcher.dispatchPMessageDelayed(paramParamPushMessage, 0L);
    }

    public void sendPMessageDelayed(PushMessage paramParamPushMessage, long paramLong) {
        mManager.messageDispatcher.dispatchPMessageDelayed(paramParamPushMessage, paramLong);
    }

    public void removePMessages(int paramInt) {
        mManager.messageDispatcher.handler.removeMessages(paramInt);
    }
}
