/*
 * Callback that BottomBar.setupItems gives its EventBinder; it receives the bound view ID and
 * value and ignores both.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;

final class BottomBarEventListener implements EventCallback {
    final BottomBar bottomBar;

    BottomBarEventListener(BottomBar bottomBar)
    {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onEventReceived(int i, Object object)
    {
    }
}
