/*
 * Collects traffic amounts per instance: each nonzero amount goes to an AddTrafficRunnable on a
 * new thread, which updates the shared map and counter and triggers saving.
 */
package org.android.agoo.traffic;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.util.ThreadUtil;

public final class TrafficStats {

	/**
	 * 累计流量，键为 "data"
	 */
	Map trafficMap = new HashMap();

	/**
	 * 上次保存后累计的记录次数
	 */
	int count = 0;
	Context context;

	public TrafficStats(Context context) {
		this.context = context;
	}

	/**
	 * 记录流量信息
	 */
	public final void addTraffic(long traffic) {
		if (traffic != 0) {
			ThreadUtil.execute(new AddTrafficRunnable(this, traffic));
		}

	}

}
