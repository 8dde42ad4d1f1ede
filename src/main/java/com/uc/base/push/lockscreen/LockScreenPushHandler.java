/*
 * Routes numbered push messages for the lock-screen feature: one id registers listeners and event
 * subscriptions, others store an incoming notification, replay the cached payload, open a clicked
 * URL, or launch PushLockScreenActivity while the screen is off. Messages 5, 19 and 20 fetch the
 * cached payload through LockScreenPushHelper and hand it to LockScreenManager.handlePayload,
 * while 24 and 28 build LockScreenData from the bundle. Ids 21 and 22 and unlisted ids have no
 * effect.
 */
package com.uc.base.push.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.uc.base.data.model.CachedRecord;
import com.uc.base.data.model.RecordList;
import com.uc.base.push.MessageHandler;
import com.uc.base.push.PushErrorLog;
import com.uc.base.push.PushPayload;
import com.uc.base.push.notify.LockScreenPushHelper;
import com.uc.base.push.notify.PushIntentFactory;
import com.uc.storage.Storage;
import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.EventIds;
import com.uc.framework.event.EventCenter;

import java.util.List;

public final class LockScreenPushHandler implements MessageHandler {
    /**
     * One LockScreenManager per handler; its listener and event subscriptions are registered on
     * message 5.
     */
    private final LockScreenManager receiver = new LockScreenManager();

    @Override
    public final void dispatch(int msgId, Bundle bundle) {
        // Registers the manager's listener with LockScreenManager2 so finished image loads reach
        // it, subscribes to lock-screen state and config events, then processes any payload
        // already cached. A repeated message 5 does not add the listener to the set twice.
        if (5 == msgId) {
            LockScreenManager lockScreenManager = this.receiver;
            LockScreenManager2 instance = LockScreenManager2.getInstance();
            LockScreenListener lockScreenListener = lockScreenManager.listener;
            if (lockScreenListener != null) {
                instance.listeners.add(lockScreenListener);
            }
            EventCenter.getInstance().addListener(lockScreenManager, EventIds.LOCK_SCREEN_STATE_CHANGED);
            EventCenter.getInstance().addListener(lockScreenManager, EventIds.LOCK_SCREEN_CONFIG_CHANGED);
            PushPayload lockScreenPayload = LockScreenPushHelper.getLockScreenPayload();
            if (lockScreenPayload != null) {
                LockScreenManager.handlePayload(lockScreenPayload);
            }
        } else if (19 == msgId) {
            // Nothing happens without a bundle; with one, any earlier cached payload is cleared
            // and the deferred image URL is reset even if the bundle has no notification key.
            if (bundle != null) {
                PushPayload earlierPayload = LockScreenPushHelper.getLockScreenPayload();
                if (earlierPayload != null) {
                    LockScreenPushHelper.clearCache();
                }
                LockScreenManager2.getInstance();
                LockScreenManager2.logEmptyStat();
                if (bundle != null && bundle.containsKey("notification")) {
                    String notification = bundle.getString("notification");
                    // Wraps the notification string in a one-record RecordList, the form
                    // Storage.save persists under this table.
                    RecordList recordList = new RecordList();
                    List list = recordList.records;
                    CachedRecord cachedRecord = new CachedRecord();
                    cachedRecord.string = notification;
                    list.add(cachedRecord);
                    Storage.save("datapushlockscreenmsg", "datapushlockscreentablename", recordList);
                    // Reads the payload back after saving, then logs recv_msg with its id and
                    // style before handling it; if nothing is returned, no event is logged.
                    PushPayload lockScreenPayload = LockScreenPushHelper.getLockScreenPayload();
                    if (lockScreenPayload != null) {
                        LockScreenData lockScreenData = new LockScreenData(lockScreenPayload);
                        PushErrorLog.logEvent(lockScreenData.id, lockScreenData.style, "recv_msg");
                        LockScreenManager.handlePayload(lockScreenPayload);
                    }
                }
            }
        } else if (20 == msgId) {
            // Replays the currently cached payload without storing anything new.
            PushPayload lockScreenPayload = LockScreenPushHelper.getLockScreenPayload();
            if (lockScreenPayload != null) {
                LockScreenManager.handlePayload(lockScreenPayload);
            }
        } else if (21 != msgId && 22 != msgId) {
            if (24 == msgId) {
                // A click builds LockScreenData from the bundle, opens its URL through an intent
                // from PushIntentFactory, and logs clk_msg with the id and style; the log is
                // written even when no intent is built.
                LockScreenData lockScreenData = LockScreenData.fromBundle(bundle);
                if (lockScreenData != null) {
                    String url = lockScreenData.url;
                    String id = lockScreenData.id;
                    String title = lockScreenData.title;
                    String style = lockScreenData.style;
                    Context appContext = AppContextHolder.getApplicationContext();
                    Intent openIntent = PushIntentFactory.buildOpenUrlIntent(appContext, url, id, title, style);
                    if (openIntent != null) {
                        appContext.startActivity(openIntent);
                    }
                    PushErrorLog.logEvent(lockScreenData.id, lockScreenData.style, "clk_msg");
                }
            } else if (23 == msgId) {
                new StringBuilder("onEvStat").append(bundle);
            } else if (28 == msgId) {
                // Only show the lock screen page while the screen is off.
                if (!((PowerManager) AppContextHolder.mAppContext.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                    LockScreenData lockScreenData = LockScreenData.fromBundle(bundle);
                    if (lockScreenData != null) {
                        LockScreenPushHelper.clearCache();
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an Activity.
                        Intent intent = new Intent(AppContextHolder.getApplicationContext(), PushLockScreenActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("data", lockScreenData);
                        AppContextHolder.getApplicationContext().startActivity(intent);
                    }
                }
            }
        }
    }
}
