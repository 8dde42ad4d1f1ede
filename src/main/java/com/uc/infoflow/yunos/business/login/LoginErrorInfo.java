/*
 * Account info subclass holding an optional bitmap, plus a static lookup that turns a login error
 * code into a message from the current theme's strings.
 */
package com.uc.infoflow.yunos.business.login;

import android.graphics.Bitmap;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.account.AccountInfo;

public final class LoginErrorInfo extends AccountInfo {
    /**
     * Neither constructor here sets it, so it starts out null.
     */
    Bitmap bitmap;

    public LoginErrorInfo() {
    }

    /**
     * Copies the base fields through the AccountInfo copy constructor; bitmap is not copied.
     */
    public LoginErrorInfo(AccountInfo accountInfo) {
        super(accountInfo);
    }

    /**
     * Each listed code maps to one themed string. The theme is read on every call, so the text
     * follows the theme that is current at lookup time.
     */
    public static String getErrorMessage(int i) {
        ThemePackage theme = ThemeManager.getInstance().theme;
        switch (i) {
            case 1001:
                return theme.getString(R.string.ucaccount_window_login_errormsg_empty_uid);
            case 1002:
                return theme.getString(R.string.ucaccount_window_login_errormsg_empty_uidpw);
            case 1003:
                return theme.getString(R.string.ucaccount_window_login_errormsg_empty_pw);
            case 1008:
                return theme.getString(R.string.ucaccount_window_login_errormsg_change_pw);
            case 40022:
                return theme.getString(R.string.ucaccount_window_login_errormsg_non_client_id);
            case 40098:
                // 40098 shares its text with the default case but does not get the code appended.
                return theme.getString(R.string.ucaccount_window_login_errormsg_unknow);
            case 40099:
                return theme.getString(R.string.ucaccount_window_login_errormsg_misconnect);
            case 50001:
                return theme.getString(R.string.account_mobile_user_iput_error);
            case 50065:
                return theme.getString(R.string.ucaccount_window_login_errormsg_notmatch_uidpw);
            case 50068:
                return theme.getString(R.string.ucaccount_window_login_errormsg_overstack_day);
            case 50069:
                return theme.getString(R.string.ucaccount_window_login_errormsg_overstack_month);
            case 50072:
                return theme.getString(R.string.ucaccount_window_login_errormsg_user_not_exist);
            case 52002:
                return theme.getString(R.string.account_mobile_user_forbidden_error);
            case 53000:
                return theme.getString(R.string.account_mobile_register_verify_code_error);
            case 100000001:
                return theme.getString(R.string.ucaccount_window_login_errormsg_internal_error);
            case 100000002:
                return theme.getString(R.string.ucaccount_window_login_errormsg_decode_error);
            case 100000003:
                return theme.getString(R.string.ucaccount_window_login_errormsg_m10_error);
            case 100000004:
                return theme.getString(R.string.ucaccount_window_login_errormsg_request_time_out);
            case 100000005:
                return theme.getString(R.string.ucaccount_window_login_errormsg_network_error);
            default:
                // Unknown codes reuse the unknown-error text and append the number with no
                // separator, so code 12345 yields that text followed by "code = 12345".
                return theme.getString(R.string.ucaccount_window_login_errormsg_unknow) + "code = " + i;
        }
    }
}
