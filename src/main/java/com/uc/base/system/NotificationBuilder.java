/*
 * Gathers one notification's content in public fields and turns it into an Android Notification in
 * build. Callers set the title, text, icons, style and the click and dismissal intents, then call
 * build. Build reads the fields at that moment, so it can be called again after they change.
 * getIntentConfig and reset only hand back the same builder for call chaining.
 */
package com.uc.base.system;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Builds the app's notifications, all in one channel.
 */
public final class NotificationBuilder {
    private static final String CHANNEL_ID = "infoflow";

    private final Context context;
    public CharSequence title;
    public CharSequence text;
    public CharSequence ticker;
    public Bitmap largeIcon;
    public Bitmap bigPicture;
    public boolean multiLine;
    public NotificationStyle style = NotificationStyle.NORMAL;
    public PendingIntent contentIntent;
    public PendingIntent deleteIntent;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    /** Where the intents for a click and a dismissal are set. */
    public final NotificationBuilder getIntentConfig() {
        return this;
    }

    public final NotificationBuilder reset() {
        return getIntentConfig();
    }

    public final Notification build() {
        Notification.Builder builder;
        // From Android 8.0 a notification needs a channel. It is created only when missing and
        // named after the app's label, so later builds reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // An application without an icon reports 0, so the system's default app icon is used
        // instead. Auto-cancel removes the notification once it is clicked.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setLargeIcon(largeIcon)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true);
        // A big picture takes precedence over the expanded style. BigTextStyle is used only when
        // style is EXPANDED and multiLine is set; otherwise the plain layout stays.
        if (bigPicture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bigPicture).setSummaryText(text));
        } else if (style == NotificationStyle.EXPANDED && multiLine) {
            builder.setStyle(new Notification.BigTextStyle().bigText(text));
        }
        return builder.build();
    }
}
