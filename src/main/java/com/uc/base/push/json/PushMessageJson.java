/*
 * Converts a push payload between its JSON text and a PushPayload object. fromJson maps short JSON
 * keys onto PushPayload fields and copies the notification display fields into a string map.
 * toJson writes those fields back, adding the notification fields only for "ntf" commands. Both
 * methods catch every Throwable, so bad input yields a partly filled object or an empty string
 * instead of an exception.
 */
package com.uc.base.push.json;

import com.uc.base.push.PushErrorLog;
import com.uc.base.push.PushPayload;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.text.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class PushMessageJson {

    /**
     * Returns a PushPayload in every case. If the text does not parse, the error is logged with
     * the raw text and a fresh PushPayload is returned, with notificationData never assigned.
     */
    public static PushPayload fromJson(String json) {
        PushPayload pushMessage = new PushPayload();
        JSONObject messageJson = null;
        try {
            messageJson = new JSONObject(json);
        } catch (Throwable t) {
            AssertHelper.fail();
            PushErrorLog.logParseError(json, t.getMessage());
            return pushMessage;
        }
        // The map is attached before it is filled, so if a later step throws, the caller still
        // gets the entries read so far.
        HashMap<String, String> notificationData = new HashMap<>();
        pushMessage.notificationData = notificationData;
        try {
            // optString returns an empty string for a missing key, so absent fields become ""
            // rather than null. Every notification key below is stored the same way, even when the
            // JSON lacks it.
            pushMessage.msgId = messageJson.optString("msgId");
            pushMessage.tbMsgId = messageJson.optString("tbMsgId");
            pushMessage.tbTaskId = messageJson.optString("tbTaskId");
            pushMessage.source = messageJson.optString("source");
            pushMessage.cmd = messageJson.optString("cmd");
            // Short keys map to differently named fields: cet to priority, der to delayExecRange,
            // bus to businessType, local_channel to sourceName and expired to alias. toJson uses
            // the same pairs and must stay in step.
            pushMessage.priority = messageJson.optInt("cet", 0);
            pushMessage.delayExecRange = messageJson.optInt("der", 0);
            pushMessage.businessType = messageJson.optString("bus");
            pushMessage.data = messageJson.optString("data");
            pushMessage.statsData = messageJson.optString("stats");
            pushMessage.sourceName = messageJson.optString("local_channel");
            pushMessage.alias = messageJson.optString("expired");
            // The default is evaluated before the lookup, so SystemTimeUtils.currentTime() runs
            // even when recv_time is present. optInt also accepts the numeric string that toJson
            // writes; for example, "12345" reads back as 12345.
            pushMessage.recvTime = messageJson.optInt("recv_time", SystemTimeUtils.currentTime());
            notificationData.put("ticker", messageJson.optString("ticker"));
            notificationData.put("title", messageJson.optString("title"));
            notificationData.put("text", messageJson.optString("text"));
            notificationData.put("url", messageJson.optString("url"));
            notificationData.put("openWith", messageJson.optString("openWith"));
            notificationData.put("sound", messageJson.optString("sound"));
            // The JSON key sound_file is stored in the map as soundFile, and toJson converts it
            // back.
            notificationData.put("soundFile", messageJson.optString("sound_file"));
            notificationData.put("vibrate", messageJson.optString("vibrate"));
            notificationData.put("deletable", messageJson.optString("deletable"));
            notificationData.put("light", messageJson.optString("light"));
            notificationData.put("forceShow", messageJson.optString("forceShow"));
            notificationData.put("heading", messageJson.optString("heading"));
            notificationData.put("summary", messageJson.optString("summary"));
            notificationData.put("icon", messageJson.optString("icon"));
            notificationData.put("icon2", messageJson.optString("icon2"));
            notificationData.put("poster", messageJson.optString("poster"));
            notificationData.put("style", messageJson.optString("style"));
            notificationData.put("cid", messageJson.optString("cid"));

            // fg, bg and unactive are read from a nested "notification" object, not from the top
            // level. When that object is absent, those three keys are left out of the map.
            JSONObject color = messageJson.optJSONObject("notification");
            if (color != null) {
                notificationData.put("fg", color.optString("fg"));
                notificationData.put("bg", color.optString("bg"));
                notificationData.put("unactive", color.optString("unactive"));
            }
        } catch (Throwable t) {
            AssertHelper.fail();
        }
        return pushMessage;
    }

    /**
     * Returns "" if anything throws before toString, so callers should treat an empty result as a
     * failure.
     */
    public static String toJson(PushPayload pushMessage) {
        JSONObject messageJson = new JSONObject();
        String json = "";
        try {
            // putOpt skips null values, so unset fields are left out of the output.
            messageJson.putOpt("msgId", String.valueOf(pushMessage.msgId));
            messageJson.putOpt("tbMsgId", pushMessage.tbMsgId);
            messageJson.put("tbTaskId", pushMessage.tbTaskId);
            messageJson.putOpt("cmd", pushMessage.cmd);
            messageJson.putOpt("source", pushMessage.source);
            messageJson.putOpt("local_channel", pushMessage.sourceName);
            messageJson.putOpt("expired", pushMessage.alias);

            // priority is written only when positive. fromJson defaults a missing cet to 0, so any
            // priority of 0 or below reads back as 0; for example, -1 becomes 0.
            if (pushMessage.priority > 0) {
                messageJson.putOpt("cet", pushMessage.priority);
            }
            messageJson.putOpt("der", pushMessage.delayExecRange);
            messageJson.putOpt("recv_time", String.valueOf(pushMessage.recvTime));
            messageJson.putOpt("bus", pushMessage.businessType);

            if (StringUtils.isNotEmpty(pushMessage.data)) {
                try {
                    messageJson.putOpt("data", pushMessage.data);
                } catch (Throwable t) {
                    AssertHelper.fail();
                }
            }

            if (StringUtils.isNotEmpty(pushMessage.statsData)) {
                try {
                    // stats is embedded as a JSON object, not a string. If statsData is not valid
                    // JSON, the inner catch leaves stats out and keeps the rest of the output.
                    // fromJson's optString turns the object back into JSON text.
                    messageJson.putOpt("stats", new JSONObject(pushMessage.statsData));
                } catch (Throwable t) {
                    AssertHelper.fail();
                }
            }

            // Notification fields are added only when cmd is "ntf" and the map is non-empty. For
            // any other cmd the map is ignored.
            if ("ntf".equals(pushMessage.cmd) && pushMessage.notificationData != null && pushMessage.notificationData.size() > 0) {
                String title = (String) pushMessage.notificationData.get("title");
                String text = (String) pushMessage.notificationData.get("text");
                String url = (String) pushMessage.notificationData.get("url");
                String style = (String) pushMessage.notificationData.get("style");
                String cid = (String) pushMessage.notificationData.get("cid");

                // title, text, url, style and cid are written whenever they are non-null, even if
                // empty, while the fields below need a non-empty value. So a payload parsed from
                // JSON without a title (stored as "") gets "title":"", while a missing ticker
                // stays absent.
                if (title != null)
                    messageJson.putOpt("title", title);
                if (text != null)
                    messageJson.putOpt("text", text);
                if (url != null)
                    messageJson.putOpt("url", url);
                if (style != null)
                    messageJson.putOpt("style", style);
                if (cid != null)
                    messageJson.putOpt("cid", cid);

                String ticker = (String) pushMessage.notificationData.get("ticker");
                String openWith = (String) pushMessage.notificationData.get("openWith");
                String sound = (String) pushMessage.notificationData.get("sound");
                String vibrate = (String) pushMessage.notificationData.get("vibrate");
                String light = (String) pushMessage.notificationData.get("light");
                String deletable = (String) pushMessage.notificationData.get("deletable");
                String forceShow = (String) pushMessage.notificationData.get("forceShow");
                String soundFile = (String) pushMessage.notificationData.get("soundFile");
                String heading = (String) pushMessage.notificationData.get("heading");
                String summary = (String) pushMessage.notificationData.get("summary");
                String icon = (String) pushMessage.notificationData.get("icon");
                String icon2 = (String) pushMessage.notificationData.get("icon2");
                String poster = (String) pushMessage.notificationData.get("poster");

                if (StringUtils.isNotEmpty(ticker)) {
                    messageJson.putOpt("ticker", ticker);
                }
                if (StringUtils.isNotEmpty(openWith)) {
                    messageJson.putOpt("openWith", openWith);
                }
                if (StringUtils.isNotEmpty(sound)) {
                    messageJson.putOpt("sound", sound);
                }
                if (StringUtils.isNotEmpty(soundFile)) {
                    messageJson.putOpt("sound_file", soundFile);
                }
                if (StringUtils.isNotEmpty(vibrate)) {
                    messageJson.putOpt("vibrate", vibrate);
                }
                if (StringUtils.isNotEmpty(light)) {
                    messageJson.putOpt("light", light);
                }
                if (StringUtils.isNotEmpty(deletable)) {
                    messageJson.putOpt("deletable", deletable);
                }
                if (StringUtils.isNotEmpty(forceShow)) {
                    messageJson.putOpt("forceShow", forceShow);
                }
                if (StringUtils.isNotEmpty(heading)) {
                    messageJson.putOpt("heading", heading);
                }
                if (StringUtils.isNotEmpty(summary)) {
                    messageJson.putOpt("summary", summary);
                }
                if (StringUtils.isNotEmpty(icon)) {
                    messageJson.putOpt("icon", icon);
                }
                if (StringUtils.isNotEmpty(icon2)) {
                    messageJson.putOpt("icon2", icon2);
                }
                if (StringUtils.isNotEmpty(poster)) {
                    messageJson.putOpt("poster", poster);
                }

                String fg = (String) pushMessage.notificationData.get("fg");
                String bg = (String) pushMessage.notificationData.get("bg");
                String unactive = (String) pushMessage.notificationData.get("unactive");

                if (StringUtils.isNotEmpty(fg))
                    messageJson.putOpt("fg", fg);
                if (StringUtils.isNotEmpty(bg))
                    messageJson.putOpt("bg", bg);
                if (StringUtils.isNotEmpty(unactive))
                    messageJson.putOpt("unactive", unactive);
            }
            json = messageJson.toString();
        } catch (Throwable t) {
            AssertHelper.fail();
        }
        return json;
    }
}
