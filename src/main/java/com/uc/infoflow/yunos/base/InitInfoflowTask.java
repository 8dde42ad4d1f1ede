package com.uc.infoflow.yunos.base;

import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.task.Task;

/**
 * Asks the feed's controller to load the channels. The message goes through the shared
 * dispatcher, which the base env also uses, so this task may run before the env exists; the
 * message is handled once the controllers are registered.
 */
public final class InitInfoflowTask extends Task {

	final BaseInitializer initializer;

	public InitInfoflowTask (BaseInitializer initializer) {
		super("InitInfoflow");
		this.initializer = initializer;
	}

	@Override
	public final void run () {
		MessageDispatcher.getInstance().sendMessage(MessageIds.INIT_CHANNELS);
	}
}
