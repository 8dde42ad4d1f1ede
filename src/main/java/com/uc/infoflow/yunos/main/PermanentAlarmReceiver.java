/*
 * Drives a daily audio notification with alarms. An AUDIOS_EVERYDAY broadcast shows the
 * notification, arms the next one through scheduleAlarm(true), and sets a wake-up alarm two hours
 * ahead that sends AUDIOS_EVERYDAY_CANCEL, which removes it. PermanentService calls
 * scheduleAlarm(false), which arms an alarm getMillisUntilNextWindow from now. The AlarmManager is
 * fetched on first need, or set beforehand by the service.
 */
package com.uc.infoflow.yunos.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uc.base.push.PushParams;
import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.channel.widget.player.MorningAudioNotifier;

public class PermanentAlarmReceiver extends BroadcastReceiver {
    AlarmManager alarmManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY".equals(intent.getAction())) {
            MorningAudioNotifier.showNotification();
            scheduleAlarm(true);
            // Schedule to cancel notification after two hours
            long triggerTime = 7200000L + System.currentTimeMillis();
            Intent cancelIntent = new Intent("com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY_CANCEL");
            PendingIntent brocast = PendingIntent.getBroadcast(AppContextHolder.getApplicationContext(), 0, cancelIntent, 0);
            if (alarmManager == null) {
                alarmManager = (AlarmManager) AppContextHolder.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, brocast);
        } else if ("com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY_CANCEL".equals(intent.getAction())) {
            MorningAudioNotifier.cancelNotification();
        }
    }

    final void scheduleAlarm(boolean forUpdated) {
        if (forUpdated) {
            long millisUntilNextWindow = MorningAudioNotifier.getMillisUntilNextWindow();
            try {
                long currentTime = System.currentTimeMillis();
                if (forUpdated) {
                    // The current time is stored under the action key and then read back, so
                    // lastScheduleTime equals currentTime, pushInterval is 0, and timeToNotify
                    // equals millisUntilNextWindow; only a window of zero or less makes the
                    // broadcast go out at once.
                    PushParams.putLong("com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY", currentTime);
                }
                boolean shouldTriggerNow = false;  // True if the new notification time should start now
                long lastScheduleTime = PushParams.getLong("com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY", -1L);
                long timeToNotify = 0L;  // The time difference to next notification time
                // A stored time of 0 means no earlier schedule, so the broadcast is sent now.
                if (lastScheduleTime == 0L) {
                    shouldTriggerNow = true;
                    timeToNotify = 0L;
                } else {
                    long pushInterval = currentTime - lastScheduleTime;
                    if (pushInterval >= millisUntilNextWindow) {
                        shouldTriggerNow = true;
                        timeToNotify = 0L;
                    } else {
                        timeToNotify = millisUntilNextWindow - pushInterval;
                    }
                }
                Intent intentAction = new Intent("com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY");
                if (shouldTriggerNow) {
                    AppContextHolder.getApplicationContext().sendBroadcast(intentAction);
                } else {
                    long triggerMillis = System.currentTimeMillis() + timeToNotify;
                    // The intent, request code 0 and action match those in the non-update branch,
                    // so this PendingIntent is the same one, and set replaces any alarm already
                    // armed with it instead of adding another.
                    PendingIntent brocast = PendingIntent.getBroadcast(AppContextHolder.getApplicationContext(), 0, intentAction, PendingIntent.FLAG_UPDATE_CURRENT);
                    if (alarmManager == null) {
                        alarmManager = (AlarmManager) AppContextHolder.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    }
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerMillis, brocast);
                }
            } catch (Exception e) {
            }
        } else {
            long currentTime = System.currentTimeMillis();
            long timeToNotify = MorningAudioNotifier.getMillisUntilNextWindow();
            long triggerTime = timeToNotify + currentTime;
            Intent newIntent = new Intent("com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY");
            PendingIntent updatedBrodcast = PendingIntent.getBroadcast(AppContextHolder.getApplicationContext(), 0, newIntent, 0);
            if (alarmManager == null) {
                alarmManager = (AlarmManager) AppContextHolder.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, updatedBrodcast);
        }
    }
}
