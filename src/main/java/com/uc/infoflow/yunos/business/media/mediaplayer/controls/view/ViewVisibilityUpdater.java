/*
 * Applies binder results to the ad detail view by looking up the component id in the owner's
 * container and making it VISIBLE or GONE; unknown ids or a null flag are ignored.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.view.View;

import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;

final class ViewVisibilityUpdater implements EventCallback {
    final AdVideoDetailView owner;

    ViewVisibilityUpdater(AdVideoDetailView controller) {
        this.owner = controller;
    }

    @Override
    public final void onEventReceived(int componentId, Object flagObj) {
        VisibilityFlag flag = (VisibilityFlag) flagObj;
        View component = owner.container.findViewById(componentId);
        if(component != null && flag != null) {
            // While hasShare is false, a request to show the share button (id 17) is dropped,
            // leaving it as handleAction set it.
            if(!owner.hasShare && componentId == 17 && flag.isVisible()) {
                return;
            }
            component.setVisibility(flag.isVisible()? View.VISIBLE:View.GONE);
            // Each time the bottom bar (id 10) is shown, event 10007 also goes to the owner's
            // listener.
            if(componentId == 10 && flag.isVisible()) {
                owner.listener.handleEvent(10007, null, null);
            }
        }
    }
}
