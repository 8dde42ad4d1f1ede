/*
 * Runs plugin events on the looper it is given, which PluginManager takes from its UT-PLUGIN-ASYNC
 * thread.
 */
package com.jalravia.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PluginHandler extends Handler {

	final PluginManager manager;

	PluginHandler(PluginManager plugin, Looper looper) {
		super(looper);
		this.manager = plugin;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			if ((message.obj instanceof PluginMessage)) {
				PluginMessage pluginMessage = (PluginMessage)message.obj;
				Plugin plugin = pluginMessage.plugin;
				int eventId = pluginMessage.eventId;
				Object payload = pluginMessage.payload;
				try {
					if (plugin != null) {
						// A PluginPayload is unwrapped so the plugin gets its payload field; any
						// other value is passed through as it is.
						if ((payload instanceof PluginPayload)) {
							plugin.onEvent(eventId, ((PluginPayload)payload).payload);
						} else {
							plugin.onEvent(eventId, payload);
						}
					}
				} catch (Throwable ignore) {
					// Throwables from onEvent are swallowed so that one plugin cannot stop the
					// handler thread.
					return;
				}
			}
		}
	}
}
