/*
 * Toggles the soft keyboard for a VerifyCodeView's window with the same call as
 * ShowSoftInputRunnable; with hide flag 1, only an implicitly shown keyboard is hidden.
 */
package com.uc.infoflow.yunos.business.login2;

import android.view.inputmethod.InputMethodManager;

final class ToggleSoftInputRunnable implements Runnable {
    final VerifyCodeView verifyView;

    ToggleSoftInputRunnable(VerifyCodeView view) {
        this.verifyView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((InputMethodManager) this.verifyView.getContext().getSystemService("input_method")).toggleSoftInput(0, 1);
    }
}
