/*
 * Runs on scheduler queue 2 after a successful avatar write and tells listeners through
 * notifyAccountChanged.
 */
package com.uc.infoflow.yunos.business.account;

final class AvatarSaveCallback
implements Runnable {
    final AvatarSaveTask task;

    AvatarSaveCallback(AvatarSaveTask avatarSaveTask) {
        task = avatarSaveTask;
    }

    @Override
    public final void run() {
        AccountController.getInstance().notifyAccountChanged();
    }
}
