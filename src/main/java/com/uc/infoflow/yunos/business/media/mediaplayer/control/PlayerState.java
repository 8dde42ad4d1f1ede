/*
 * Process-wide holder for the current video's playback facts and the listeners that watch them.
 * Player callbacks and timer tasks write its fields, then call a notify method that pushes a
 * snapshot to each registered listener of that kind. Listener lists are plain lists with duplicate
 * checks on add.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import com.uc.infoflow.yunos.business.media.model.VideoSource;

import java.util.ArrayList;
import java.util.List;

public final class PlayerState {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PlayerState instance;
    boolean prepared;
    public boolean buffering;
    public boolean paused;
    int mPercent;
    int infoExtra;
    boolean mCanSeekForward;
    boolean mCanSeekBack;
    public boolean canPlay;
    boolean locked;
    public int zoom;
    boolean controllable;
    public String mediaKey;
    public String videoUrl;
    public String videoTitle;
    public long fileSize;
    public boolean live;
    public boolean hasNext;
    public String subtitle;
    /**
     * Defaults to the string "0" rather than null.
     */
    public String startTime = "0";
    public String endTime = "0";
    public VideoSource sourceInfo = VideoSource.create();
    public String audioTrack;
    /** The page, video address and article of the video playing. */
    public String pageUrl;
    public String videoUri;
    public String articleId;
    public int mDuration;
    public int currentPosition;
    int mVideoWidth;
    int mVideoHeight;
    /**
     * These lists are public and are read in order during each notify call.
     */
    public List playbackStateListeners = new ArrayList();
    public List progressListeners = new ArrayList();
    public List seekListeners = new ArrayList();
    public List bufferListeners = new ArrayList();
    private final int maxSize = 200;
    /**
     * Time of the last percent notification, used by PlayerEventHandler to space updates at least
     * 200 ms apart.
     */
    long lastRefreshTime;

    private PlayerState() {
    }

    public static PlayerState getInstance() {
        if (instance == null) {
            instance = new PlayerState();
        }
        return instance;
    }

    /**
     * Only the end of buffering notifies listeners; the start is just recorded.
     */
    final void setBuffering(boolean buffering) {
        this.buffering = buffering;
        if (buffering) {
            return;
        }
        notifyPlaybackState();
    }

    final void setLocked(boolean locked) {
        this.locked = locked;
        // Passes true as the last flag, while the periodic progress task passes false.
        notifyProgress(true);
    }

    public final void addSeekListener(SeekAbilityListener seekAbilityListener) {
        // The same listener object is added only once.
        if (this.seekListeners.contains(seekAbilityListener)) {
            return;
        }
        this.seekListeners.add(seekAbilityListener);
    }

    public final void addBufferListener(BufferPercentListener bufferPercentListener) {
        if (this.bufferListeners.contains(bufferPercentListener)) {
            return;
        }
        this.bufferListeners.add(bufferPercentListener);
    }

    public final void addPlaybackStateListener(PlaybackStateListener playbackStateListener) {
        if (this.playbackStateListeners.contains(playbackStateListener)) {
            return;
        }
        this.playbackStateListeners.add(playbackStateListener);
    }

    final void notifyPlaybackState() {
        for (int i = 0; i < this.playbackStateListeners.size(); i++) {
            ((PlaybackStateListener) this.playbackStateListeners.get(i)).onPlaybackStateChanged(this.prepared, this.buffering || this.paused, this.mPercent, this.infoExtra);
        }
    }

    final void notifySeekAbility() {
        for (int i = 0; i < this.seekListeners.size(); i++) {
            ((SeekAbilityListener) this.seekListeners.get(i)).onSeekAbilityChanged(this.prepared && this.mCanSeekBack && this.mCanSeekForward);
        }
    }

    public final void dispatchBufferPercent(int percent) {
        if (this.bufferListeners == null) {
            return;
        }
        for (int i = 0; i < this.bufferListeners.size(); i++) {
            ((BufferPercentListener) this.bufferListeners.get(i)).onBufferPercent(percent);
        }
    }

    public final void addProgressListener(ProgressListener progressListener) {
        if (this.progressListeners.contains(progressListener)) {
            return;
        }
        this.progressListeners.add(progressListener);
    }

    public final VideoSource getSourceInfo() {
        // Recreates the source info if something set it to null, so callers get a non-null value.
        if (this.sourceInfo == null) {
            this.sourceInfo = VideoSource.create();
        }
        return this.sourceInfo;
    }

    final void notifyProgress(boolean z) {
        for (int i = 0; i < this.progressListeners.size(); i++) {
            ((ProgressListener) this.progressListeners.get(i)).onProgressChanged(this.prepared, this.locked, this.controllable, this.mDuration, this.currentPosition, z);
        }
    }
}
