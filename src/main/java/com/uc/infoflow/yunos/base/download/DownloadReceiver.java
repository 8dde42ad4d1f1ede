/*
 * A broadcast receiver that keeps no state of its own: each intent it gets goes, with its context,
 * to the DownloadHelper it was built with.
 */
package com.uc.infoflow.yunos.base.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the system's download broadcasts to the DownloadHelper. */
public final class DownloadReceiver extends BroadcastReceiver {
    final DownloadHelper helper;

    public DownloadReceiver(DownloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.helper.onReceive(context, intent);
    }
}
