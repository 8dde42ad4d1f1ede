/*
 * Runnable that PressFeedbackImageView posts on touch up or cancel to restore its alpha to fully
 * opaque 255.
 */
package com.uc.infoflow.yunos.business.search;

final class AlphaResetTask implements Runnable {
    final /* synthetic */ PressFeedbackImageView view;

    AlphaResetTask(PressFeedbackImageView pressFeedbackImageView) {
        this.view = pressFeedbackImageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setAlpha(255);
    }
}
