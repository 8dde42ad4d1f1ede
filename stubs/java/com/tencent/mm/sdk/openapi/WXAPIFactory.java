package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the sign-in and share SDK's factory. The handle it makes checks no real account:
 * registering takes any non-empty app id.
 */
public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(appId);
    }

    private static final class StandInApi implements IWXAPI {
        private String appId;

        StandInApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            if (TextUtils.isEmpty(id) || (appId != null && !appId.equals(id))) {
                return false;
            }
            appId = id;
            return true;
        }
    }
}
