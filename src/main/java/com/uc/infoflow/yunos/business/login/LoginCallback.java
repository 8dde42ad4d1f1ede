/*
 * Handles the result of a third-party login for the login AccountController. On success it reads
 * OPENID, TOKEN and NAME from the result map, dismisses the owner's loading helper and passes the
 * values to the account AccountController. On failure it either restarts authorization with a
 * fresh auth URL or shows a failure toast.
 */
package com.uc.infoflow.yunos.business.login;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.login3.LoginListener;
import com.uc.infoflow.yunos.business.login3.WeiboLogin;
import com.uc.infoflow.yunos.business.platform.auth.AuthErrorCodes;

import java.util.HashMap;

final class LoginCallback implements LoginListener {
    final AccountController owner;

    LoginCallback(AccountController owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoginSuccess(HashMap hashMap) {
        if (hashMap != null) {
            String openId = (String) hashMap.get("OPENID");
            String token = (String) hashMap.get("TOKEN");
            String name = (String) hashMap.get("NAME");
            owner.loadingHelper.dismiss();
            com.uc.infoflow.yunos.business.account.AccountController.getInstance();
            // NAME is parsed as an integer for the third argument; a missing NAME passes 0.
            com.uc.infoflow.yunos.business.account.AccountController.loginWithThirdPartyAccount(token, openId, name == null ? 0 : Integer.valueOf(name).intValue());
        } else {
            // A null success map is handled as a failure, which ends in the toast.
            onLoginFailure(null);
        }
    }

    @Override
    public final void onLoginFailure(HashMap hashMap) {
        // Only failures whose ACTION is LOGIN and that carry a NAME are inspected; all others go
        // straight to the toast.
        if (hashMap != null && hashMap.get("NAME") != null && hashMap.get("ACTION") != null && "LOGIN".equals(hashMap.get("ACTION"))) {
            String errorCode = (String) hashMap.get("NAME");
            String error = (String) hashMap.get("ERROR");
            // NAME holds the numeric error code here. A non-numeric value parses to 0 and falls
            // through to the toast.
            switch (StringUtils.parseInt(errorCode, 0)) {
                case 1002:
                    // This error asks for a fresh authorization page instead of a failure toast
                    if (StringUtils.isNotEmpty(error) && error.equals(String.valueOf(AuthErrorCodes.RELOGIN_CODE))) {
                        // The owner's current login item is reused with its URL replaced by the
                        // new auth URL and handed back to the owner, and no toast is shown.
                        LoginItem loginItem = AccountController.getLoginItem(owner);
                        WeiboLogin.getInstance();
                        loginItem.mUrl = WeiboLogin.getAuthUrl();
                        AccountController.handleLoginItem(owner, loginItem);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        ThemePackage theme = ThemeManager.getInstance().theme;
        AccountController.showToast(theme.getString(R.string.account_thirdparty_login_fail));
    }
}
