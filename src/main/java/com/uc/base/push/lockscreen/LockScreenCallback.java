/*
 * Image-load callback for LockScreenManager2 that tells each registered LockScreenListener the
 * lock screen is ready once an image loads.
 */
package com.uc.base.push.lockscreen;

import android.graphics.Bitmap;

import com.uc.base.image.ImageLoadCallback;
import com.uc.base.image.ImageLoader;

import java.util.Set;

final class LockScreenCallback implements ImageLoadCallback {
    final LockScreenManager2 manager;

    LockScreenCallback(LockScreenManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onLoadFailed(String url) {
    }

    @Override
    public final void onLoaded(String url, Bitmap bitmap, ImageLoader imageLoader) {
        if (this.manager.listeners != null) {
            // Listeners are called in registration order because the manager keeps them in a
            // LinkedHashSet.
            for (LockScreenListener listener : (Set<LockScreenListener>) this.manager.listeners) {
                listener.onReady();
            }
        }
    }
}
