package com.uc.sdk.base.net.http.client;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Prepares the process for network clients: one cookie store shared by all requests, so a
 * session the server sets is sent back.
 */
public final class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private CookieManager cookieManager;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public final synchronized void prepare() {
        if (cookieManager == null) {
            if (CookieHandler.getDefault() instanceof CookieManager) {
                cookieManager = (CookieManager) CookieHandler.getDefault();
            } else {
                cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                CookieHandler.setDefault(cookieManager);
            }
        }
    }

    public final CookieManager getCookieManager() {
        prepare();
        return cookieManager;
    }
}
