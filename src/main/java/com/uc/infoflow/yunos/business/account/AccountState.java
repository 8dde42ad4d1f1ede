/*
 * Mutable login type and tip text that AccountManager2 resets after a login and sets on nickname
 * updates.
 */
package com.uc.infoflow.yunos.business.account;

public final class AccountState {
    public int loginType;
    public String loginTip;
    final AccountManager2 owner;

    private AccountState(AccountManager2 owner) {
        this.owner = owner;
    }

    AccountState(AccountManager2 owner, byte unused) {
        this(owner);
    }
}
