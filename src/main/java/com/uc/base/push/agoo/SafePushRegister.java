/*
 * Wraps a UcwebPushRegister so that callers can use push registration without any failure reaching
 * them. The delegate is built once in the constructor. If that construction throws, the delegate
 * stays null and every method quietly does nothing. Otherwise each method forwards its arguments
 * unchanged and swallows any Throwable the delegate raises, so callers get no signal of success or
 * failure from these calls.
 */
package com.uc.base.push.agoo;

import android.content.Context;

public final class SafePushRegister implements PushRegister {
	private PushRegister delegate;

	/**
	 * Package-private entry used by PushRegisterHolder. The byte argument is ignored and only
	 * selects this overload over the private constructor.
	 */
	SafePushRegister(byte unused) {
		this();
	}

	private SafePushRegister() {
		// Catching Throwable also covers Errors, such as a class that fails to load, not only
		// exceptions.
		try {
			this.delegate = new UcwebPushRegister();
		} catch (Throwable th) {
			this.delegate = null;
		}
	}

	@Override
	public final void register(Context context, String appKey, String appSecret, String appVersion) {
		// Null here means construction failed, and the call is dropped.
		if (delegate != null) {
			try { delegate.register(context, appKey, appSecret, appVersion);} catch (Throwable ignored) {}
		}
	}

	@Override
	public final void unregister(Context context) {
		if (delegate != null) {
			try { delegate.unregister(context);} catch (Throwable ignored) {}
		}
	}

	@Override
	public final void setAlias(Context context, String alias) {
		if (delegate != null) {
			try { delegate.setAlias(context, alias);} catch (Throwable ignored) {}
		}
	}

	@Override
	public final void setTags(Context context, String tags) {
		if (delegate != null) {
			try { delegate.setTags(context, tags);} catch (Throwable ignored) {}
		}
	}

	@Override
	public final void clickMessage(Context context, String msgId, String taskId) {
		if (delegate != null) {
			try { delegate.clickMessage(context, msgId, taskId);} catch (Throwable ignored) {}
		}
	}

	@Override
	public final void dismissMessage(Context context, String msgId, String taskId) {
		if (delegate != null) {
			try { delegate.dismissMessage(context, msgId, taskId);} catch (Throwable ignored) {}
		}
	}

	@Override
	public final void setMiPushEnabled(Context context, boolean enable) {
		if (delegate != null) {
			try { delegate.setMiPushEnabled(context, enable);} catch (Throwable ignored) {}
		}
	}

	@Override
	public final void reportMiPushIdResult(Context context, boolean success) {
		if (delegate != null) {
			try { delegate.reportMiPushIdResult(context, success);} catch (Throwable ignored) {}
		}
	}

	@Override
	public final void sendOtherChannel(Context context, String pushToken) {
		if (delegate != null) {
			try { delegate.sendOtherChannel(context, pushToken);} catch (Throwable ignored) {}
		}
	}

	@Override
	public final void sendOtherMessage(Context context, String messageBody) {
		if (delegate != null) {
			try { delegate.sendOtherMessage(context, messageBody);} catch (Throwable ignored) {}
		}
	}
}
