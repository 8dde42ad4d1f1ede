/*
 * Turns an accepted push payload into a visible result. dispatch routes by the payload's style:
 * styles 9 to 11 go to the message router, style 12 on network type 1 is broadcast inside the
 * app's package, and other non-UGRD payloads with both a title and a text become a system
 * notification. showWithImages schedules image loading first when the payload names any image.
 * postNotification builds and posts the notification with its click and delete intents, sound,
 * lights and priority.
 */
package com.uc.base.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.uc.base.push.client.PParameter;
import com.uc.base.push.json.PushMessageJson;
import com.uc.base.push.client.PushMessage;
import com.uc.base.push.notify.PushIntentFactory;
import com.uc.base.push.handler.MessageRouterHolder;
import com.uc.base.push.shell.PushProxyService;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.system.NotificationBuilder;
import com.uc.base.system.NotificationStyle;
import com.uc.base.system.SystemState;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.R;
import com.uc.settings.SettingFlags;

public final class PushNotifier {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static PushNotifier instance = new PushNotifier();

    private PushNotifier() {
    }

    public static PushNotifier getInstance() {
        return instance;
    }

    /**
     * Maps style strings to a type code: "9", "10" and "11" give 1, "12" gives 3, "4" gives 2, and
     * anything else, including null, gives 0. The 9–11 and 12 groups match the routing tests in
     * dispatch.
     */
    public static int styleToType(String style) {
        if ("9".equals(style) || "10".equals(style) || "11".equals(style)) {
            return 1;
        }
        if ("12".equals(style)) {
            return 3;
        }
        return "4".equals(style) ? 2 : 0;
    }

    public final void dispatch(PushPayload pushPayload) {
        boolean routed = false;
        // A null payload or null notificationData does nothing.
        if (pushPayload != null && pushPayload.notificationData != null) {
            Context applicationContext = AppContextHolder.getApplicationContext();
            String style = (String) pushPayload.notificationData.get("style");
            if ("9".equals(style) || "10".equals(style) || "11".equals(style)) {
                // Two router messages are sent: 23 carries only the msgId and 19 carries the full
                // payload as JSON. No system notification follows for these styles.
                Bundle idBundle = new Bundle();
                idBundle.putString("msgId", pushPayload.msgId);
                MessageRouterHolder.getInstance().handler.sendBizMessage(23, idBundle);
                Bundle jsonBundle = new Bundle();
                jsonBundle.putString("notification", PushMessageJson.toJson(pushPayload));
                MessageRouterHolder.getInstance().handler.sendBizMessage(19, jsonBundle);
                routed = true;
            }
            if (!routed) {
                Context appContext = AppContextHolder.getApplicationContext();
                String broadcastStyle = (String) pushPayload.notificationData.get("style");
                byte networkType = SystemState.getNetworkType(appContext);
                Object broadcastSent = null;
                // Style 12 is broadcast only on network type 1. On any other network type it falls
                // through to the normal notification path below.
                if ("12".equals(broadcastStyle) && networkType == 1) {
                    String json = PushMessageJson.toJson(pushPayload);
                    Intent intent = new Intent("com.UCMobile.taobao.push");
                    intent.putExtra("body", json);
                    intent.putExtra("inner_push", true);
                    // setPackage limits delivery of the broadcast to this app's own package.
                    intent.setPackage(appContext.getPackageName());
                    appContext.sendBroadcast(intent);
                    broadcastSent = 1;
                }
                // UGRD payloads that reach this point produce nothing. A missing title or text
                // records error code 6 instead of posting.
                if (broadcastSent == null && !pushPayload.businessType.equals("UGRD")) {
                    String title = (String) pushPayload.notificationData.get("title");
                    String text = (String) pushPayload.notificationData.get("text");
                    boolean noTitle = StringUtils.isEmpty(title);
                    boolean noText = StringUtils.isEmpty(text);
                    if (noTitle || noText) {
                        PushErrorLog.record(pushPayload, "6");
                    } else {
                        showWithImages(AppContextHolder.getApplicationContext(), pushPayload);
                    }
                }
            }
        }
    }

    public final void showWithImages(Context context, PushPayload pushPayload) {
        boolean hasImages;
        if (pushPayload == null || pushPayload.notificationData == null) {
            hasImages = false;
        } else {
            // A non-empty icon, icon2 or poster selects the scheduled path. BitmapLoadTask fills
            // only the icon and poster slots, so a payload that names only icon2 posts with both
            // bitmaps null.
            hasImages = (((!StringUtils.isNullOrEmpty((String) pushPayload.notificationData.get("icon")) || !StringUtils.isNullOrEmpty((String) pushPayload.notificationData.get("icon2"))) || !StringUtils.isNullOrEmpty((String) pushPayload.notificationData.get("poster"))) ? 1 : null) != null;
        }
        if (hasImages) {
            Bitmap[] bitmaps = new Bitmap[2];
            // The two-slot array is the only link between the loader and NotifyTask; slot 0 holds
            // the icon and slot 1 the poster.
            TaskScheduler.execute(1, new BitmapLoadTask(this, bitmaps, pushPayload), new NotifyTask(this, pushPayload, context, bitmaps));
            return;
        }
        // With no image URLs, the notification is posted directly on the calling thread.
        postNotification(context, pushPayload, null, null);
    }

