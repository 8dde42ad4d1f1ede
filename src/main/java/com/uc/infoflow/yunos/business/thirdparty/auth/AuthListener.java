package com.uc.infoflow.yunos.business.thirdparty.auth;

import com.uc.infoflow.yunos.business.share.auth.AuthResult;

/**
 * Told how an authorisation with a platform ended.
 */
public interface AuthListener {
    void onAuthSucceeded(AuthResult result);

    void onAuthFailed(AuthResult result);
}
