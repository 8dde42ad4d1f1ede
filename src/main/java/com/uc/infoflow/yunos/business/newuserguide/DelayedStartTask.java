/*
 * Posted by WeatherGuidePage.startAnimation; it starts the queue without clearing a stopped state.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class DelayedStartTask implements Runnable {
	final WeatherGuidePage owner;

	DelayedStartTask(WeatherGuidePage weatherGuidePage) {
		this.owner = weatherGuidePage;
	}

	public final void run() {
		this.owner.mQueue.advance(false);
	}
}
