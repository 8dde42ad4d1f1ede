/*
 * Eagerly built shared holder of session values; enabled and config are read and written under the
 * instance lock, while channel and appVersion are plain public fields.
 */
package com.jalravia.session;

import com.jalravia.analytics.config.SessionConfig;

public final class SessionState {

	private static SessionState instance = new SessionState();

	private String appKey     = null;
	public String  channel    = null;
	public String  appVersion = null;

	private SessionConfig config  = null;
	private boolean       enabled = false;

	synchronized public boolean isEnabled() {
		return enabled;
	}

	synchronized public void setConfig(SessionConfig sessionConfig) {
		config = sessionConfig;
	}

	public static SessionState getInstance() {
		return instance;
	}
}
