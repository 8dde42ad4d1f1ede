package com.uc.infoflow.yunos.business.account;

import com.uc.config.model.ConfigItem;

/**
 * A gateway host of a cooperating account service, from the op_cooperate_acnt_gw config.
 */
final class CooperateAccount {
    final String host;

    CooperateAccount(ConfigItem item) {
        host = item.getHost();
    }
}
