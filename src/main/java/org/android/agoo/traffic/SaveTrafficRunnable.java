/*
 * Persists the accumulated traffic total for today's date. It adds a count from Config and the
 * amount already stored in TrafficDatabase, then inserts or updates the data_count row. Finally it
 * clears the in-memory total, zeroes the Config count and resets the counter. It holds the same
 * lock as AddTrafficRunnable, so additions wait while a save runs.
 */
package org.android.agoo.traffic;

import android.database.sqlite.SQLiteDatabase;

import org.android.Config;
import org.android.agoo.util.DateUtil;
import org.android.agoo.util.Logger2;

final class SaveTrafficRunnable implements Runnable {
	final TrafficStats trafficStats;

	SaveTrafficRunnable(TrafficStats trafficStats) {
		this.trafficStats = trafficStats;
	}

	public final void run() {

		synchronized (trafficStats.trafficMap) {
			try {
				String today = DateUtil.formatDate(System.currentTimeMillis());
				// Unboxing throws if the map holds no "data" entry; the outer catch logs that and
				// skips the reset steps below.
				long saveTraffics = (Long) trafficStats.trafficMap.get("data");
				if (saveTraffics != 0) {

					Integer dataCount = Config.getData(trafficStats.context);

					Logger2.info("dataCount:" + dataCount);
					if (dataCount != 0) {
						// For example, a pending total of 500 with a Config count of 200 and 1000
						// already in the database writes 1700.
						saveTraffics = dataCount + saveTraffics;
					}
					long saveData = TrafficDatabase.getInstance(trafficStats.context).getTraffic(System.currentTimeMillis());
					if (saveData != 0) {
						saveTraffics = saveTraffics + saveData;
					}
					TrafficDatabase trafficDatabase = TrafficDatabase.getInstance(trafficStats.context);
					SQLiteDatabase database = null;
					try {
						Logger2.info("onTraffics size=" + saveTraffics);
						database = trafficDatabase.dbHelper.getWritableDatabase();
						if (database != null) {
							// 当天没有记录则插入，否则更新
							if (!trafficDatabase.hasDate(today)) {
								Logger2.info("onTraffics insert size=" + saveTraffics + ",date=" + today);
								database.execSQL("INSERT INTO data_count VALUES(?,?,?,date('now'))",
										new Object[] { "data", today, Long.valueOf(saveTraffics) });
							} else {
								Logger2.info("onTraffics update size=" + saveTraffics + ",date=" + today);
								database.execSQL("UPDATE data_count SET size=? WHERE count_time=?",
										new Object[] { Long.valueOf(saveTraffics), today });
							}
						}
					} catch (Throwable t) {
						Logger2.error("onTraffics error", t);
					} finally {
						if (database != null) {
							database.close();
						}
					}
				}
				Logger2.info("savetoDay:" + today + " saveTraffics=" + saveTraffics);
				trafficStats.trafficMap.clear();

				Config.setData(trafficStats.context, 0);

				trafficStats.count = 0;
			} catch (Throwable t) {
				Logger2.error("saveTraffics is error", t);
			}

		}

	}
}
