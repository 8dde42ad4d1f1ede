/*
 * Creates the single shared EventFactory on first call; synchronizing getInstance keeps two
 * threads from both building one.
 */
package com.jalravia.event;

public final class EventFactory {

	private static EventFactory instance = null;

	public synchronized static EventFactory getInstance() {
		if (instance == null) {
			instance = new EventFactory();
		}
		return instance;
	}
}
