package com.jalravia.plugin;

import java.util.ArrayList;

//Class names of the built-in plugins
final class DefaultPluginList extends ArrayList {

	final PluginManager manager;

	/**
	 * Holds class names as strings, not Plugin objects, and is filled at construction.
	 */
	DefaultPluginList(PluginManager plugin) {
		this.manager = plugin;
		add("com.ut.mini.perf.UTPerfPlugin");
	}
}
