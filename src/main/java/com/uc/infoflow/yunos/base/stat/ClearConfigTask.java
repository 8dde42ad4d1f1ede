/*
 * A Runnable that deletes the stored config entry for its key; OtherAppScanManager posts it when a
 * config arrives with version "00000000".
 */
package com.uc.infoflow.yunos.base.stat;

import com.uc.config.ConfigStore;

final class ClearConfigTask implements Runnable {
    final String configKey;
    final OtherAppScanManager owner;

    ClearConfigTask(OtherAppScanManager otherAppScanManager, String configKey) {
        this.owner = otherAppScanManager;
        this.configKey = configKey;
    }

    @Override
    public final void run() {
        ConfigStore.delete(this.configKey);
    }
}
