/*
 * Started service that, on each start command, makes sure its PermanentAlarmReceiver exists and
 * has an AlarmManager, then calls scheduleAlarm(false) to arm the next daily audio alarm; it does
 * not allow binding.
 */
package com.uc.infoflow.yunos.main;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.uc.base.system.app.AppContextHolder;

public class PermanentService extends Service {
    private PermanentAlarmReceiver alarmReceiver;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PermanentService.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int intentFlag, int startId) {
        int result = super.onStartCommand(intent, intentFlag, startId);
        // The receiver is kept across start commands, so its AlarmManager is fetched once, and
        // each start re-arms the same PendingIntent, replacing the earlier alarm.
        if (this.alarmReceiver == null) {
            this.alarmReceiver = new PermanentAlarmReceiver();
        }
        PermanentAlarmReceiver receiver = this.alarmReceiver;
        Context applicationContext = AppContextHolder.getApplicationContext();
        if (receiver.alarmManager == null) {
            receiver.alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
        }
        receiver.scheduleAlarm(false);
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
