/*
 * Reacts to the user's answer in the disclaimer dialog built by DisclaimerTask. Confirming
 * finishes that task, and cancelling sends a window message.
 */
package com.uc.infoflow.yunos.base;

import com.uc.framework.WindowMessage;
import com.uc.infoflow.yunos.base.stat.report.StatReporter;
import com.uc.settings.SettingFlags;

final class DisclaimerListener implements com.uc.infoflow.yunos.business.disclaimer.DisclaimerListener {

	final DisclaimerTask task;

	DisclaimerListener (DisclaimerTask task) {
		this.task = task;
	}

	@Override
	public final void onConfirmed () {
		// Stores a persistent setting flag, then moves the task into state 2, the same state that
		// DisclaimerTask.run sets.
		SettingFlags.setBoolean("026AE6295AE3119D2B5852B2BF6039AE", true);
		this.task.changeState(2);
		StatReporter.reportActiveCheck("disclaimer_confirm");
	}

	@Override
	public final void onCancelled (boolean isByClickAction) {
		// Cancelling leaves the task unfinished. The dispatcher is non-null here because the
		// disclaimer task is ordered after the base env task.
		this.task.initializer.framework.dispatcher.sendDelayed(
				WindowMessage.DISCLAIMER_CANCEL, 0L);
	}
}
