package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the push SDK's client. It registers the app on this machine (a registration id kept
 * in the app's preferences) and hands what the push service would send (command results, and each
 * message given to deliver()) to the app's receiver by a broadcast to its own package with
 * ACTION_RECEIVE_MESSAGE. A notification message is also shown; opening it tells the receiver of
 * the click.
 */
public class MiPushClient {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_MESSAGE = "mipush_message";
    static final int KIND_PASS_THROUGH = 1;
    static final int KIND_ARRIVED = 2;
    static final int KIND_CLICKED = 3;
    static final int KIND_COMMAND = 4;
    /** Result code of a command made before registering. */
    static final long ERROR_NOT_REGISTERED = 70000001L;

    private static final String PREFS = "mipush_stand_in";

    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = prefs(context).getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        prefs(context).edit().putString("app_id", appId).putString("app_key", appKey).putString("reg_id", regId).apply();
        sendCommandResult(context, "register", regId, 0L);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("reg_id").remove("alias").apply();
    }

    private static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).apply();
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).apply();
    }

    public static void setAlias(Context context, String alias, String category) {
        if (getRegId(context) == null) {
            sendCommandResult(context, "set-alias", alias, ERROR_NOT_REGISTERED);
            return;
        }
        prefs(context).edit().putString("alias", alias).apply();
        sendCommandResult(context, "set-alias", alias, 0L);
    }

    /**
     * Hands a message from the push service to the app, as the service does for a registered app
     * that is not paused: a pass-through message goes to the receiver as it is; any other is shown
     * as a notification and the receiver is told it arrived. Returns whether it was handed on.
     */
    public static boolean deliver(Context context, MiPushMessage message) {
        if (getRegId(context) == null || prefs(context).getBoolean("paused", false)) {
            return false;
        }
        if (message.getPassThrough() == 1) {
            context.sendBroadcast(receiverIntent(context, KIND_PASS_THROUGH, message));
            return true;
        }
        showNotification(context, message);
        context.sendBroadcast(receiverIntent(context, KIND_ARRIVED, message));
        return true;
    }

    private static void sendCommandResult(Context context, String command, String argument, long resultCode) {
        MiPushCommandMessage result = new MiPushCommandMessage(command, Collections.singletonList(argument), resultCode);
        context.sendBroadcast(receiverIntent(context, KIND_COMMAND, result));
    }

    private static Intent receiverIntent(Context context, int kind, Serializable message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    private static void showNotification(Context context, MiPushMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = message.getMessageId() == null ? 0 : message.getMessageId().hashCode();
        PendingIntent click = PendingIntent.getBroadcast(context, id, receiverIntent(context, KIND_CLICKED, message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(PREFS, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, PREFS);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getDescription())
                .setContentIntent(click)
                .setAutoCancel(true);
        manager.notify(PREFS, id, builder.build());
    }
}
