/*
 * Carries one event id, payload and target plugin from dispatchEvent to PluginHandler.
 */
package com.jalravia.plugin;

final class PluginMessage {

	int    eventId = 0;
	Object payload = null;
	Plugin plugin = null;

	private PluginMessage() {}

	PluginMessage(byte b) {

		this();
	}
}
