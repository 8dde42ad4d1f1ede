/*
 * Posts a morning audio notification at most once a day and keeps the static state linking it to
 * the launch it causes. showNotification, onPushReceived and setStartupFrom write startupFrom, and
 * onNotificationClosed reads it to decide whether to report a close. Stat codes "0", "1" and "2"
 * mark a post, a push arrival and a close.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.uc.base.push.PushParams;
import com.uc.base.system.NotificationBuilder;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.config.ConfigStore;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.LaunchParams;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.main.InfoFlowActivity;

import java.util.Calendar;

public final class MorningAudioNotifier
{
  private static String pushType;
  private static int startupFrom = -1;

  /**
   * Counts down to 9:00:00 from the current hour, minute and second fields. From 9 onward it adds
   * 32400000 ms (nine hours) to what is left of today: 10:30:15 gives 32400000 + 29*60000 +
   * 13*3600000 + 45*1000 = 80985000 ms, which is 22 h 29 min 45 s. Before 9, 7:00:00 gives
   * 59*60000 + 1*3600000 + 60*1000 = 7200000 ms.
   */
  public static long getMillisUntilNextWindow()
  {
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(11);
    int minute = calendar.get(12);
    int second = calendar.get(13);
    if (hour >= 9)
      return 32400000L + (59 - minute) * 60 * 1000 + (23 - hour) * 60 * 60 * 1000 + (60 - second) * 1000;
    return (59 - minute) * 60 * 1000 + (8 - hour) * 60 * 60 * 1000 + (60 - second) * 1000;
  }

  public static void showNotification()
  {
    int timeValid = 1;
    boolean pushEnable = PushParams.getBoolean("1C76DC43E3317A9771373ACD8729473A", true);
    if (!pushEnable)
    {
      timeValid = 0;
    }
    else
    {
      Calendar calendar = Calendar.getInstance();
      int calHour = calendar.get(11);
      // Only hours 9 and 10 qualify; a call outside that window posts nothing.
      if (calHour >= 9 && calHour <= 10)
      {
        calendar = Calendar.getInstance();
        // Two records must both say "not today": the config day-of-year and the stored push
        // timestamp. Passing both stamps the timestamp now, so any later call the same day is
        // refused.
        int dayOfYear = calendar.get(6);
        // show at most once a day
        if ((ConfigStore.getIntValue("FB96120D8057A736848324F719D169BE", -1) != dayOfYear)
            && !DateUtils.isToday(PushParams.getLong("729A82F369BDDCCFA1451AE35194F79C", 0L)))
          PushParams.putLong("729A82F369BDDCCFA1451AE35194F79C", System.currentTimeMillis());
        else
          timeValid = 0;
      }
      else
      {
        timeValid = 0;
      }
    }
    if (timeValid != 0)
    {
      NotificationManager nm = ((NotificationManager)AppContextHolder.getApplicationContext().getSystemService("notification"));
      NotificationBuilder builder = new NotificationBuilder(AppContextHolder.getApplicationContext());
      // Set before the intent is built so the launch carries 0; it also moves startupFrom off -1,
      // so a later onNotificationClosed reports a close.
      startupFrom = 0;
      
      String ticker = AppContextHolder.getResources().getString(R.string.audios_push_1);
      Context context = AppContextHolder.getApplicationContext();
      Intent intent = new Intent(AppContextHolder.getApplicationContext(), InfoFlowActivity.class);
      intent.setFlags(268435456);
      intent.putExtra("startupType", "audios_push");
      intent.putExtra("startupFrom", startupFrom);
      PendingIntent content = PendingIntent.getActivity(context, 0, intent, 134217728);
      
      builder.getIntentConfig().contentIntent = content;
      builder.title = AppContextHolder.getResources().getString(R.string.audios_morning_title);
      builder.text = ticker;
      builder.ticker = AppContextHolder.getResources().getString(R.string.audios_morning_title);
      Notification notification = builder.build();
      notification.sound = Uri.parse("android.resource://" + AppContextHolder.getApplicationContext().getPackageName() + "/2131099648");
      try
      {
        // The priority field and PRIORITY_MAX are reached by reflection; where they are absent,
        // the exception is only reported and the notification is still posted.
        Class cls = notification.getClass();
        cls.getField("priority").set(notification, cls.getDeclaredField("PRIORITY_MAX").get(null));
      }
      catch (Exception e)
      {
    	  AssertHelper.onCaughtException();
      }
      try
      {
        // Id 30000 is the one cancelNotification removes. The "0" stat is sent only if notify does
        // not throw.
        nm.notify(30000, notification);
        HomeStatReporter.getInstance();
        HomeStatReporter.reportRadioPush("0");
      }
      catch (Exception e)
      {
    	  AssertHelper.onCaughtException();
      }
    }
  }

  public static void cancelNotification()
  {
    ((NotificationManager)AppContextHolder.getApplicationContext().getSystemService("notification")).cancel(30000);
  }

  public static void onPushReceived(LaunchParams params)
  {
    // pushType is assigned for every action, not only "audios_push"; startupFrom and the "1" stat
    // follow only for that action.
    if (TextUtils.equals(pushType = params.action, "audios_push"))
    {
      startupFrom = params.type;
      HomeStatReporter.getInstance();
      HomeStatReporter.reportRadioPush("1");
    }
  }

  public static String getPushType()
  {
    return pushType;
  }

  public static void setStartupFrom(int from)
  {
    startupFrom = from;
  }

  /** setStartupFrom under the name the morning-push click uses. */
  public static void recordPushClick(int from)
  {
    setStartupFrom(from);
  }

  public static void onNotificationClosed()
  {
    cancelNotification();
    // The "2" stat goes out only once startupFrom has left -1 through showNotification,
    // onPushReceived or setStartupFrom.
    if (startupFrom != -1)
    {
      HomeStatReporter.getInstance();
      HomeStatReporter.reportRadioPush("2");
    }
  }
}
