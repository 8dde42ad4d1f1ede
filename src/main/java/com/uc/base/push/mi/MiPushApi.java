/*
 * Operations on the Mi Push SDK, implemented by MiPushClientImpl with direct SDK calls and by
 * SafeMiPushApi, which wraps it.
 */
package com.uc.base.push.mi;

import android.content.Context;

public interface MiPushApi {
    void register(Context context, String appId, String appKey);
    void unregister(Context context);
    void setFileLogEnabled(Context context, boolean enabled);
    void setPaused(Context context, boolean paused);
    void setAlias(Context context, String alias);
}
