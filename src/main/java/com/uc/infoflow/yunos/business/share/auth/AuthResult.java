package com.uc.infoflow.yunos.business.share.auth;

import android.os.Bundle;

/**
 * How an authorisation with a platform ended: the platform (0 is Weibo), success, the error code
 * of a failure and the platform's answer (access_token and the like).
 */
public final class AuthResult {
    public int platform;
    public boolean success;
    public int errorCode;
    public Bundle bundle;
}
