/*
 * getEventIds lists the ids that onEvent receives; PluginManager.registerPlugin fills in state.
 */
package com.jalravia.plugin;

public abstract class Plugin {

	PluginState state = null;

	public abstract int[] getEventIds();

	public abstract void onEvent(int eventID, Object payload);
}
