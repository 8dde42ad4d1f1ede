/*
 * Receives the values bound in TopBar.setupItems. For view 32 the value is a colour key string,
 * which is stored in TopBar.colorKey and used to recolour the playlist button.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.ColorResources;

final class TopBarEventListener implements EventCallback {
    final TopBar topBar;

    TopBarEventListener(TopBar bar)
    {
        this.topBar = bar;
    }

    @Override
    public void onEventReceived(int id, Object value)
    {
        // The cast runs before the switch, so every value passed in must be a String or null,
        // whatever its ID.
        String str = (String)value;
        switch (id) {
            case 32:{
            topBar.colorKey = str;
            this.topBar.playlistButton.setTextColor(ColorResources.getColor(topBar.colorKey));
            return;
            }
        }
    }
}
