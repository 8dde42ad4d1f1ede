package com.uc.infoflow.yunos.business.thirdparty.auth;

/**
 * A platform's authorisation client: holds the listener it tells of the outcome.
 */
public final class AuthClient {
    AuthListener listener;

    public final void setAuthListener(AuthListener listener) {
        this.listener = listener;
    }
}
