/*
 * Per-plugin data set by registerPlugin: the Context at registration and the debug flag.
 */
package com.jalravia.plugin;

import android.content.Context;

public final class PluginState {

	Context mContext    = null;
	boolean debugEnabled = false;
	private boolean initialized = false;
}
