/*
 * Called by VerifyCodeView when its first digit is typed and when a fourth digit completes the
 * code.
 */
package com.uc.infoflow.yunos.business.login2;

public interface VerifyCodeListener {
    void onInputCompleted();

    void onInputStarted();
}
