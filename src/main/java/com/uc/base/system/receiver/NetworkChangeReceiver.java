/*
 * Turns each connectivity broadcast into a NetworkInfo read from NetworkUtil at that moment and
 * sends it twice, NETWORK_CHANGED first and AD_REPORT second.
 */
package com.uc.base.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.base.NetworkInfo;
import com.uc.base.system.NetworkUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;

/**
 * On every connectivity change, announces the new network state through NETWORK_CHANGED and
 * AD_REPORT.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = new NetworkInfo();
        info.isConnected = NetworkUtil.isNetworkConnected(context);
        // Wi-Fi is tested only when connected, so isWifi is never true while isConnected is false.
        info.isWifi = info.isConnected && NetworkUtil.isWifi(context);
        EventCenter.getInstance().send(new Event(EventIds.NETWORK_CHANGED, info));
        EventCenter.getInstance().send(new Event(EventIds.AD_REPORT, info));
    }
}
