/*
 * Runnable that shows a stored message with a stored duration through ToastManager when run, so
 * the toast can be posted for later.
 */
package com.uc.infoflow.yunos.business.login;

import com.uc.framework.ui.widget.toast.ToastManager;

final class DelayedToast implements Runnable {
    final int duration;
    final String message;

    DelayedToast(String string, int i) {
        message = string;
        duration = i;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().showToast(message, duration);
    }
}
