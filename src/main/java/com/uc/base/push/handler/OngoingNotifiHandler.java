/*
 * Drives the ongoing notification that shows weather and a hot-news headline, and switches its
 * background schedulers on and off. Message 5 registers this object as the news and weather
 * listener and, 5000 ms later, applies the saved on/off switch through applyOngoingSwitch. Message
 * 27 changes and saves that switch. Turning it on wires PushScheduler and WeatherScheduler to
 * their tasks, to screen and network events and to PushTypeRegistry hours; turning it off stops
 * both. Data comes back through onHotNewsChanged and onWeatherChanged, which write into the shared
 * WeatherNotification singleton's RemoteViews and repost it only while isNotificationVisible is
 * set.
 */
package com.uc.base.push.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.uc.base.push.MessageHandler;
import com.uc.base.push.PushParams;
import com.uc.base.push.PushTypeRegistry;
import com.uc.base.push.WeatherNotification;
import com.uc.base.push.ongoing.HotNewsItem;
import com.uc.base.push.ongoing.HotNewsListener;
import com.uc.base.push.ongoing.PushDataTask;
import com.uc.base.push.ongoing.PushScheduleTask;
import com.uc.base.push.ongoing.PushScheduler;
import com.uc.base.push.ongoing.PushTaskRegistry;
import com.uc.base.push.ongoing.WeatherDataListener;
import com.uc.base.push.ongoing.WeatherRefreshTask;
import com.uc.base.push.ongoing.WeatherScheduler;
import com.uc.base.push.ongoing.WeatherSnapshot;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.temp.StatsRecorder;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.EventIds;
import com.uc.framework.event.EventCenter;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.weather.icon.WeatherIcons;
import com.uc.infoflow.yunos.business.weather.model.WeatherData;
import com.uc.infoflow.yunos.business.weather.model.WeatherDataCache;
import com.uc.infoflow.yunos.business.weather.model.WeatherUpdater;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

import java.util.ArrayList;

public final class OngoingNotifiHandler implements MessageHandler, HotNewsListener, WeatherDataListener {
   @Override
   public final void dispatch(int msgID, Bundle msg) {
      switch (msgID) {
         // Listeners are set before the switch is applied, so callbacks from schedulers started by
         // that call already reach this object.
         case 5: {
            PushScheduler.getInstance().hotNewsListener = this;
            WeatherScheduler.getInstance().weatherListener = this;
            // Runs applyOngoingSwitch with the persisted switch value after 5000 ms rather than on
            // the calling thread.
            TaskScheduler.postDelayed(2, new OngoingSwitchRunnable(this), 5000L);
            break;
         }
         case 25: {
            WeatherScheduler weatherScheduler = WeatherScheduler.getInstance();
            // Weather pushed in by message 25 is dropped unless applyOngoingSwitch(true) has
            // started the weather scheduler, and also when the bundle or its "weather" parcelable
            // is missing.
            if(weatherScheduler.mStarted && msg != null) {
               WeatherData weatherData = (WeatherData)msg.getParcelable("weather");
               String cityName = msg.getString("city", "");
               if(weatherData != null && cityName != null) {
                  WeatherSnapshot weatherSnapshot = new WeatherSnapshot();
                  weatherSnapshot.weatherData = weatherData;
                  weatherSnapshot.city = cityName;
                  weatherScheduler.updateWeather(weatherSnapshot);
                  // Records the time of this update under the StatsRecorder keys shown.
                  StatsRecorder.putLong(AppContextHolder.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "3990D05314A4AA32", System.currentTimeMillis());
               }
            }
            break;
         }
         case 26: {
            if(msg != null && !TextUtils.isEmpty(msg.getString("id"))) {
               PushScheduler.getInstance().onNewsClicked(msg.getString("id"));
            }
            // The refresh runs on every click message, with or without an id.
            PushScheduler.getInstance().refresh(true, true);
            HomeStatReporter.getInstance();
            HomeStatReporter.reportNotifyStatus(1, 1);
            break;
         }
         case 27: {
            if(msg != null) {
               // A missing "on" extra counts as on, while OngoingSwitchRunnable reads a
               // never-saved value as off.
               Boolean on = msg.getBoolean("on", true);
               this.applyOngoingSwitch(on);
               // Saved after applying, under the same key that OngoingSwitchRunnable reads when
               // message 5's delay ends.
               PushParams.putBoolean("8465F3D44C9714D91F849A871461B2CA", on);
            }
            break;
         }
      }
   }

