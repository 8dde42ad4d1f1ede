/*
 * Maps keys to PreloadEntry records and hands out a preloaded player only once that entry has
 * reached FINISH. The PreloadListener created with the cache writes into the same map when player
 * callbacks arrive.
 */
package com.uc.infoflow.yunos.business.media.preload;

import com.uc.infoflow.yunos.business.media.mediaplayer.ItemListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;

import java.util.concurrent.ConcurrentHashMap;

public class PreloadCache {

    private static final String TAG = PreloadCache.class.getName();

    /**
     * Multiplier that turns PreloadEntry.cacheDuration into milliseconds; at 1000, a duration of
     * 30 gives 30000 ms.
     */
    public static long timeUnitMillis = 1000L;

    public ConcurrentHashMap entriesByUrl;

    public ItemListener listener;

    public PreloadCache() {
        this.entriesByUrl = new ConcurrentHashMap();
        // The listener gets this cache, so its callbacks update the same entriesByUrl map that
        // getPreloadedPlayer reads.
        this.listener = new PreloadListener(this);
    }

    // Returns the player only once its preload has finished
    public final PlaybackInfo getPreloadedPlayer(String url) {
        PlaybackInfo player = null;
        do {
            if (url == null) {
                break;
            }
            PreloadEntry entry = (PreloadEntry) this.entriesByUrl.get(url);
            if (entry == null) {
                break;
            }
            // INIT and PRELOADING entries give null. An entry reset by onItemChanged also gives
            // null, because its player is null.
            if (!PreloadState.FINISH.equals(entry.state)) {
                break;
            }
            player = entry.player;
        } while (false);

        return player;
    }
}
