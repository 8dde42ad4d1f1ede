/*
 * Implements push registration by calling the UcwebRegister SDK and related agoo utilities
 * directly, with no error handling of its own; SafePushRegister is what shields callers. Alias and
 * tag updates pass a callback that later posts the result through PushClient. Messages from
 * another channel arrive as JSON, are checked, copied into an Intent and handed to IntentUtil.
 */
package com.uc.base.push.agoo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ucweb.message.UcwebRegister;

import java.util.HashSet;

import org.android.Config;
import org.android.agoo.intent.IntentUtil;
import org.android.agoo.net.async.j;
import org.json.JSONException;
import org.json.JSONObject;

final class UcwebPushRegister implements PushRegister {

    public UcwebPushRegister() {}

    @Override
    public final void register(Context context, String appKey, String appSecret, String appVersion) {
    	UcwebRegister.register(context, appKey, appSecret, appVersion);
    }

    @Override
    public final void unregister(Context context) {
    	UcwebRegister.unregister(context);
    }

    @Override
    public final void setAlias(Context context, String alias) {
        UcwebRegister.setAlias(context, alias, new SetAliasCallback(this, alias));
    }

    @Override
    public final void setTags(Context context, String tags) {
    	// Tags arrive as one semicolon-separated string, and the set removes duplicates, so a;b;a
    	// gives {a, b}. String.split drops trailing empty parts, so a;b; also gives {a, b}, while
    	// an empty string yields one empty tag. A null string throws here.
    	HashSet<String> tagSet = new HashSet<String>();
        String[] tagLists = tags.split(";");
        if (tagLists != null && tagLists.length > 0) {
            for (String tag : tagLists) {
                tagSet.add(tag);
            }
        }
        // The callback gets the original string rather than the set, so results report exactly
        // what the caller passed.
        UcwebRegister.updateTag(context, tagSet, new SetTagsCallback(this, tags));
    }

    @Override
    public final void clickMessage(Context context, String msgId, String taskId) {
        UcwebRegister.clickMessage(context, msgId, taskId);
    }

    @Override
    public final void dismissMessage(Context context, String msgId, String taskId) {
    	UcwebRegister.dismissMessage(context, msgId, taskId);
    }

    @Override
    public final void setMiPushEnabled(Context context, boolean enable) {
        String label = enable ? "enableMipush" : "disableMipush";
        new j();
        Config.getConnectHeader(context);
        org.android.agoo.a.e.I(context, label);
    }

    @Override
    public final void reportMiPushIdResult(Context context, boolean success) {
        // A true success selects miPushIdSuccess and false selects miPushIdFail. The calls that
        // follow match setMiPushEnabled.
        String label = (success) ? ("miPushIdSuccess") : ("miPushIdFail");
        new j();
        Config.getConnectHeader(context);
        org.android.agoo.a.e.I(context, label);
    }

    @Override
    public final void sendOtherChannel(Context context, String pushToken) {
    	IntentUtil.sendOtherChannel(context, pushToken, "1");
    }

    @Override
    public final void sendOtherMessage(Context context, String messageBody) {
        // Malformed JSON is dropped silently, as is a message missing any of id, type or body. For
        // example, {"id":"1","type":"t"} sends nothing.
        JSONObject messageJson = null;
        try {
            messageJson = new JSONObject(messageBody);
        } catch (JSONException e) {
            return;
        }
        String msgId = messageJson.optString("id");
        String type = messageJson.optString("type");
        String body = messageJson.optString("body");
        if(TextUtils.isEmpty(msgId) || TextUtils.isEmpty(type) || TextUtils.isEmpty(body)) {
            return;
        }
        // These fields are optional. optString turns an absent key into an empty string, so each
        // extra below is present, possibly empty.
        String time = messageJson.optString("time");
        String encrypted = messageJson.optString("encrypted");
        String flag = messageJson.optString("flag");
        String report = messageJson.optString("report");
        String notify = messageJson.optString("notify");
        String taskId = messageJson.optString("task_id");
        Intent intent = new Intent();
        intent.putExtra("id", msgId);
        intent.putExtra("type", type);
        intent.putExtra("body", body);
        intent.putExtra("time", time);
        intent.putExtra("encrypted", encrypted);
        intent.putExtra("flag", flag);
        intent.putExtra("report", report);
        intent.putExtra("notify", notify);
        intent.putExtra("task_id", taskId);
        IntentUtil.sendOtherMessage(context, intent, "xiaomi");
    }
}
