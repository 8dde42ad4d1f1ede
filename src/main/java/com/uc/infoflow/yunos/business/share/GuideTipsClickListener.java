/*
 * Handles a tap anywhere else on the guide overlay. It only asks the window to remove its others
 * view, so no share intent is sent.
 */
package com.uc.infoflow.yunos.business.share;

import android.view.View;

final class GuideTipsClickListener implements View.OnClickListener {
    final GuideTipsView guideView;
    final SharePlatformWindow owner;

    GuideTipsClickListener(GuideTipsView guideTipsView, SharePlatformWindow platformWindow) {
        guideView = guideTipsView;
        owner = platformWindow;
    }

    @Override
    public final void onClick(View view) {
        guideView.owner.removeOthersView(guideView.owner);
    }
}
