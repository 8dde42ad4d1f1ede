/*
 * Handles taps on the guide's confirm button by passing action 341, with null arguments, to the
 * overlay's ActionListener, which must be non-null.
 */
package com.uc.infoflow.yunos.business.wemedia.widgets;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    final GuideOverlay owner;

    GuideClickListener(GuideOverlay guideOverlay) {
        owner = guideOverlay;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.handleAction(341, null, null);
    }
}
