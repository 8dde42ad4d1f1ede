/*
 * Flips the verify-code cursor flag and redraws; VerifyCodeView.onDraw reposts it every 800 ms,
 * which makes the cursor blink.
 */
package com.uc.infoflow.yunos.business.login2;

final class CursorBlinkRunnable implements Runnable {
    final VerifyCodeView verifyView;

    CursorBlinkRunnable(VerifyCodeView view) {
        this.verifyView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.verifyView.cursorVisible = !this.verifyView.cursorVisible;
        this.verifyView.invalidate();
    }
}
