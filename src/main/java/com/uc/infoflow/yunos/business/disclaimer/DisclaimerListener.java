/*
 * Callbacks for the two disclaimer buttons; onCancelled carries the checkbox state.
 */
package com.uc.infoflow.yunos.business.disclaimer;

public interface DisclaimerListener {
	void onConfirmed();

	void onCancelled(boolean noMoreShow);
}
