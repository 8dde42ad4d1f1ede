/*
 * Starts the handler's state animation once changeState's 3000 ms delay for state 5 has elapsed.
 */
package com.uc.infoflow.yunos.channel.widget.video;

final class DelayedStartRunnable implements Runnable {
	final VideoImmerseHandler owner;

	DelayedStartRunnable(VideoImmerseHandler videoImmerseHandler) {
		owner = videoImmerseHandler;
	}

	@Override
	public final void run() {
		owner.animateToState();
	}
}
