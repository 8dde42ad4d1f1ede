package com.uc.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.base.push.handler.MessageRouterHolder;

/**
 * Runs in the push process. Takes the business messages sent to it (PushAlarmScheduler's alarm,
 * PushServiceBridge) as the id under KEY_MSG plus the intent's extras, and hands them to the
 * handlers, starting them first when this is the process's first sign of life.
 */
public class PushBizReceiver extends BroadcastReceiver {
    static final String ACTION = "com.uc.infoflow.yunos.intent.action.PUSH_BIZ_ALARM";
    static final String KEY_MSG = "key_push_process_msg";

    @Override
    public void onReceive(Context context, Intent intent) {
        int msgId = intent.getIntExtra(KEY_MSG, -1);
        if (msgId >= 0) {
            LifeCycleHelper.onLaunch();
            MessageRouterHolder.getInstance().handler.sendBizMessage(msgId, intent.getExtras());
        }
    }
}
