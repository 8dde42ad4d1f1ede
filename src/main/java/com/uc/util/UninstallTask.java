package com.uc.util;

import com.uc.base.util.temp.StatsRecorder;

/**
 * Records the uninstall page in the app's store, where the uninstall watcher reads it.
 */
public final class UninstallTask implements Runnable {
    private final UninstallWebsite website;

    public UninstallTask(UninstallWebsite website) {
        this.website = website;
    }

    @Override
    public final void run() {
        StatsRecorder.setStringValue("cd_uninstall_url", website.url);
    }
}
