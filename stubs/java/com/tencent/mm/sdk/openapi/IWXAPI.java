package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the sign-in and share SDK's handle on the app registered with the service.
 */
public interface IWXAPI {
    boolean registerApp(String appId);
}
