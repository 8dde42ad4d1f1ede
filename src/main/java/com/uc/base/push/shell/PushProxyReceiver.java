package com.uc.base.push.shell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the push process's wake-up alarm and hands the message it carries to PushProxyService.
 */
public class PushProxyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setExtrasClassLoader(context.getClassLoader());
        Intent service = new Intent(intent);
        service.setClass(context, PushProxyService.class);
        context.startService(service);
    }
}
