package com.uc.base.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uc.base.system.app.AppContextHolder;

/**
 * Sends a business message from the app's process to the push process, whose PushBizReceiver
 * hands it to the handlers there.
 */
public final class PushServiceBridge {
    private PushServiceBridge() {
    }

    public static void sendToService(int msgId, Bundle bundle) {
        Context context = AppContextHolder.getApplicationContext();
        Intent intent = new Intent(PushBizReceiver.ACTION);
        intent.setClass(context, PushBizReceiver.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(PushBizReceiver.KEY_MSG, msgId);
        context.sendBroadcast(intent);
    }
}
