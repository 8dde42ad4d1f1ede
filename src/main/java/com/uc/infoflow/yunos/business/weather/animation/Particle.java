/*
 * Holds one snowflake's random traits, drawn from its host SnowLayer's random: size 0.3 to 0.7,
 * speed 1.0 to 2.2, alpha 0.7 to 1.0, and swing 0.15 to 0.85.
 */
package com.uc.infoflow.yunos.business.weather.animation;

final class Particle {
	final SnowLayer host;
	public float size;// 雪花大小
	public float swing;// 摇摆范围
	public float verticalSpeed;// 垂直速度
	public float speed;
	public float alpha;

	public Particle(SnowLayer snowLayer) {
		host = snowLayer;
		randomize();
	}
	
	final void randomize() {
		size = host.random.nextFloat() * 0.4f + 0.3f;
		speed = host.random.nextFloat() * 1.2f + 1.0f;
		alpha = host.random.nextFloat() * 0.3f + 0.7f;
		// Vertical speed is always negative, between -1.7 and -0.2.
		verticalSpeed = -(host.random.nextFloat() * 1.5f + 0.2f);
		swing = 0.15f + host.random.nextFloat() * 0.7f;
	}
}
