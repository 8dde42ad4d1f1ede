package com.ucweb.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push SDK's registration calls. Registering gives the app a device token kept in
 * its preferences and tells the app's intent service of it; alias and tags are bound once the app
 * is registered; clicks and dismissals of messages are kept as the message's state.
 */
public class UcwebRegister {
    private static final String PREFS = "ucweb_message_stand_in";

    private UcwebRegister() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void register(Context context, String appKey, String appSecret, String appVersion) {
        if (TextUtils.isEmpty(appKey)) {
            UcwebBaseIntentService.deliver(context, UcwebBaseIntentService.EVENT_ERROR,
                    new Intent().putExtra(UcwebBaseIntentService.EXTRA_VALUE, "ERROR_APPKEY_NULL"));
            return;
        }
        String token = prefs(context).getString("device_token", null);
        if (token == null) {
            // The token is made on the device from a random UUID and reused on later calls, where
            // the SDK gets its device token from its push server; no network call is made here.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        prefs(context).edit().putString("app_key", appKey).putString("app_version", appVersion)
                .putString("device_token", token).apply();
        UcwebBaseIntentService.deliver(context, UcwebBaseIntentService.EVENT_REGISTERED,
                new Intent().putExtra(UcwebBaseIntentService.EXTRA_VALUE, token));
    }

    public static void unregister(Context context) {
        String token = prefs(context).getString("device_token", null);
        prefs(context).edit().remove("device_token").remove("alias").remove("tags").apply();
        UcwebBaseIntentService.deliver(context, UcwebBaseIntentService.EVENT_UNREGISTERED,
                new Intent().putExtra(UcwebBaseIntentService.EXTRA_VALUE, token));
    }

    public static void setAlias(Context context, String alias, IBindCallback callback) {
        if (bindable(context, callback)) {
            prefs(context).edit().putString("alias", alias).apply();
            callback.onSuccess();
        }
    }

    public static void updateTag(Context context, Set<String> tags, IBindCallback callback) {
        if (bindable(context, callback)) {
            prefs(context).edit().putStringSet("tags", new HashSet<String>(tags)).apply();
            callback.onSuccess();
        }
    }

    private static boolean bindable(Context context, IBindCallback callback) {
        if (prefs(context).getString("device_token", null) == null) {
            callback.onFailure("ERROR_NOT_REGISTERED", "the app is not registered");
            return false;
        }
        return true;
    }

    public static void clickMessage(Context context, String msgId, String taskId) {
        prefs(context).edit().putString("msg_" + msgId, "clicked").apply();
    }

    public static void dismissMessage(Context context, String msgId, String taskId) {
        prefs(context).edit().putString("msg_" + msgId, "dismissed").apply();
    }
}
