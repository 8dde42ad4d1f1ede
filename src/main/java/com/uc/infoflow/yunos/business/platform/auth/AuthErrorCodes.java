package com.uc.infoflow.yunos.business.platform.auth;

/**
 * Error codes of a platform authorisation.
 */
public final class AuthErrorCodes {
    /** Weibo's "expired_token": the grant has run out and the user must authorise again. */
    public static final int RELOGIN_CODE = 21327;

    private AuthErrorCodes() {
    }
}
