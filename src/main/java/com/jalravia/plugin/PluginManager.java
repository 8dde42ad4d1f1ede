/*
 * Keeps the registered plugins and delivers foreground and background changes to them. The eagerly
 * built instance adds itself as a ForegroundListener on API 14 and up, so it hears events only
 * once LifecycleRegistrar.register has been called. onForeground and onBackground then call
 * dispatchEvent, which picks each plugin whose getEventIds include the id. registerPlugin and
 * dispatchEvent share the instance lock, so the plugin list does not change during a dispatch.
 */
package com.jalravia.plugin;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alibaba.mtl.log.b_2;
import com.alibaba.mtl.log.e.p;
import com.jalravia.lifecycle.ForegroundListener;
import com.jalravia.lifecycle.LifecycleRegistrar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class PluginManager implements ForegroundListener {

	private static PluginManager instance = new PluginManager();

	private HandlerThread handlerThread = null;
	private Handler       mHandler      = null;

	private List registeredPlugins = new LinkedList();
	private List pendingPlugins    = new ArrayList();

	private List builtinPlugins    = new DefaultPluginList(this);
	private List plugins           = new LinkedList();

	private PluginManager() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			LifecycleRegistrar.addListener(this);
		}
	}

	public static PluginManager getInstance() {
		return instance;
	}

	public synchronized void registerPlugin(Plugin plugin) {
		if (plugins.contains(plugin)) return;

		PluginState pluginState = new PluginState();
		pluginState.mContext = b_2.at().mContext;

		// debugEnabled stays false unless p.n() returns true.
		if (p.n()) {
			pluginState.debugEnabled = p.n();
		}

		plugin.state = pluginState;
		plugins.add(plugin);
		registeredPlugins.add(plugin);
	}

	/**
	 * Linear scan: a null array gives false and repeated ids make no difference; for example, 8 in
	 * {2, 8} gives true.
	 */
	private static boolean containsEvent(int eventId, int[] eventIds) {

		boolean contained = false;
		if (eventIds != null) {
			for (int id : eventIds) {
				if (id == eventId) contained = true;
			}
		}
		return contained;
	}

	//Passes the event to every plugin that asks for it: onForeground 8, onBackground 2
	private synchronized boolean dispatchEvent(int eventId) {

		// The plugin thread starts on the first dispatch, even when no plugin is registered.
		if (this.mHandler == null) {
			this.handlerThread = new HandlerThread("UT-PLUGIN-ASYNC");
			this.handlerThread.start();
			this.mHandler = new PluginHandler(this, this.handlerThread.getLooper());
		}

		boolean handled = false;
		if (this.plugins.size() > 0) {
			for (Plugin plugin : (List<Plugin>) this.plugins) {
				if (containsEvent(eventId, plugin.getEventIds())) {
					//Event 1 and registered plugins run here, the others on the plugin thread
					if ((eventId == 1) ||
							((registeredPlugins != null) && (registeredPlugins.contains(plugin)))) {
						// Inline calls run on the caller's thread while holding this lock and the
						// tracker's listenersLock, so onEvent must not register plugins. Since
						// registerPlugin adds every plugin to registeredPlugins as well, plugins
						// registered through it take this path.
						try {
							plugin.onEvent(eventId, null);
							// Set only when onEvent returns normally, whereas a queued message
							// counts as handled at once.
							handled = true;
						} catch (Throwable t) {}
					} else {
						PluginMessage pluginMessage = new PluginMessage((byte) 0);
						pluginMessage.eventId = eventId;
						pluginMessage.payload = null;
						pluginMessage.plugin = plugin;
						Message message = Message.obtain();
						message.what = 1;
						message.obj = pluginMessage;
						this.mHandler.sendMessage(message);
						handled = true;
					}
				}
			}
		} else {
			return false;
		}

		return handled;
	}

	@Override
	public final void onBackground() {
		dispatchEvent(2);
	}

	@Override
	public final void onForeground() {
		dispatchEvent(8);
	}

	@Override
	public final void onActivityPaused(Activity activity) {}

	@Override
	public final void onActivityResumed(Activity activity) {}
}