   /**
    * Repeated calls with the same value are harmless for the weather side: its start block and its
    * stop block each run only when mStarted is in the opposite state. The push start block is
    * likewise guarded by PushScheduler.mStarted. A false value always goes through
    * PushScheduler.stop().
    */
   static void applyOngoingSwitch(boolean on) {
      WeatherNotification weatherNotification = WeatherNotification.getInstance();
      weatherNotification.isNotificationVisible = on;
      // If notification is still null here, nothing is posted yet; onHotNewsChanged and
      // onWeatherChanged call buildNotification before they write into it.
      if(weatherNotification.isNotificationVisible) {
         if(weatherNotification.notification != null) {
            weatherNotification.updateNotification();
         }
      } else {
         weatherNotification.cancelNotification();
      }

      if(on) {
         PushScheduler pushScheduler = PushScheduler.getInstance();
         if(!pushScheduler.mStarted) {
            pushScheduler.mStarted = true;
            // Restores the saved index and news id before the first refresh, defaulting to 0 and
            // an empty string.
            pushScheduler.storedIndex = StatsRecorder.getInt(AppContextHolder.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "F8E1D9896FF0AFCB", 0);
            pushScheduler.storedNewsId = StatsRecorder.getString(AppContextHolder.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "E67F8DA8BE03D9FE", "");
            pushScheduler.scheduleTask = new PushScheduleTask(pushScheduler);
            PushTaskRegistry.getInstance().listener = pushScheduler;
            pushScheduler.scheduleStart(5000L);
            pushScheduler.applyConfig(PushTaskRegistry.getInstance().config);
            // Register the scheduler for each of its trigger hours (0-23).
            PushTypeRegistry pushTypeRegistry = PushTypeRegistry.getInstance();
            int[] hours = PushScheduler.triggerHours;
            if(hours != null && hours.length > 0 && pushScheduler != null) {
               for(int hour : hours) {
                  // Hours outside 0-23 are skipped without error. Each valid hour goes into
                  // priorities, which PushAlarmScheduler merges into its alarm hours. It is also
                  // mapped to a listener list that PushAlarmScheduler walks when that hour's alarm
                  // fires.
                  if(hour >= 0 && hour <= 23) {
                     pushTypeRegistry.priorities.add(hour);
                     // Fetches the hour's list or creates one. contains() keeps the scheduler from
                     // being listed twice if this block runs again, and put() stores a newly
                     // created list.
                     ArrayList list = (ArrayList) pushTypeRegistry.typeNames.get(hour);
                     if(list == null) {
                        list = new ArrayList<>();
                     }
                     if(!list.contains(pushScheduler)) {
                        list.add(pushScheduler);
                     }
                     pushTypeRegistry.typeNames.put(hour, list);
                  }
               }
            }
            EventCenter.getInstance().register(pushScheduler, EventIds.SCREEN_STATE_CHANGED);
            EventCenter.getInstance().register(pushScheduler, EventIds.NETWORK_STATE_CHANGED);
            // dataTask is assigned right before refresh(false, false), which runs at once, unlike
            // the delayed scheduleStart.
            pushScheduler.dataTask = new PushDataTask(pushScheduler);
            pushScheduler.refresh(false, false);
         }

         WeatherScheduler weatherScheduler = WeatherScheduler.getInstance();
         if(!weatherScheduler.mStarted) {
            weatherScheduler.mStarted = true;
            WeatherUpdater.getInstance().updateListener = weatherScheduler;
            weatherScheduler.refreshTask = new WeatherRefreshTask(weatherScheduler);
            weatherScheduler.scheduleRefresh(5000L);
            EventCenter.getInstance().register(weatherScheduler, EventIds.SCREEN_STATE_CHANGED);
            EventCenter.getInstance().register(weatherScheduler, EventIds.NETWORK_STATE_CHANGED);
            // Seeds the notification with cached weather and the stored city name, so it has
            // content before the refresh task's 5000 ms delay ends. With no cache, cityName keeps
            // its previous value.
            WeatherData weatherData = WeatherDataCache.getInstance().getCachedWeather();
            if(weatherData != null) {
               weatherScheduler.cityName = StatsRecorder.getString(AppContextHolder.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "BC9C30A9DC5553AA", "");
               WeatherSnapshot snapshot = new WeatherSnapshot();
               snapshot.weatherData = weatherData;
               snapshot.city = weatherScheduler.cityName;
               weatherScheduler.updateWeather(snapshot);
            }
         }
      } else {
         // PushScheduler.stop() is called unconditionally. The weather teardown that follows
         // undoes its start steps in turn: the updater listener is cleared, any pending refresh
         // task is removed, and both event registrations are dropped.
         PushScheduler.getInstance().stop();
         WeatherScheduler weatherScheduler = WeatherScheduler.getInstance();
         if(weatherScheduler.mStarted) {
            weatherScheduler.mStarted = false;
            WeatherUpdater.getInstance().updateListener = null;
            if(weatherScheduler.refreshTask != null) {
               TaskScheduler.remove(weatherScheduler.refreshTask);
               weatherScheduler.refreshTask = null;
            }

            EventCenter.getInstance().unregister(weatherScheduler, EventIds.SCREEN_STATE_CHANGED);
            EventCenter.getInstance().unregister(weatherScheduler, EventIds.NETWORK_STATE_CHANGED);
         }
      }
   }

