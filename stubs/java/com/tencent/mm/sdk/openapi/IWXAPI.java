package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the sign-in and share SDK's handle on the app registered with the service.
 * sendReq hands the request to the service, whose answer comes back to the app as an intent that
 * handleIntent turns into a response for the handler.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
