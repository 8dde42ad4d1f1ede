/*
 * A Runnable that writes its config bytes to ConfigStore under its key; OtherAppScanManager posts
 * it for messages with save flag 1.
 */
package com.uc.infoflow.yunos.base.stat;

import com.uc.config.ConfigStore;

final class SaveConfigTask implements Runnable {
    final byte[] configData;
    final String configKey;
    final OtherAppScanManager owner;

    SaveConfigTask(OtherAppScanManager otherAppScanManager, String configKey, byte[] configData) {
        this.owner = otherAppScanManager;
        this.configKey = configKey;
        this.configData = configData;
    }

    @Override
    public final void run() {
        ConfigStore.save(this.configKey, this.configData);
    }
}
