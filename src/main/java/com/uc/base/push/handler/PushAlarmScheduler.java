/*
 * Keeps one alarm set for the next push hour and passes each alarm on to the listeners registered
 * for that hour. Hours come from two sources: the colon-separated "push_alarm_trigger_time"
 * parameter and the priorities that applyOngoingSwitch adds to PushTypeRegistry. Message 5 sets
 * the first alarm. Message 6 carries the hour that fired; it notifies that hour's
 * PushStatusListener list from PushTypeRegistry.typeNames, then sets the next alarm while skipping
 * that hour.
 */
package com.uc.base.push.handler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uc.base.push.PushBizReceiver;
import com.uc.base.push.MessageHandler;
import com.uc.base.push.LifeCycleHelper;
import com.uc.base.push.PushTypeRegistry;
import com.uc.base.push.StatsHolder;
import com.uc.base.push.PushParams;
import com.uc.base.push.PushStatusListener;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;
import java.util.TreeSet;

public final class PushAlarmScheduler implements MessageHandler {
   /**
    * Reused for every calculation and reset to the current time on each call, so no date state
    * carries over between calls.
    */
   private Calendar mCalendar = Calendar.getInstance();

   @Override
   public final void dispatch(int msgID, Bundle msg) {
      switch (msgID) {
         case 5:
            // -1 means no hour has just fired, so no hour is skipped.
            this.scheduleAlarm(-1L);
            break;
         case 6: {
            long firedHour;
            if (msg == null) {
               firedHour = -1L;
            } else {
               // Matches the next_time extra that scheduleAlarm puts on the alarm intent. A
               // missing bundle or extra gives -1, which skips the listener calls but still
               // reschedules.
               firedHour = msg.getLong("next_time", -1L);
            }

            if (firedHour != -1L) {
               PushTypeRegistry pushTypeRegistry = PushTypeRegistry.getInstance();
               int hour = (int) firedHour;
               // These are the per-hour lists filled by applyOngoingSwitch; an hour with no list
               // is passed over.
               ArrayList listeners = (ArrayList) pushTypeRegistry.typeNames.get(hour);
               if (listeners != null) {
                  Iterator iterator = listeners.iterator();

                  while (iterator.hasNext()) {
                     PushStatusListener pushStatusListener = (PushStatusListener) iterator.next();
                     if (pushStatusListener != null) {
                        pushStatusListener.onStatusChanged(hour);
                     }
                  }
               }
            }

            // Passing the fired hour keeps the next alarm from landing on that same hour again.
            this.scheduleAlarm(firedHour);
            StatsHolder.stats.addInt("A5F79E33687823E9081DDF1789E2CB1E", 0, 1);
            LifeCycleHelper.onLaunch();
            break;
         }
      }

   }

   private void scheduleAlarm(long lastTrigHour) {
      long[] result = new long[3];
      int[] pushTimes = null;
      String pushAlarmAddTime = PushParams.getString("push_alarm_trigger_time");
      // For "8:12:20" the list becomes [8, 12, 20]. An entry that does not parse becomes -1
      // through parseInt's default and, like 24, drops the list.
      if(!StringUtils.isEmpty(pushAlarmAddTime)) {
         String[] array = pushAlarmAddTime.split(":");
         if(array != null && array.length > 0) {
            int[] times = new int[array.length];
            int i = 0;

            // Any hour outside 0-23 discards the whole configured list.
            while(true) {
               if(i < times.length) {
                  times[i] = StringUtils.parseInt(array[i], -1);
                  if(times[i] >= 0 && times[i] <= 23) {
                     ++i;
                     continue;
                  }
               } else {
                  pushTimes = times;
               }
               break;
            }
         }
      }

      PushTypeRegistry pushTypeRegistry = PushTypeRegistry.getInstance();
      // TreeSet sorts ascending and removes duplicates, so hours[0] is the earliest hour and a
      // registry hour that repeats a configured hour counts once.
      TreeSet hourSet = new TreeSet();
      if(pushTimes != null) {
         int count = pushTimes.length;

         for(int i = 0; i < count; ++i) {
            Integer hour = Integer.valueOf(pushTimes[i]);
            hourSet.add(hour);
         }
      }

      hourSet.addAll(pushTypeRegistry.priorities);
      int[] hours = new int[hourSet.size()];
      int index = 0;

      Iterator hourIterator;
      for (hourIterator = hourSet.iterator(); hourIterator.hasNext(); ++index) {
         int hour = ((Integer) hourIterator.next()).intValue();
         hours[index] = hour;
      }

      // With no hours at all, result[0] stays -1, so no alarm is set and none is cancelled.
      if(hours.length == 0) {
         result[0] = -1L;
      } else {
         mCalendar.clear();
         mCalendar.setTimeInMillis(System.currentTimeMillis());
         int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
         int count = hours.length;

         // Pick the first later hour today other than the one just fired, else the first hour tomorrow.
         int nextHour = -1;
         for(int i = 0; i < count; ++i) {
            int hour = hours[i];

            // Hours [8, 12, 20] at 12:40, with 12 just fired, give 20 today. At 21:05 no later
            // hour exists, so the fallback below picks 8 tomorrow. The current hour never
            // qualifies, because the difference must be positive.
            if(lastTrigHour != (long)hour && hour - currentHour > 0) {
               nextHour = hour;
               break;
            }
         }

         if(nextHour < 0) {
            nextHour = hours[0];
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
         }

         result[1] = (long)currentHour;
         result[2] = (long)nextHour;
         mCalendar.set(Calendar.HOUR_OF_DAY, nextHour);
         // The minute is random in 0-29, while seconds and milliseconds stay those of the current
         // time, giving for example 20:17:xx.
         mCalendar.set(Calendar.MINUTE, (new Random()).nextInt(30));
         result[0] = mCalendar.getTimeInMillis();
         StringBuilder sb = new StringBuilder("\u9009\u53d6\u4e0b\u4e00\u4e2a\u95f9\u949f\u5c0f\u65f6:");
         sb.append(nextHour);
         sb.append(" \u683c\u6797\u65f6\u95f4\u4e3a : ");
         sb.append(result[0]);
      }

      long trigTime = -1L;
      if(result != null) {
         trigTime = result[0];
      }

      if(trigTime != -1L) {
         Context context = AppContextHolder.getApplicationContext();
         Intent mIntent = new Intent("com.uc.infoflow.yunos.intent.action.PUSH_BIZ_ALARM");
         mIntent.setClass(context, PushBizReceiver.class);
         mIntent.putExtra("key_push_process_msg", 6);
         mIntent.putExtra("trig_time", result[1]);
         mIntent.putExtra("next_time", result[2]);
         // Request code 0 with FLAG_CANCEL_CURRENT and the same intent each time means a call
         // replaces the previous pending alarm. cancel() clears that alarm before the new one is
         // set.
         PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
         AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
         alarmManager.cancel(broadcast);
         SystemTimeUtils.setAlarm(alarmManager, result[0], broadcast);
      }
   }
}
