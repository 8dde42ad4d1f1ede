package com.uc.infoflow.yunos.base;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.task.Task;

/**
 * Tells the splash controller that a splash is pending and has it prepare the splash's ad.
 * EnterHomeTask then waits for the splash to finish.
 */
public final class OpenSplashWindowTask extends Task {

	final BaseInitializer initializer;

	public OpenSplashWindowTask (BaseInitializer initializer) {
		super("OpenSplashWindow");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		EventCenter.getInstance().send(new Event(EventIds.SPLASH_PENDING));
		EventCenter.getInstance().send(new Event(EventIds.SPLASH_PREPARE));
	}
}
