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
     * Parses a push JSON string into a PushPayload and never returns null. Missing keys become ""
     * for strings, 0 for "cet" and "der", and the current time for "recv_time".
     */
    public static PushPayload fromJson(String json) {
        PushPayload pushMessage = new PushPayload();
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (Throwable t) {
            // On unparseable text it returns an empty payload before notificationData is assigned,
            // so callers cannot assume the map is set.
            AssertHelper.fail();
            PushErrorLog.logParseError(json, t.getMessage());
            return pushMessage;
        }
        // The map is attached before any field is read, so a failure part-way through still leaves
        // the fields read so far on the returned payload.
        HashMap<String, String> notificationData = new HashMap<>();
        pushMessage.notificationData = notificationData;
        try {
            pushMessage.msgId = obj.optString("msgId");
            pushMessage.title = obj.optString("tbMsgId");
            pushMessage.tbTaskId = obj.optString("tbTaskId");
            pushMessage.source = obj.optString("source");
            pushMessage.cmd = obj.optString("cmd");
            pushMessage.priority = obj.optInt("cet", 0);
            pushMessage.delayExecRange = obj.optInt("der", 0);
            pushMessage.businessType = obj.optString("bus");
            pushMessage.data = obj.optString("data");
            pushMessage.statsData = obj.optString("stats");
            pushMessage.sourceName = obj.optString("local_channel");
            pushMessage.alias = obj.optString("expired");
            // optInt also converts numeric strings, which matters because toJson writes recv_time
            // as text: "42" parses back to 42.
            pushMessage.recvTime = obj.optInt("recv_time", SystemTimeUtils.currentTime());
            // Every key below is stored even when absent (as ""), so a successful parse always
            // yields at least 18 entries. That makes toJson's size() > 0 check pass for any parsed
            // payload.
            notificationData.put("ticker", obj.optString("ticker"));
            notificationData.put("title", obj.optString("title"));
            notificationData.put("text", obj.optString("text"));
            notificationData.put("url", obj.optString("url"));
            notificationData.put("openWith", obj.optString("openWith"));
            notificationData.put("sound", obj.optString("sound"));
            notificationData.put("soundFile", obj.optString("sound_file"));
            notificationData.put("vibrate", obj.optString("vibrate"));
            notificationData.put("deletable", obj.optString("deletable"));
            notificationData.put("light", obj.optString("light"));
            notificationData.put("forceShow", obj.optString("forceShow"));
            notificationData.put("heading", obj.optString("heading"));
            notificationData.put("summary", obj.optString("summary"));
            notificationData.put("icon", obj.optString("icon"));
            notificationData.put("icon2", obj.optString("icon2"));
            notificationData.put("poster", obj.optString("poster"));
            notificationData.put("style", obj.optString("style"));
            notificationData.put("cid", obj.optString("cid"));

            // The colour keys come from a nested "notification" object and are flattened into the
            // same map. When that object is absent, get("fg") and the others return null rather
            // than "".
            JSONObject color = obj.optJSONObject("notification");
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
     * Returns "" if serialization throws. Several fields are written only under conditions, so the
     * output is not a field-for-field mirror of fromJson.
     */
    public static String toJson(PushPayload pushMessage) {
        JSONObject obj = new JSONObject();
        String json = "";
        try {
            obj.putOpt("msgId", String.valueOf(pushMessage.msgId));
            obj.putOpt("tbMsgId", pushMessage.title);
            // put and putOpt both leave the key out when the value is null.
            obj.put("tbTaskId", pushMessage.tbTaskId);
            obj.putOpt("cmd", pushMessage.cmd);
            obj.putOpt("source", pushMessage.source);
            obj.putOpt("local_channel", pushMessage.sourceName);
            obj.putOpt("expired", pushMessage.alias);

            // cet is omitted unless positive, and fromJson reads a missing cet as 0. So a priority
            // of -1 comes back as 0.
            if (pushMessage.priority > 0) {
                obj.putOpt("cet", pushMessage.priority);
            }
            obj.putOpt("der", pushMessage.delayExecRange);
            // Written as a string; fromJson's optInt converts it back to a number.
            obj.putOpt("recv_time", String.valueOf(pushMessage.recvTime));
            obj.putOpt("bus", pushMessage.businessType);

            if (StringUtils.isNotEmpty(pushMessage.data)) {
                try {
                    obj.putOpt("data", pushMessage.data);
                } catch (Throwable t) {
                    AssertHelper.fail();
                }
            }

            // stats is parsed so it nests as a JSON object rather than an escaped string. If it is
            // not valid JSON, only the stats key is skipped and the rest is still serialized.
            if (StringUtils.isNotEmpty(pushMessage.statsData)) {
                try {
                    obj.putOpt("stats", new JSONObject(pushMessage.statsData));
                } catch (Throwable t) {
                    AssertHelper.fail();
                }
            }

            // Notification fields are written only for cmd "ntf" with a non-empty map. Other
            // commands carry no display fields.
            if ("ntf".equals(pushMessage.cmd) && pushMessage.notificationData != null && pushMessage.notificationData.size() > 0) {
                String title = (String) pushMessage.notificationData.get("title");
                String text = (String) pushMessage.notificationData.get("text");
                String url = (String) pushMessage.notificationData.get("url");
                String style = (String) pushMessage.notificationData.get("style");
                String cid = (String) pushMessage.notificationData.get("cid");

                // These five keys are written whenever they are non-null, including "". The keys
                // after them also need to be non-empty.
                if (title != null)
                    obj.putOpt("title", title);
                if (text != null)
                    obj.putOpt("text", text);
                if (url != null)
                    obj.putOpt("url", url);
                if (style != null)
                    obj.putOpt("style", style);
                if (cid != null)
                    obj.putOpt("cid", cid);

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
                    obj.putOpt("ticker", ticker);
                }
                if (StringUtils.isNotEmpty(openWith)) {
                    obj.putOpt("openWith", openWith);
                }
                if (StringUtils.isNotEmpty(sound)) {
                    obj.putOpt("sound", sound);
                }
                if (StringUtils.isNotEmpty(soundFile)) {
                    obj.putOpt("sound_file", soundFile);
                }
                if (StringUtils.isNotEmpty(vibrate)) {
                    obj.putOpt("vibrate", vibrate);
                }
                if (StringUtils.isNotEmpty(light)) {
                    obj.putOpt("light", light);
                }
                if (StringUtils.isNotEmpty(deletable)) {
                    obj.putOpt("deletable", deletable);
                }
                if (StringUtils.isNotEmpty(forceShow)) {
                    obj.putOpt("forceShow", forceShow);
                }
                if (StringUtils.isNotEmpty(heading)) {
                    obj.putOpt("heading", heading);
                }
                if (StringUtils.isNotEmpty(summary)) {
                    obj.putOpt("summary", summary);
                }
                if (StringUtils.isNotEmpty(icon)) {
                    obj.putOpt("icon", icon);
                }
                if (StringUtils.isNotEmpty(icon2)) {
                    obj.putOpt("icon2", icon2);
                }
                if (StringUtils.isNotEmpty(poster)) {
                    obj.putOpt("poster", poster);
                }

                String fg = (String) pushMessage.notificationData.get("fg");
                String bg = (String) pushMessage.notificationData.get("bg");
                String unactive = (String) pushMessage.notificationData.get("unactive");

                if (StringUtils.isNotEmpty(fg))
                    obj.putOpt("fg", fg);
                if (StringUtils.isNotEmpty(bg))
                    obj.putOpt("bg", bg);
                if (StringUtils.isNotEmpty(unactive))
                    obj.putOpt("unactive", unactive);
            }
            json = obj.toString();
        } catch (Throwable t) {
            AssertHelper.fail();
        }
        return json;
    }
}