   @Override
   public final void onHotNewsChanged() {
      // Nothing happens when there is no current news item; in that case the notification is
      // neither updated nor cancelled.
      HotNewsItem hotNewsItem = PushScheduler.getInstance().getCurrentNews();
      if(hotNewsItem != null) {
         WeatherNotification weatherNotification = WeatherNotification.getInstance();
         if(weatherNotification.isNotificationVisible) {
            if(hotNewsItem != null) {
               // Every contentView write below goes straight through notification.contentView, so
               // buildNotification has to run first.
               weatherNotification.buildNotification();
               // An empty or null title shows the ongoing_notification_default_news string. It is
               // loaded once and kept in hotNewsUrl. The click intent then carries an empty url
               // and an empty id.
               if(TextUtils.isEmpty(hotNewsItem.title)) {
                  if(weatherNotification.hotNewsUrl == null) {
                     weatherNotification.hotNewsUrl = AppContextHolder.getApplicationContext().getResources().getString(R.string.ongoing_notification_default_news);
                  }

                  weatherNotification.notification.contentView.setTextViewText(R.id.hotnews, weatherNotification.hotNewsUrl);
                  weatherNotification.notification.contentView.setOnClickPendingIntent(R.id.hotnews,
                        WeatherNotification.createContentIntent(AppContextHolder.getApplicationContext(), "", ""));
               } else {
                  // A title "Storm warning" is shown as "Storm warning >>", and tapping it sends
                  // the item's url and id through createContentIntent.
                  weatherNotification.notification.contentView.setTextViewText(R.id.hotnews, new StringBuilder().append(hotNewsItem.title).append(" >>").toString());
                  RemoteViews mRemoteViews = weatherNotification.notification.contentView;
                  Context context = AppContextHolder.getApplicationContext();
                  String url = hotNewsItem.url;
                  String id = hotNewsItem.id;
                  PendingIntent contentIntent = WeatherNotification.createContentIntent(context, url, id);
                  mRemoteViews.setOnClickPendingIntent(R.id.hotnews, contentIntent);
               }

               new StringBuilder("OngoingNotifiHelper : updateHotNews title : ").append(StringUtils.nullToEmpty(hotNewsItem.title));
               // The notification is reposted only after both the text and the click intent are
               // set, so a single update carries both.
               weatherNotification.updateNotification();
            }
         } else {
            // A callback that arrives after the switch was turned off cancels the notification
            // instead of reposting it.
            weatherNotification.cancelNotification();
         }
      }
   }

