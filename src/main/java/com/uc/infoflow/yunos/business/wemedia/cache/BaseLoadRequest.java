/*
 * Event base for load notifications: message carries the id being loaded, code the reason, plus an
 * append flag and mode.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.wemedia.core.Event;

public abstract class BaseLoadRequest extends Event {

	public boolean append;

	public int mode;

	public BaseLoadRequest(String message, boolean append, int mode, int reason) {
		this.append = append;
		this.message = message;
		this.mode = mode;
		this.code = reason;
	}

}
