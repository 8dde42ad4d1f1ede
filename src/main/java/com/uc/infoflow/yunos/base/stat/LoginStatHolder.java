/*
 * Keeps one LoginStat, created when this class initializes, and hands it out.
 */
package com.uc.infoflow.yunos.base.stat;

public final class LoginStatHolder {
    private static final LoginStat loginStat = new LoginStat();
    public static LoginStat getLoginStat() {
      return loginStat;
    }
}