   @Override
   public final void onWeatherChanged(WeatherSnapshot snapshot) {
      if(snapshot != null) {
         WeatherNotification weatherNotification = WeatherNotification.getInstance();
         if(weatherNotification.isNotificationVisible) {
            if(snapshot != null && !TextUtils.isEmpty(snapshot.getCity()) && snapshot.weatherData != null && snapshot.weatherData != null) {
               weatherNotification.buildNotification();
               weatherNotification.notification.contentView.setTextViewText(R.id.city, StringUtils.nullToEmpty(snapshot.getCity()));
               // weather_desc shows windDirection. temperature shows weatherText or, when that is
               // empty, the ongoing_notification_default_temperature string, loaded once and kept
               // in hotNewsTitle.
               weatherNotification.notification.contentView.setTextViewText(R.id.weather_desc, StringUtils.nullToEmpty(snapshot.weatherData.windDirection));
               if(TextUtils.isEmpty(snapshot.weatherData.weatherText)) {
                  if(weatherNotification.hotNewsTitle == null) {
                     weatherNotification.hotNewsTitle = AppContextHolder.getApplicationContext().getResources().getString(R.string.ongoing_notification_default_temperature);
                  }

                  weatherNotification.notification.contentView.setTextViewText(R.id.temperature, weatherNotification.hotNewsTitle);
               } else {
                  weatherNotification.notification.contentView.setTextViewText(R.id.temperature, snapshot.weatherData.weatherText);
               }

               Bitmap bitmap = null;
               try {
                  // The icon is chosen from lowTemp. Only a BitmapDrawable can be tinted, so any
                  // other drawable, a null, or an exception from the lookup or a filter leaves
                  // bitmap null.
                  Drawable drawable = WeatherIcons.getIconDrawable(snapshot.weatherData.lowTemp);
                  if (drawable instanceof BitmapDrawable) {
                     Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                     if (weatherNotification.isLightTheme) {
                        bitmap = ChannelDrawables.applyWhiteFilter(bmp);
                     } else {
                        bitmap = ChannelDrawables.applyBlackFilter(bmp);
                     }
                  }
               } catch (Exception e) {
                  ;
               }
               // A null bitmap sets the icon view to GONE, so no earlier icon stays on screen.
               if (bitmap != null) {
                  weatherNotification.notification.contentView.setViewVisibility(R.id.weather_icon, View.VISIBLE);
                  weatherNotification.notification.contentView.setImageViewBitmap(R.id.weather_icon, bitmap);
               } else {
                  weatherNotification.notification.contentView.setViewVisibility(R.id.weather_icon, View.GONE);
               }

               // Below API 23 the status-bar small icon is also set from lowTemp; from API 23 on,
               // the icon field is left as buildNotification made it.
               if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                  weatherNotification.notification.icon = WeatherIcons.getSmallIconRes(snapshot.weatherData.lowTemp);
               }

               new StringBuilder("OngoingNotifiHelper : updateWeather city : ").append(StringUtils.nullToEmpty(snapshot.getCity())).append(" temperature : ").append(StringUtils.nullToEmpty(snapshot.weatherData.weatherText)).append(" weatherDesc : ").append(StringUtils.nullToEmpty(snapshot.weatherData.windDirection));
               weatherNotification.updateNotification();
            }
         } else {
            weatherNotification.cancelNotification();
         }
      }

   }
}
