package com.uc.infoflow.yunos.business.wemedia.follow;

import com.uc.settings.SettingFlags;

/**
 * Marks every followed account as followed in the state store once, after the first follow.
 */
final class FollowSyncTask implements Runnable {
    final FollowController controller;

    FollowSyncTask(FollowController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.onData(null);
        SettingFlags.setBoolean("186009ADE60FBBEB19BAD03C2CE9FD56", true);
    }
}
