package com.uc.infoflow.yunos.channel.city;

/**
 * The command that action 35 runs on the home controller.
 */
interface CommandHandler {
	void execute();
}
