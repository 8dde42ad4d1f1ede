package com.uc.infoflow.yunos.business.login;

/**
 * Hears of the account's states (AccountController.dispatchStatus): the status (101 done, 102
 * failed, 103 logged out...), the operation and the code. Listeners know the call under several
 * names; each hands on to the next, so a listener overrides whichever it knows.
 */
public interface NicknameCallback {
    default void onStatus(int status, int event, int msg) {
        onAccountEvent(status, event, msg);
    }

    default void onAccountEvent(int status, int event, int msg) {
        onStatusChanged(status, event, msg);
    }

    default void onStatusChanged(int status, int event, int msg) {
    }
}
