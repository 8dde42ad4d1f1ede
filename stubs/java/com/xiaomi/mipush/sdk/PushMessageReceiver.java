package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's receiver base. The app's subclass, declared in the manifest for
 * MiPushClient.ACTION_RECEIVE_MESSAGE, gets what MiPushClient sends it, sorted by kind.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The callbacks run here, on the thread that delivers the broadcast, which is the main
        // thread for a receiver declared in the manifest, whereas the SDK runs them off the UI
        // thread.
        switch (intent.getIntExtra(MiPushClient.EXTRA_KIND, 0)) {
            case MiPushClient.KIND_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE));
                break;
            case MiPushClient.KIND_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE));
                break;
            case MiPushClient.KIND_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE));
                break;
            case MiPushClient.KIND_COMMAND:
                onCommandResult(context, (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE));
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
