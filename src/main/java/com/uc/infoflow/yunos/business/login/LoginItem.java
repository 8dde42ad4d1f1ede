/*
 * Plain holder for a login entry's name, URL, account type and icon, created empty or copied from
 * an AccountItem.
 */
package com.uc.infoflow.yunos.business.login;

import android.graphics.Bitmap;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.account.AccountItem;

public final class LoginItem {
    String mName;
    String mUrl;
    int accountType;
    Bitmap mIcon;

    public LoginItem() {
    }

    public LoginItem(AccountItem accountItem) {
        accountType = accountItem.accountType;
        mUrl = accountItem.mUrl;
        mName = accountItem.mName;
        // A missing icon is loaded from the theme by iconName and stored back on the AccountItem,
        // so later copies reuse it.
        if (accountItem.mIcon == null) {
            accountItem.mIcon = ThemeManager.getInstance().theme.getBitmap(accountItem.iconName);
        }
        mIcon = accountItem.mIcon;
    }
}
