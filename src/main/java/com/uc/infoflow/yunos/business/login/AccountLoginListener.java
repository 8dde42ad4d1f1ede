/*
 * Callbacks for one login attempt: success, failure with an int and a string, or cancel.
 */
package com.uc.infoflow.yunos.business.login;

public interface AccountLoginListener {
    void onLoginSucceeded(String str, String str2);

    void onLoginFailed(int i, String str);

    void onCancel();
}
