package com.uc.infoflow.yunos.base;

/**
 * Given with INIT_CHANNELS, takes over the feed's exit action until the home starts.
 */
public interface ExitHandler {
	void handleExit ();
}
