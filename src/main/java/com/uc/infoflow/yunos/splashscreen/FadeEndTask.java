/*
 * Notifies the splash listener's onFinish, then resets mPaint to full opacity. The reset is needed
 * because the fade leaves alpha low.
 */
package com.uc.infoflow.yunos.splashscreen;

import com.uc.base.util.assistant.ResultRunnable;

final class FadeEndTask extends ResultRunnable {

    final FadeEndListener listener;

    FadeEndTask(FadeEndListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.splashView.listener != null) {
            listener.splashView.listener.onFinish();
        }
        // The reset runs even when no listener is set.
        listener.splashView.mPaint.setAlpha(255);
    }
}
