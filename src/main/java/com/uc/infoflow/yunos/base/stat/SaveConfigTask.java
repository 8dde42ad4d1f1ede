package com.uc.infoflow.yunos.base.stat;

import com.uc.config.ConfigStore;

final class SaveConfigTask implements Runnable {
    final byte[] configData;
    final String configKey;
    final OtherAppScanManager owner;

    SaveConfigTask(OtherAppScanManager otherAppScanManager, String str, byte[] bArr) {
        this.owner = otherAppScanManager;
        this.configKey = str;
        this.configData = bArr;
    }

    @Override
    public final void run() {
        ConfigStore.save(this.configKey, this.configData);
    }
}
