/*
 * Countdown listener for EnterHomeTask. When the splash delay runs out, it sends SHOW_HOME with
 * the task's start type and clears the task's countdown.
 */
package com.uc.infoflow.yunos.base;

import com.uc.base.util.assistant.CountdownListener;
import com.uc.framework.WindowMessage;

final class HomeAdCallback implements CountdownListener {

	final EnterHomeTask home;

	HomeAdCallback (EnterHomeTask task) {
		this.home = task;
	}

	@Override
	public final void onFinish() {
		this.home.initializer.framework.dispatcher.sendMessage(WindowMessage.SHOW_HOME, this.home.startType, 0, this.home);
		this.home.countdown = null;
	}
}
