/*
 * Runs manager work on the looper it is given, the main looper for WeMediaManager. Message 1
 * notifies listeners, message 2 checks at once, and message 3 checks only when the stored
 * last-check time is older than the interval and then schedules itself again.
 */
package com.uc.infoflow.yunos.channel.city;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.MessageHandler;
import com.uc.settings.SettingFlags;

final class UpdateHandler extends MessageHandler {
    final WeMediaManager manager;

    UpdateHandler(WeMediaManager weMediaManager, String str, Looper looper) {
        super(str, looper);
        this.manager = weMediaManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.manager.notifyListeners();
                break;
            case 2:
                this.manager.checkUpdate();
                break;
            case 3:
                // This is the same key checkUpdate writes to after each check.
                long lastCheckTime = SettingFlags.getLong("0955879E190566D0118E0C5661A38F2E");
                long checkInterval = WeMediaManager.getCheckIntervalMillis();
                // E.g. with a 20-minute interval, a check 25 minutes ago leads to a new check,
                // while one 10 minutes ago is skipped; in both cases the message is rescheduled.
                if (System.currentTimeMillis() - lastCheckTime > checkInterval) {
                    this.manager.checkUpdate();
                }
                // Removing before sending keeps at most one message 3 pending.
                this.manager.handler.removeMessages(3);
                this.manager.handler.sendEmptyMessageDelayed(3, checkInterval);
                break;
        }
    }
}
