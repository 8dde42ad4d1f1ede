package com.uc.infoflow.yunos.business.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the local share broadcasts (action_local_share) and opens the share panel for them.
 */
final class ShareReceiver extends BroadcastReceiver {
    final ShareController controller;

    ShareReceiver(ShareController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        controller.startShare(new Intent(intent), 0);
    }
}
