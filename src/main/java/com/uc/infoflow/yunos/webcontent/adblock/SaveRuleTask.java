/*
 * Writes one rule's serialized bytes to ConfigStore under its name when run; AdBlockManager posts
 * it for updates whose saveFlag is 1.
 */
package com.uc.infoflow.yunos.webcontent.adblock;

import com.uc.config.ConfigStore;

final class SaveRuleTask implements Runnable {
    final AdBlockManager owner;
    final String ruleName;
    final byte[] ruleBytes;

    SaveRuleTask(AdBlockManager adBlockManager, String ruleName, byte[] ruleBytes) {
        this.owner = adBlockManager;
        this.ruleName = ruleName;
        this.ruleBytes = ruleBytes;
    }

    @Override
    public final void run() {
        ConfigStore.save(this.ruleName, this.ruleBytes);
    }
}
