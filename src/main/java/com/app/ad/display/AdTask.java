/*
 * Base for work done against the ad service: subclasses implement deliver, and the constructor
 * gives each task an id that serves as its key in the pending queue.
 */
package com.app.ad.display;

import android.content.Context;

import com.app.ad.aidl.IAdService;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 绑定广告服务后执行的任务
 * 
 */
public abstract class AdTask {

	private static final AtomicLong LAST_ID = new AtomicLong();

	private final int version = 1;
	private volatile int status = 0;
	long id;
	protected Context context;

	public AdTask(Context context) {
		this.context = context;
		final Random random = new Random();
		final long c_time = System.currentTimeMillis();
		final long candidate = c_time + random.nextInt(1000);
		long prev;
		// Compare-and-set keeps ids strictly increasing across threads; for example, two tasks
		// with candidate 5000 get 5000 and 5001.
		do {
			prev = LAST_ID.get();
			id = Math.max(candidate, prev + 1);
		} while (!LAST_ID.compareAndSet(prev, id));
	}

	public abstract void deliver(IAdService gdService);

	public final void release() {
		this.context = null;
	}

}
