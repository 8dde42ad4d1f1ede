/*
 * Wraps a DisclaimerListener so each confirm or cancel is forwarded to it, if it is non-null, and
 * then cancels the given dialog.
 */
package com.uc.infoflow.yunos.business.disclaimer;

import com.uc.framework.ui.widget.dialog.DialogContentBuilder;

public final class CancelOnActionListener implements DisclaimerListener {
	final DisclaimerListener wrappedListener;
	final DialogContentBuilder dialog;

	public CancelOnActionListener(DisclaimerListener listener, DialogContentBuilder dialog) {
		this.wrappedListener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirmed() {
		if (wrappedListener != null) {
			wrappedListener.onConfirmed();
		}
		// Cancelling comes after forwarding, so the wrapped listener runs while the dialog is
		// still open; a null dialog throws here.
		dialog.cancel();
	}

	@Override
	public final void onCancelled(boolean noMoreShow) {
		if (wrappedListener != null) {
			wrappedListener.onCancelled(noMoreShow);
		}
		dialog.cancel();
	}
}
