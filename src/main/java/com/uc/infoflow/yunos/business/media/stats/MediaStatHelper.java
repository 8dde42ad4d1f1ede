/*
 * Collects playback timing stats and sends them to StatClient on the infoflowdev channel.
 * onPlayStart counts plays and stamps the start time that reportBf2Time measures from once enough
 * plays are counted. reportTrueT1 sends the time since startTime with the Apollo version.
 * reportStats forwards a caller's string map as one event.
 */
package com.uc.infoflow.yunos.business.media.stats;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.infoflow.yunos.business.media.model.PlayerKernel;
import com.uc.infoflow.yunos.business.media.request.PlayerUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MediaStatHelper {

	private static int playCount = 0;
	private static long lastStartTime = 0;
	private static long startTime = 0;
	
	private static String bf2TimeKey = "bf2_time";
	private static String trueT1Key = "true_t1";
	private static String versionKey = "a_version";
	
	public static void reportTrueT1() {
		StatClient.commit("infoflowdev", 
				new EventBuilder().put("ev_ct", "pfmance")
										.put("ev_ac", "video_play")
										.put(versionKey, PlayerUtils.getApolloVersion(PlayerKernel.APOLLO))
										.put(trueT1Key, String.valueOf(System.currentTimeMillis() - startTime)).build());
		new StringBuilder("MediaStatHelper: ").append(trueT1Key).append(": ").append(String.valueOf(System.currentTimeMillis() - startTime));
	}
	
	public static void onPlayStart() {
		playCount++;
		lastStartTime = System.currentTimeMillis();
	}
	
	public static boolean reportBf2Time() {
		boolean reported = false;
		// Needs at least three counted plays and a stamped start. For example, playCount 3 reports
		// now minus lastStartTime, while playCount 2 returns false.
		if(playCount > 2 && lastStartTime > 0) { //需要播放超过2条视频才报 bf2_time
			StatClient.commit("infoflowdev", 
					new EventBuilder().put("ev_ct", "pfmance")
											.put("ev_ac", "video_play")
											.put(bf2TimeKey, String.valueOf(System.currentTimeMillis() - lastStartTime))
											.put(versionKey, PlayerUtils.getApolloVersion(PlayerKernel.APOLLO)).build());
			new StringBuilder("MediaStatHelper: ").append(bf2TimeKey).append(": ").append(String.valueOf(System.currentTimeMillis() - lastStartTime));
			reported = true;
		}
		return reported;
	}

	public static void clampPlayCount(int limit) {
		// Only lowers the count; a limit at or above the current count changes nothing.
		if(playCount > limit) playCount = limit;
	}
	
	public static void reset() {
		// Clamping to 0 zeroes any positive count; lastStartTime is kept.
		clampPlayCount(0);
		startTime = 0;
	}
	
	public static boolean reportStats(HashMap hmap) {
		boolean reported = false;
		if(hmap != null) {
			EventBuilder builder = new EventBuilder().put("ev_ct", "ct_video_core");
			Iterator iter = hmap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				// Keys and values must be Strings; any other type throws ClassCastException.
				builder.put((String)entry.getKey(), (String)entry.getValue());
				if(((String)entry.getKey()).equals("a_playnewt1")) {
					new StringBuilder("MediaStatHelper: ").append("a_playnewt1").append(": ").append((String)entry.getValue());
				}
			}
			// Committed even for an empty map, with only the ev_ct entry; only a null map returns
			// false.
			StatClient.commit("infoflowdev", builder);
			reported = true;
		}
		
		return reported;
	}
}
