/*
 * Posts the notification for a payload using the bitmaps that BitmapLoadTask stored, and skips
 * UGRD payloads. A null slot means no large icon or no big picture, because postNotification
 * accepts null bitmaps.
 */
package com.uc.base.push;

import android.content.Context;
import android.graphics.Bitmap;

final class NotifyTask implements Runnable {
    final Bitmap[] mBitmaps;
    final Context mContext;
    final PushPayload mMsg;
    final PushNotifier mPushNotifier;

    NotifyTask(PushNotifier pushNotifier, PushPayload pushPayload, Context context, Bitmap[] bitmapArr) {
        this.mPushNotifier = pushNotifier;
        this.mMsg = pushPayload;
        this.mContext = context;
        this.mBitmaps = bitmapArr;
    }

    @Override
    public final void run() {
        if (!this.mMsg.businessType.equals("UGRD")) {
            PushNotifier.postNotification(this.mContext, this.mMsg, this.mBitmaps[0], this.mBitmaps[1]);
        }
    }
}
