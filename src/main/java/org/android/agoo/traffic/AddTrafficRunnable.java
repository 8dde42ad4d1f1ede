/*
 * Adds one traffic amount to the shared "data" total under the map's lock and bumps the record
 * counter. Once the counter reaches 10, it starts a separate SaveTrafficRunnable to persist and
 * reset the total.
 */
package org.android.agoo.traffic;

import org.android.agoo.util.Logger2;
import org.android.agoo.util.ThreadUtil;

final class AddTrafficRunnable implements Runnable {
	final TrafficStats trafficStats;
	final long traffic;

	AddTrafficRunnable(TrafficStats trafficStats, long traffic) {
		this.trafficStats = trafficStats;
		this.traffic = traffic;
	}

	public final void run() {

		synchronized (trafficStats.trafficMap) {

			Long data = 0L;

			if (trafficStats.trafficMap != null) {
				// An empty map seeds the total with this amount; otherwise the amount is added
				// only when the stored total is nonzero.
				if (trafficStats.trafficMap.size() > 0) {
					data = (Long) trafficStats.trafficMap.get("data");
					if (data.longValue() != 0) {
						trafficStats.trafficMap.put("data", data + traffic);
					}
				} else {
					trafficStats.trafficMap.put("data", traffic);
				}
				Logger2.info("addTrafficInfo count:" + trafficStats.count + ",dataCount=" + traffic + ",allData=" + trafficStats.trafficMap.get("data"));
				trafficStats.count++;
			}
		}
		// 累计 10 次后保存
		if (trafficStats.count >= 10) {

			ThreadUtil.execute(new SaveTrafficRunnable(trafficStats));

		}

	}

}
