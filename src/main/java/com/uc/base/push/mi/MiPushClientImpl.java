/*
 * Implements MiPushApi by calling the Mi Push SDK's static MiPushClient and Logger methods
 * directly, with no error handling of its own; SafeMiPushApi wraps it to catch failures.
 */
package com.uc.base.push.mi;

import android.content.Context;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

final class MiPushClientImpl implements MiPushApi {
    public MiPushClientImpl() {
    }

    @Override
    public final void register(Context context, String appId, String appKey) {
        // The SDK reports the outcome later through PushMessageReceiver.onCommandResult, which
        // MiPushBroadcastReceiver handles for the register command.
        MiPushClient.registerPush(context, appId, appKey);
    }

    @Override
    public final void unregister(Context context) {
        MiPushClient.unregisterPush(context);
    }

    @Override
    public final void setFileLogEnabled(Context context, boolean enabled) {
        if (enabled) {
            Logger.enablePushFileLog(context);
        } else {
            Logger.disablePushFileLog(context);
        }
    }

    @Override
    public final void setPaused(Context context, boolean paused) {
        if (paused) {
            // Pause, resume and setAlias all pass null as the SDK's third argument.
            MiPushClient.pausePush(context, null);
        } else {
            MiPushClient.resumePush(context, null);
        }
    }

    @Override
    public final void setAlias(Context context, String alias) {
        MiPushClient.setAlias(context, alias, null);
    }
}
