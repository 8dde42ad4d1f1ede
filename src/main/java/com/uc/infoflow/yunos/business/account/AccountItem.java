package com.uc.infoflow.yunos.business.account;

import android.graphics.Bitmap;

/**
 * A way to sign in that the login window offers: its name, kind, the page it opens and its icon
 * (by theme name, loaded once).
 */
public final class AccountItem {
    public String mName;
    public int accountType;
    public String mUrl;
    public String iconName;
    public Bitmap mIcon;
}
