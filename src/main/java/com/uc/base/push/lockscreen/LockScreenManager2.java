/*
 * Singleton that preloads lock-screen images and holds the listeners LockScreenCallback notifies
 * when a load completes; before the device is ready, the URL goes to PushParams instead of the
 * loader.
 */
package com.uc.base.push.lockscreen;

import com.uc.base.image.ImageLoadCallback;
import com.uc.base.image.ImageLoader;
import com.uc.base.push.PushParams;
import com.uc.base.util.device.DeviceUtil;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LockScreenManager2 {
    private static LockScreenManager2 instance = new LockScreenManager2();
    /**
     * Filled by LockScreenPushHandler and read by LockScreenCallback; the LinkedHashSet keeps
     * registration order and ignores the same listener added twice.
     */
    final Set listeners = new LinkedHashSet();
    private ImageLoader imageLoader = new ImageLoader();
    private ImageLoadCallback loadCallback = new LockScreenCallback(this);

    private LockScreenManager2() {
    }

    public static LockScreenManager2 getInstance() {
        return instance;
    }

    public final void preloadImage(String url) {
        if (DeviceUtil.isReady()) {
            this.imageLoader.load(url, this.loadCallback);
        } else {
            PushParams.putStringInternal("F6A05E7EF3671271F010421658FF7AD7", url, true);
        }
    }

    public final boolean hasCachedImage(String url) {
        return this.imageLoader.getCachedBitmap(url) != null;
    }

    public static void logEmptyStat() {
        // Overwrites the key preloadImage uses for deferred URLs with an empty string.
        PushParams.putStringInternal("F6A05E7EF3671271F010421658FF7AD7", "", true);
    }

    public static void warmUp() {
    }
}
