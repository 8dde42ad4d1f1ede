/*
 * Runnable that WebSettingsManager.applySettings posts to do one-time core setup and record the
 * outcome in that manager's coreInitDone flag.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import com.uc.infoflow.yunos.webcontent.adblock.AdBlockManager;

final class CoreInitTask implements Runnable {
    final WebSettingsManager settingsHolder;

    CoreInitTask(WebSettingsManager settingsManager) {
        settingsHolder = settingsManager;
    }

    @Override
    public final void run() {
        if (!settingsHolder.coreInitDone) {
            AdBlockManager.getInstance();
            WebViewFactory.getInstance();
            // On core type 2 the flag stays false. Otherwise it takes the result of
            // applyGlobalRules, so a false result lets later applySettings calls post the task
            // again.
            settingsHolder.coreInitDone = WebViewFactory.getCoreType() == 2 ? false : AdBlockManager.applyGlobalRules(null);
        }
    }
}
