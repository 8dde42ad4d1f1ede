/*
 * Receives player callbacks and updates the PreloadEntry for the matching videoId in the shared
 * cache map. A finished mode change stores the player and expiry and marks the entry FINISH, while
 * an item change clears it. Entries are never added here, so only keys already present are
 * affected.
 */
package com.uc.infoflow.yunos.business.media.preload;

import android.os.SystemClock;

import com.uc.infoflow.yunos.business.media.mediaplayer.ItemListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaySpec;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;

final class PreloadListener implements ItemListener {

    final PreloadCache cache;

    PreloadListener(PreloadCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onItemModeChanged(PlaySpec request, PlaybackInfo playbackInfo) {
        // A mode change counts as finished only when requestState shares a bit with
        // PlaySpec.defaultAction; any other mode change is ignored.
        boolean finished = (request.requestState & PlaySpec.defaultAction) != 0;
        if (!finished) {
            return;
        }
        if (request.videoId == null) {
            return;
        }
        if (this.cache.entriesByUrl.containsKey(request.videoId)) {
            PreloadEntry entry = (PreloadEntry) this.cache.entriesByUrl.get(request.videoId);
            entry.startTime = SystemClock.uptimeMillis();
            // The cache duration is taken from the player's playIndex.
            entry.cacheDuration = playbackInfo.playIndex;
            // The cache duration is counted in units of timeUnitMillis
            entry.expireTime = entry.startTime + entry.cacheDuration * PreloadCache.timeUnitMillis;
            entry.request = request;
            entry.player = playbackInfo;
            entry.state = PreloadState.FINISH;
            // The callback runs synchronously after every field has been set, so it can read the
            // finished entry.
            if (entry.callback != null) {
                entry.callback.run();
            }
        }
    }

    @Override
    public final void onItemChanged(PlaySpec request, int style) {
        do {
            if (request.videoId == null) {
                break;
            }
            if (this.cache.entriesByUrl.containsKey(request.videoId)) {
                PreloadEntry entry = (PreloadEntry) this.cache.entriesByUrl.get(request.videoId);
                entry.player = null;
                entry.cacheDuration = 0;
                entry.startTime = 0L;
                entry.expireTime = 0L;
                // The entry stays FINISH with a null player and zero times, so getPreloadedPlayer
                // then returns null for it.
                entry.state = PreloadState.FINISH;
            }
        } while (false);
    }
}
