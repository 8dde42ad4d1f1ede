/*
 * Delivers framework messages to a VideoOverlay through a weak reference, so queued messages don't
 * keep the overlay alive.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.os.Message;

import com.uc.framework.MessageHandler;

import java.lang.ref.WeakReference;

final class WeakHandler extends MessageHandler {
	private WeakReference hostRef;

	@Override
	public final void handleMessage(Message message) {
		VideoOverlay videoOverlay = (VideoOverlay) hostRef.get();
		// Messages are dropped when they are null or once the overlay has been collected.
		if (message != null && videoOverlay != null)
			videoOverlay.handleMessage(message);
	}

	public WeakHandler(VideoOverlay videooverlay) {
		super(VideoOverlay.class.getName());
		hostRef = new WeakReference(videooverlay);
	}
}
