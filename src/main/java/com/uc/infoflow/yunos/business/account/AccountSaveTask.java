/*
 * Runnable that opens the account's avatar url and hands the stream to the account manager's
 * saveAvatar. Any failure, including a null or malformed url, is only logged.
 */
package com.uc.infoflow.yunos.business.account;

import com.uc.base.util.assistant.AssertHelper;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an account's avatar and has the account manager keep it.
 */
final class AccountSaveTask implements Runnable {
    final AccountNetwork network;
    final AccountInfo account;

    AccountSaveTask(AccountNetwork network, AccountInfo account) {
        this.network = network;
        this.account = account;
    }

    @Override
    public final void run() {
        try {
            // Opens a network connection and blocks, so run() belongs off the main thread.
            InputStream in = new URL(account.avatarUrl).openStream();
            network.accountManager.saveAvatar(in, account);
        } catch (Exception e) {
            AssertHelper.logException();
        }
    }
}
