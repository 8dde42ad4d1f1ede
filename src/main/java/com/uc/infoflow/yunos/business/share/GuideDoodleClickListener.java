/*
 * Handles a tap on the guide's copy of the doodle button. It asks the window to remove its others
 * view, then passes the window's intent to the listener if one is set.
 */
package com.uc.infoflow.yunos.business.share;

import android.view.View;

final class GuideDoodleClickListener implements View.OnClickListener {
    final GuideTipsView guideView;

    GuideDoodleClickListener(GuideTipsView guideTipsView) {
        guideView = guideTipsView;
    }

    @Override
    public final void onClick(View view) {
        guideView.owner.removeOthersView(guideView.owner);
        if (guideView.owner.listener != null) {
            guideView.owner.listener.onShareIntent(guideView.owner.intent);
        }
    }
}
