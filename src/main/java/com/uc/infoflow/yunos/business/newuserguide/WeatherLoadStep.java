/*
 * Queued step of weight 100 that, when run, pushes the page's weatherData into its header again.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class WeatherLoadStep extends DelayedTask {
	final WeatherGuidePage owner;

	public WeatherLoadStep(WeatherGuidePage weatherGuidePage) {
		super(100);
		this.owner = weatherGuidePage;
	}

	public final void run() {
		super.run();
		this.owner.header.setWeather(this.owner.weatherData);
	}
}
