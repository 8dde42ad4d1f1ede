package com.uc.infoflow.yunos.business.thirdparty.factory;

import android.content.Context;

import com.uc.infoflow.yunos.business.thirdparty.auth.AuthClient;

/**
 * Makes the client that authorises the app with Weibo.
 */
public final class WeiboApiFactory {
    private WeiboApiFactory() {
    }

    public static AuthClient createAuthClient(Context context) {
        return new AuthClient();
    }
}
