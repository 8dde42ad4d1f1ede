package com.uc.base.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;

/**
 * Announces the screen going on (true) or off (false) through SCREEN_STATE_CHANGED. The system
 * gives these broadcasts only to a receiver registered at run time (register).
 */
public class ScreenChangeReceiver extends BroadcastReceiver {
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new ScreenChangeReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
        EventCenter.getInstance().send(new Event(EventIds.SCREEN_STATE_CHANGED, Boolean.valueOf(on)));
    }
}