    protected static void postNotification(Context context, PushPayload pushPayload, Bitmap icon, Bitmap poster) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String ticker = (String) pushPayload.notificationData.get("ticker");
        String title = (String) pushPayload.notificationData.get("title");
        String text = (String) pushPayload.notificationData.get("text");
        String soundFile = (String) pushPayload.notificationData.get("soundFile");
        String sound = (String) pushPayload.notificationData.get("sound");
        // Rotates through five notification ids, so a new push replaces the oldest one.
        int notificationId = (StringUtils.parseInt(PushParams.getString("91d8c0ac3dbbea534313f03cf545fdf7"), -1) + 1) % 5;
        // Example: when nothing is stored, the value parses to -1 and gives slot 0. Stored "4"
        // gives (4+1)%5 = 0 again, and stored "2" gives 3. The new slot is saved before the
        // notification is posted.
        PushParams.putString("91d8c0ac3dbbea534313f03cf545fdf7", String.valueOf(notificationId));
        UCAssert.check(notificationId >= 0 && 4999 > notificationId, "The value does not meet the specified requirements");
        // Slots 0 to 4 become notification ids 20001 to 20005, and these ids are also used as the
        // PendingIntent request codes.
        notificationId += 20001;
        NotificationBuilder builder = new NotificationBuilder(context.getApplicationContext());
        String body = PushMessageJson.toJson(pushPayload);
        // The delete and click messages carry the same fields: msgId as both id and task id, the
        // JSON body, the source name and recv_time. They differ only in their PParameter ID.
        PushMessage deleteMessage = new PushMessage.Builder().setID(PParameter.ID.RECV_NOTIFICATION_DELETED)
                .setString("buildin_keyo_message_id", pushPayload.msgId)
                .setString("buildin_key_message_task_id", pushPayload.msgId)
                .setString("buildin_key_message_body", body)
                .setString("buildin_key_message_source", pushPayload.sourceName).build();
        deleteMessage.getAllParams().putInt("recv_time", pushPayload.recvTime);
        Intent deleteIntent = new Intent("com.uc.base.push.ACTION_DELETE_NOTIFICATION");
        // Dismissing the notification starts PushProxyService with this intent and the
        // deleted-message parcel.
        deleteIntent.setClass(AppContextHolder.getApplicationContext(), PushProxyService.class);
        deleteIntent.putExtra("buildin_key_pmessage", deleteMessage);
        // The id doubles as request code, and with FLAG_CANCEL_CURRENT
        // reusing a slot replaces that slot's earlier intents.
        PendingIntent deletePendingIntent = PendingIntent.getService(AppContextHolder.getApplicationContext(), notificationId,
                deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushMessage clickMessage = new PushMessage.Builder().setID(PParameter.ID.RECV_NOTIFICATION_CLICKED)
                .setString("buildin_keyo_message_id", pushPayload.msgId)
                .setString("buildin_key_message_task_id", pushPayload.msgId)
                .setString("buildin_key_message_body", body)
                .setString("buildin_key_message_source", pushPayload.sourceName).build();
        clickMessage.getAllParams().putInt("recv_time", pushPayload.recvTime);
        Intent clickIntent = PushIntentFactory.buildIntentForMessage(clickMessage);
        // PushIntentFactory may return null, and then the notification gets no content intent.
        PendingIntent clickPendingIntent = clickIntent == null ? null : PendingIntent.getActivity(AppContextHolder.getApplicationContext(), notificationId,
                clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationBuilder intentBuilder = builder.reset();
        intentBuilder.contentIntent = clickPendingIntent;
        intentBuilder.deleteIntent = deletePendingIntent;
        // Ticker, title and text are rendered from HTML, and empty ones are left unset on the
        // builder.
        if (!StringUtils.isEmpty(ticker)) {
            builder.ticker = Html.fromHtml(ticker);
        }
        if (!StringUtils.isEmpty(title)) {
            builder.title = Html.fromHtml(title);
        }
        if (!StringUtils.isEmpty(text)) {
            builder.text = Html.fromHtml(text);
        }
        if (icon != null) {
            // Large icons wider than a quarter of the screen density are scaled down.
            Context applicationContext = AppContextHolder.getApplicationContext();
            UCAssert.mustNotNull(applicationContext);
            Float[] sizes;
            if (applicationContext == null) {
                sizes = null;
            } else {
                // densityDpi / 4 uses integer division. At 480 dpi the limit is 120, so an icon
                // 200 pixels wide is scaled to 120x120, square whatever its aspect ratio; height
                // alone never triggers scaling.
                float size = applicationContext.getResources().getDisplayMetrics().densityDpi / 4;
                sizes = new Float[]{size, size};
            }
            UCAssert.mustNotNull(sizes);
            if (sizes != null) {
                int maxSize = sizes[0].intValue();
                if (icon.getWidth() > maxSize) {
                    icon = Bitmap.createScaledBitmap(icon, maxSize, maxSize, true);
                }
            }
            builder.largeIcon = icon;
        }
        String style = (String) pushPayload.notificationData.get("style");
        // A style "3" payload with no poster, or on a device without big-picture support, falls to
        // the last branch and shows as NORMAL.
        if ("3".equals(style) && DeviceUtil.supportsBigPicture() && poster != null) {
            builder.bigPicture = poster;
        } else if ("2".equals(style)) {
            // The regex matches the two characters backslash and n, not a newline character. So
            // only text containing that two-character sequence splits into more than one part and
            // sets multiLine.
            builder.multiLine = text != null && Html.fromHtml(text).toString().split("\\\\n").length > 1;
            builder.style = NotificationStyle.EXPANDED;
        } else {
            builder.multiLine = text != null && Html.fromHtml(text).toString().split("\\\\n").length > 1;
            builder.style = NotificationStyle.NORMAL;
        }
        Notification notification = builder.build();
        boolean noData = false;
        boolean vibrate;
        boolean light;
        if (pushPayload != null && pushPayload.notificationData != null) {
            vibrate = StringUtils.parseInt((String) pushPayload.notificationData.get("vibrate"), 0) == 1;
            light = StringUtils.parseInt((String) pushPayload.notificationData.get("light"), 0) == 1;
        } else {
            noData = true;
            vibrate = false;
            light = false;
        }
        int defaults;
        // DEFAULT_VIBRATE is set when vibrate is "1" or the style is "4"; DEFAULT_LIGHTS
        // is added when light is "1"; both are OR-ed onto the builder's defaults.
        if (!vibrate && !noData && !"4".equals(pushPayload.notificationData.get("style"))) {
            defaults = 0;
        } else {
            defaults = Notification.DEFAULT_VIBRATE;
        }
        // Example: vibrate "0", light "1" and style "4" give DEFAULT_VIBRATE | DEFAULT_LIGHTS,
        // while vibrate "0", light "0" and style "2" add nothing. The final OR keeps the builder's
        // own defaults.
        notification.defaults = (light || noData ? defaults | Notification.DEFAULT_LIGHTS : defaults) | notification.defaults;
        // The flag defaults to "1". In that case when is 0 and priority is PRIORITY_MAX; otherwise
        // when is the current time and priority is PRIORITY_DEFAULT. Both priorities are set
        // through reflection, and a failure is only reported, leaving the builder's priority in
        // place.
        if ("1".equals(SettingFlags.getString("9589DACB68AAB7478ED71F935BCA9D37", "1"))) {
            notification.when = 0L;
            try {
                Class notificationClass = notification.getClass();
                notificationClass.getField("priority").set(notification, notificationClass.getDeclaredField("PRIORITY_MAX").get(null));
            } catch (Exception e) {
                AssertHelper.report();
            }
        } else {
            notification.when = System.currentTimeMillis();
            try {
                Class notificationClass = notification.getClass();
                notificationClass.getField("priority").set(notification, notificationClass.getDeclaredField("PRIORITY_DEFAULT").get(null));
            } catch (Exception e) {
                AssertHelper.report();
            }
        }
        // A sound is attached only when the sound field is non-empty and not "0".
        if (notification != null && !TextUtils.isEmpty(sound) && !"0".equals(sound)) {
            if (("1".equals(soundFile) ? R.raw.default_push_sound : -1) > 0) {
                notification.sound = Uri.parse("android.resource://"
                        + AppContextHolder.getApplicationContext().getPackageName() + "/2131099648");
            } else {
                notification.sound = Uri.parse("android.resource://"
                        + AppContextHolder.getApplicationContext().getPackageName() + "/2131099648");
            }
            // soundFile "0" also adds DEFAULT_SOUND on top of the resource sound.
            if ("0".equals(soundFile)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
        }
        boolean notified;
        try {
            // A failed notify is reported and counted as not shown, so no shown stats are recorded
            // for it.
            notificationManager.notify(notificationId, notification);
            notified = true;
        } catch (Exception e) {
            notified = false;
            AssertHelper.report();
        }
        // Shown stats are recorded only when the app is in the foreground: the shown record, error
        // code "0", and a +1 on today's counter in StatsHolder.stats.
        if (notified && SystemState.isForeground()) {
            PushErrorLog.recordShown(pushPayload);
            PushErrorLog.record(pushPayload, "0");
            StatsHolder.stats.addInt("3FB99AE58708BC943457F2F837041D26", 0, 1);
        }
    }
}
