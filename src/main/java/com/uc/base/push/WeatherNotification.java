/*
 * A single shared instance owns one ongoing notification. buildNotification must run before
 * updateNotification can post anything, and updateNotification posts only while
 * isNotificationVisible is true. Posting and cancelling both use NOTIFICATION_ID, so each post
 * replaces the shown notification in place. createContentIntent is separate from that flow: it
 * makes one PendingIntent per article for links inside the notification.
 */
package com.uc.base.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.R;

/**
 * The ongoing notification of the city's weather and a hot news line. Built once
 * (buildNotification), its views are filled by OngoingNotifiHandler and posted by
 * updateNotification; tapping it opens the weather page, tapping the news opens the article.
 */
public final class WeatherNotification {
    /**
     * This id is used for notify and cancel, and also as the request code of the weather
     * PendingIntent.
     */
    private static final int NOTIFICATION_ID = 20100;
    private static final String CHANNEL_ID = "ongoing";
    /**
     * Created eagerly when the class loads, so every caller shares the same notification and
     * flags.
     */
    private static final WeatherNotification instance = new WeatherNotification();
    /**
     * The gate for updateNotification: while this is false, posting does nothing, even when the
     * notification is built.
     */
    public boolean isNotificationVisible = false;
    /**
     * Null until buildNotification runs; its being non-null also stops any later rebuild.
     */
    public Notification notification;
    /** Default texts of the news and temperature lines, loaded when first needed. */
    public String hotNewsUrl;
    public String hotNewsTitle;
    /** The notification shade is dark, so icons are drawn light. */
    public boolean isLightTheme;

    private WeatherNotification() {
    }

    public static WeatherNotification getInstance() {
        return instance;
    }

    private static NotificationManager manager() {
        return (NotificationManager) AppContextHolder.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Opens the app at the hot news article url, or at home without one. */
    public static PendingIntent createContentIntent(Context context, String url, String id) {
        Intent intent = new Intent().setClassName(context, "com.uc.infoflow.yunos.main.InfoFlowActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a url no extras are added, so the activity starts plainly, and any id is then
        // used only for the request code.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("startupType", "openUrl");
            intent.putExtra("url", url);
            intent.putExtra("news_id", id);
        }
        // The request code comes from the id, so each article gets its own PendingIntent. For
        // example, ids "a" and "b" give codes 97 and 98. With FLAG_UPDATE_CURRENT, the same id
        // reuses its entry and replaces its extras. An empty id shares code 0.
        return PendingIntent.getActivity(context, TextUtils.isEmpty(id) ? 0 : id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void buildNotification() {
        // Built only once, so the theme reading, channel and content view stay as they were on the
        // first call.
        if (this.notification != null) {
            return;
        }
        Context context = AppContextHolder.getApplicationContext();
        // True only when the night bits of uiMode equal UI_MODE_NIGHT_YES.
        this.isLightTheme = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        Notification.Builder builder;
        // Android O and later need a channel. Low importance keeps the ongoing notification
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_tool_setting_item), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent weather = new Intent().setClassName(context, "com.uc.infoflow.yunos.main.InfoFlowActivity")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("startupType", "openWeather");
        // If the application info has no icon (resource 0), the platform default icon is used,
        // because a notification must have a small icon.
        int icon = context.getApplicationInfo().icon;
        // A single RemoteViews is kept inside the notification, so it must be filled before
        // updateNotification reposts it. Ongoing means the user cannot swipe it away.
        this.notification = builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setOngoing(true)
                .setContent(new RemoteViews(context.getPackageName(), R.layout.notification_ongoing))
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, weather,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
    }

    public final void updateNotification() {
        // Both checks are needed: notify with a null notification would fail, and while the flag
        // is off nothing is shown.
        if (this.isNotificationVisible && this.notification != null) {
            manager().notify(NOTIFICATION_ID, this.notification);
        }
    }

    public final void cancelNotification() {
        // Cancels whatever is shown. It leaves isNotificationVisible and the built notification as
        // they are.
        manager().cancel(NOTIFICATION_ID);
    }
}
