/*
 * Load event for one user's message list; the three-argument constructor uses mode 0.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

public final class UserLoadRequest extends BaseLoadRequest {

	public UserLoadRequest(String userId, boolean append, int reason) {
		this(userId, append, 0, reason);
	}

	public UserLoadRequest(String userId, boolean append, int code,
			int reason) {
		super(userId, append, code, reason);
	}

}
