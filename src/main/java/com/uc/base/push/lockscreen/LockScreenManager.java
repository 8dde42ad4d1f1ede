/*
 * Decides what to do with an incoming lock-screen payload and reacts to app events. handlePayload
 * drops expired data, sends ready data as message 28, or starts preloading its image so a later
 * check can find it cached; hasCachedData picks which image URL counts, by style. onEvent restarts
 * an unfinished image download on START_TASKS and turns TOGGLE_STATE into message 22 or 20.
 */
package com.uc.base.push.lockscreen;

import com.uc.base.push.PushParams;
import com.uc.base.push.PushPayload;
import com.uc.base.push.handler.MessageRouterHolder;
import com.uc.base.push.notify.LockScreenPushHelper;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventListener;
import com.uc.framework.EventIds;

public final class LockScreenManager implements EventListener {
    final LockScreenListener listener = new LockScreenFetchCallback(this);

    static void handlePayload(PushPayload payload) {
        boolean hasCachedData;
        LockScreenData lockScreenData = new LockScreenData(payload);
        // The flag is true when expireTime, in seconds, is already past; data whose expiry parsing
        // failed has expireTime 0 and so always counts as past.
        if (lockScreenData.expireTime < System.currentTimeMillis() / 1000) {
            hasCachedData = true;
        } else {
            hasCachedData = false;
        }
        if (hasCachedData) {
            LockScreenPushHelper.clearCache();
            LockScreenManager2.getInstance();
            LockScreenManager2.logEmptyStat();
        } else if (hasCachedData(lockScreenData)) {
            MessageRouterHolder.getInstance().handler.sendBizMessage(28, lockScreenData.getBundle());
        } else if ("9".equals(lockScreenData.style)) {
            if (StringUtils.isValid(lockScreenData.icon)) {
                LockScreenManager2.getInstance().preloadImage(lockScreenData.icon);
            }
        } else if (StringUtils.isValid(lockScreenData.poster)) {
            LockScreenManager2.getInstance().preloadImage(lockScreenData.poster);
        }
    }

    /**
     * Style "9" depends on the icon and every other style on the poster; an empty URL counts as
     * not cached.
     */
    static boolean hasCachedData(LockScreenData lockScreenData) {
        if ("9".equals(lockScreenData.style)) {
            if (!StringUtils.isEmpty(lockScreenData.icon) && LockScreenManager2.getInstance().hasCachedImage(lockScreenData.icon)) {
                return true;
            }
            return false;
        } else if (StringUtils.isEmpty(lockScreenData.poster) || !LockScreenManager2.getInstance().hasCachedImage(lockScreenData.poster)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void onEvent(Event event) {
        // Without download permission it only calls warmUp. Otherwise, when a last image URL is
        // stored but not cached, it rewrites a stored parameter and preloads that URL again.
        if (event.id == EventIds.START_TASKS) {
            if (DeviceUtil.isDownloadAllowed()) {
                LockScreenManager2 manager = LockScreenManager2.getInstance();
                String lastUrl = PushParams.getString("");
                new StringBuilder("ScreenLock startAllTasks isDownloaded = ").append(manager.hasCachedImage(lastUrl))
                        .append(" last URL = ").append(lastUrl);
                // Resumes the download of the last image if it is not cached yet
                if (!StringUtils.isEmpty(lastUrl) && !manager.hasCachedImage(lastUrl)) {
                    PushParams.putStringInternal("", "", true);
                    manager.preloadImage(lastUrl);
                }
            } else {
                LockScreenManager2.getInstance();
                LockScreenManager2.warmUp();
            }
        } else if (event.id == EventIds.TOGGLE_STATE && (event.data instanceof Boolean)) {
            if (((Boolean) event.data).booleanValue()) {
                MessageRouterHolder.getInstance().handler.sendBizMessage(22, null);
            } else {
                MessageRouterHolder.getInstance().handler.sendBizMessage(20, null);
            }
        }
    }
}
