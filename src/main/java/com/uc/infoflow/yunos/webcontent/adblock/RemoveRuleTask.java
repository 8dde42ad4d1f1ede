/*
 * Deletes the stored configuration entry for one rule name when run; AdBlockManager posts it when
 * a rule arrives with version "00000000".
 */
package com.uc.infoflow.yunos.webcontent.adblock;

import com.uc.config.ConfigStore;

final class RemoveRuleTask implements Runnable {
    final AdBlockManager owner;
    final String ruleName;

    RemoveRuleTask(AdBlockManager adBlockManager, String ruleName) {
        this.owner = adBlockManager;
        this.ruleName = ruleName;
    }

    @Override
    public final void run() {
        ConfigStore.remove(this.ruleName);
    }
}
