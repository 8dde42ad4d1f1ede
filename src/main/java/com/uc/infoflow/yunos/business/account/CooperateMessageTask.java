/*
 * Runnable that writes one serialized config message to ConfigStore under its key;
 * AccountManager2.onMessage posts it, and init later reads that key back.
 */
package com.uc.infoflow.yunos.business.account;

import com.uc.config.ConfigStore;

final class CooperateMessageTask implements Runnable {
    final AccountManager2 owner;
    final String key;
    final byte[] data;

    CooperateMessageTask(AccountManager2 owner, String key, byte[] data) {
        this.owner = owner;
        this.key = key;
        this.data = data;
    }

    @Override
    public final void run() {
        ConfigStore.save(this.key, this.data);
    }
}
