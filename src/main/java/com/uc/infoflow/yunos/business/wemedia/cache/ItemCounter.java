/*
 * Event carrying a message string and a reason code, with no fields of its own.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.wemedia.core.Event;

public final class ItemCounter extends Event {
	public ItemCounter(String message, int reason) {
		this.message = message;
		this.code = reason;
	}
}
