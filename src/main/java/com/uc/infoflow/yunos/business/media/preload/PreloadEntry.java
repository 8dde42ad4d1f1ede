/*
 * Mutable record for one cached preload. It starts in INIT with no player and zero times until
 * PreloadListener fills it.
 */
package com.uc.infoflow.yunos.business.media.preload;

import android.os.SystemClock;

import com.uc.infoflow.yunos.business.media.mediaplayer.PlaySpec;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;

public final class PreloadEntry {

    final PreloadCache cache;

    PlaySpec request;

    public PlaybackInfo player;

    public int cacheDuration;

    public long startTime;

    public long expireTime;

    public PreloadState state;

    public Runnable callback;

    private PreloadEntry(PreloadCache cache) {
        this.cache = cache;
        this.request = null;
        this.player = null;
        this.cacheDuration = 0;
        this.startTime = 0L;
        this.expireTime = 0L;
        this.state = PreloadState.INIT;
        this.callback = null;
    }

    public PreloadEntry(PreloadCache cache, byte unused) {
        this(cache);
    }

    public final boolean isExpired() {
        // Compares against uptimeMillis, the same clock PreloadListener uses for startTime. An
        // entry that was never filled has expireTime 0 and so counts as expired.
        return SystemClock.uptimeMillis() > this.expireTime;
    }
}
