/*
 * Runnable that sets the owner's cover image to GONE, which removes it from layout and uncovers
 * the video view drawn beneath it.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.view.View;

final class HideCoverRunnable implements Runnable {
    final NewUserGuideVideoView owner;

    HideCoverRunnable(NewUserGuideVideoView newUserGuideVideoView) {
        this.owner = newUserGuideVideoView;
    }

    @Override
    public final void run() {
        owner.coverImage.setVisibility(View.GONE);
    }
}
