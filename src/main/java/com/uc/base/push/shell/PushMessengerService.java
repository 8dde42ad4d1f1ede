/*
 * Binder-side IPushMessenger implementation. Every instance shares one static PushHandlerManager,
 * created lazily under a lock, and makes itself the dispatcher's listener, so the last constructed
 * instance receives the callbacks. sendMessage and the static dispatch enqueue messages with no
 * delay. The dispatcher thread then calls onPushMessage, which passes each message on to the
 * remote IPushCallback clients.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.uc.base.push.client.IPushCallback;
import com.uc.base.push.client.IPushMessenger.Stub;
import com.uc.base.push.client.PushLogcat;
import com.uc.base.push.client.PushMessage;

/** 非单例,各实例共用同一个PushHandlerManager */
 public final class PushMessengerService extends Stub implements PushMessageListener {
	static PushHandlerManager handlerManager;
    private static Object lock = new Object();

	Context context;
	final RemoteCallbackList callbacks;

	public PushMessengerService() {
		synchronized (lock) {
			if (handlerManager == null) {
				handlerManager = new PushHandlerManager();
			}
		}
		handlerManager.messageDispatcher.listener = this;
		callbacks = new RemoteCallbackList<IPushCallback>();
	}

	/**
	 * Needs an instance to be constructed first, because only the constructor creates
	 * handlerManager.
	 */
	static void dispatch(PushMessage message) {
		handlerManager.messageDispatcher.dispatchPMessageDelayed(message, 0);
	}

	// PushMessageListener callback
	@Override
	public final boolean onPushMessage(PushMessage message) {
		PushLogcat.d("分发事件消息:" + message);
		// beginBroadcast returns how many callbacks are registered and must be matched by the
		// finishBroadcast below. A RemoteException from one client is ignored so the remaining
		// clients still get the message.
		int N = callbacks.beginBroadcast();
		for (int i = 0; i < N; ++i) {
			try {
				((IPushCallback) callbacks.getBroadcastItem(i))
						.onMessage(message);
			} catch (RemoteException e) {
			}
		}
		callbacks.finishBroadcast();
		return false;
	}

	// clientInterface method
	@Override
	public final void registerCallback(IPushCallback callback) {
		if (callback != null) {
			callbacks.register(callback);
		}
	}

	@Override
	public final void unregisterCallback(IPushCallback callback) {
		if (callback != null) {
			callbacks.unregister(callback);
		}
	}

	@Override
	public final void sendMessage(PushMessage message) {
		handlerManager.messageDispatcher.dispatchPMessageDelayed(message, 0);
	}

	@Override
	public final String getParam(String param) {
		if (context == null) {
			return null;
		}
		return PushPrefs.getValue(context, param);
	}
}
