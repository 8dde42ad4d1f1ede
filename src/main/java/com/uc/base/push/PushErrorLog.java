package com.uc.base.push;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;

/**
 * Statistics of push messages, kept through StatClient under the category "push": what became of
 * each message (a code), its display, click and dismissal, the lock screen page, and the steps
 * taken in the app after it was opened from a push.
 */
public final class PushErrorLog {
    /** Id and title of the push message the app was last opened from (StartupController). */
    public static String pushMsgId;
    public static String pushMsgTitle;

    private PushErrorLog() {
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static EventBuilder event(String action) {
        return new EventBuilder().put("ev_ct", "push").put("ev_ac", action);
    }

    private static EventBuilder event(String action, PushPayload payload) {
        EventBuilder builder = event(action);
        if (payload != null) {
            builder.put("msg_id", text(payload.msgId)).put("task_id", text(payload.tbTaskId))
                    .put("channel", text(payload.sourceName)).put("source", text(payload.source))
                    .put("recv_time", text(payload.recvTime));
            if (payload.notificationData != null) {
                builder.put("title", text(payload.notificationData.get("title")))
                        .put("style", text(payload.notificationData.get("style")));
            }
        }
        return builder;
    }

    /**
     * What became of a message: "0" shown, "2"/"5" push switched off (foreground/background), "4"
     * shown in the background, "6" no title or text, "7"-"9" not for this network, "10" received.
     */
    public static void record(PushPayload payload, String code) {
        StatClient.send("push", event("msg_state", payload).put("code", code));
    }

    public static void recordEvent(PushPayload payload, String code) {
        record(payload, code);
    }

    public static void statDisplay(PushPayload payload) {
        StatClient.send("push", event("display", payload));
    }

    public static void recordShown(PushPayload payload) {
        statDisplay(payload);
    }

    public static void statClick(PushPayload payload) {
        StatClient.send("push", event("click", payload));
    }

    public static void statDismiss(PushPayload payload) {
        StatClient.send("push", event("dismiss", payload));
    }

    public static void logParseError(String json, String error) {
        StatClient.send("push", event("parse_error").put("body", text(json)).put("error", text(error)));
    }

    /**
     * A step taken in channel channelId of the app opened from a push ("0" opened, "1" channel
     * switched, "2" article clicked, "3" channel disabled); nothing when the app was not opened
     * from a push.
     */
    public static void record(long channelId, String step) {
        if (pushMsgId != null) {
            StatClient.send("push", event("open_step").put("msg_id", pushMsgId).put("title", text(pushMsgTitle))
                    .put("ch_id", String.valueOf(channelId)).put("step", step));
        }
    }

    public static void log(long channelId, String step) {
        record(channelId, step);
    }

    public static void report(long channelId, String step) {
        record(channelId, step);
    }

    /** What happened to a lock screen message: received, shown, clicked. */
    public static void logEvent(String msgId, String style, String action) {
        StatClient.send("push", event("lock_screen").put("msg_id", text(msgId)).put("style", text(style))
                .put("action", text(action)));
    }

    public static void logShow(String msgId, String style, String action) {
        logEvent(msgId, style, action);
    }

    /** The lock screen page closed: 1 by its close button, 2 to open the message, 3 by the system. */
    public static void logClose(String msgId, String style, int closeType) {
        StatClient.send("push", event("lock_screen").put("msg_id", text(msgId)).put("style", text(style))
                .put("action", "close").put("close_type", String.valueOf(closeType)));
    }
}
