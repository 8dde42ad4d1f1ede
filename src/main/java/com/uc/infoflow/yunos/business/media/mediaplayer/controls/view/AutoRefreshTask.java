/*
 * Refreshes the owning panel's clock and status icons, then reposts the panel's refresh task after
 * 60000 ms, removing any pending copy first so only one stays queued.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

final class AutoRefreshTask implements Runnable {
	final FullScreenPanel owner;

	AutoRefreshTask(FullScreenPanel paramFullScreen) {
		owner = paramFullScreen;
	}

	@Override
	public final void run() {
		owner.refreshTime();
		owner.handler.removeCallbacks(owner.refreshTask);
		owner.handler.postDelayed(owner.refreshTask, 60000L);
	}
}
