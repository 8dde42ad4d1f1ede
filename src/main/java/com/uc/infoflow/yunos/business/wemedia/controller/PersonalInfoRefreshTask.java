/*
 * Finishes reopening a cached profile window after a main-looper post. When run, it sets the open
 * animation only if pageIndex is positive. It then passes the window, content id and auto-load
 * flag to the owner's attachWindow, which pushes the window and subscribes it to the data
 * managers.
 */
package com.uc.infoflow.yunos.business.wemedia.controller;

import com.uc.infoflow.yunos.business.profile.view.WeMediaProfileWindow;

final class PersonalInfoRefreshTask implements Runnable {
    final WeMediaPersonalInfoController owner;
    final int pageIndex;
    final WeMediaProfileWindow window;
    final String contentId;
    final boolean autoLoad;

    PersonalInfoRefreshTask(WeMediaPersonalInfoController owner,
                            int pageIndex, WeMediaProfileWindow window, String contentId, boolean autoLoad) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.window = window;
        this.contentId = contentId;
        this.autoLoad = autoLoad;
    }

    @Override
    public final void run() {
        if (pageIndex > 0) {
            window.setAnimationType(pageIndex);
        }
        owner.attachWindow(window, contentId, autoLoad);
    }
}
