/*
 * Loads a push payload's icon and, when allowed, its poster into a shared two-slot Bitmap array,
 * with slot 0 for the icon and slot 1 for the poster. NotifyTask reads the same array, and
 * PushNotifier.showWithImages hands both tasks to one TaskScheduler.execute call. Any failure is
 * caught and reported, and a slot that was not filled stays null.
 */
package com.uc.base.push;

import android.graphics.Bitmap;
import android.os.Build;

import com.uc.base.util.BrandUtil;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.temp.BitmapLoader;

final class BitmapLoadTask implements Runnable {
    final Bitmap[] mBitmaps;
    final PushPayload mMsg;
    final PushNotifier mPushNotifier;

    BitmapLoadTask(PushNotifier pushNotifier, Bitmap[] bitmaps, PushPayload pushPayload) {
        this.mPushNotifier = pushNotifier;
        this.mBitmaps = bitmaps;
        this.mMsg = pushPayload;
    }

    @Override
    public final void run() {
        try {
            this.mBitmaps[0] = BitmapLoader.loadBitmap((String) this.mMsg.notificationData.get("icon"));
            // True only for a business type other than UGRD with style "3". A null businessType
            // throws here and is reported the same way as a failed load.
            boolean wantPoster = (this.mMsg.businessType.equals("UGRD") || !"3".equals(this.mMsg.notificationData.get("style"))) ? false : true;
            if (wantPoster) {
                // The poster is only loaded where big pictures are supported.
                wantPoster = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !(BrandUtil.isMIBrand() || BrandUtil.isCustomRom() || BrandUtil.isVendorRom());
            }
            if (wantPoster) {
                this.mBitmaps[1] = BitmapLoader.loadBitmap((String) this.mMsg.notificationData.get("poster"));
            }
        } catch (Throwable th) {
            AssertHelper.report();
        }
    }
}
