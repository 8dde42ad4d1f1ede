/*
 * Creates the framework Environment for the activity and stores it on the shared initializer,
 * where later tasks find its dispatcher and layer controller.
 */
package com.uc.infoflow.yunos.base;

import com.uc.framework.core.Environment;
import com.uc.framework.WindowMessage;
import com.uc.framework.task.Task;

final class InitBaseEnvTask extends Task {

	final BaseInitializer initializer;

	public InitBaseEnvTask (BaseInitializer initializer) {
		super("InitBaseEnv");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		// This must happen before any task that uses framework. createInitGroup orders the
		// controller, disclaimer and business tasks after this one.
		this.initializer.framework = new Environment(this.initializer.mActivity);
		this.initializer.framework.dispatcher.sendDelayed(WindowMessage.INIT_DELAY, 0L);
		this.initializer.framework.layerController.setLayer(1);
	}
}
