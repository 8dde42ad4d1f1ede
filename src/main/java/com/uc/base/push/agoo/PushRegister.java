/*
 * Declares the operations a push registration backend must offer: registering and unregistering
 * the app, setting alias and tags, reporting message clicks and dismissals, and relaying tokens
 * and messages from another push channel.
 */
package com.uc.base.push.agoo;

import android.content.Context;

public interface PushRegister {
    void register(Context context, String appKey, String appSecret, String appVersion);
    void unregister(Context context);
    void setAlias(Context context, String alias);
    void setTags(Context context, String tags);
    void clickMessage(Context context, String msgId, String taskId);
    void dismissMessage(Context context, String msgId, String taskId);
    void setMiPushEnabled(Context context, boolean enable);
    void reportMiPushIdResult(Context context, boolean success);
    void sendOtherChannel(Context context, String pushToken);
    void sendOtherMessage(Context context, String messageBody);
}
