package com.uc.infoflow.yunos.channel.widget.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.uc.base.system.app.AppContextHolder;
import com.uc.config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one audio player (the morning news broadcast). It plays a source with MediaPlayer,
 * pauses for a phone call and tells its listeners of the source, start, pause, progress, end and
 * errors. The progress is saved, so a seek bar made later starts where the last one stopped.
 */
public final class AudioPlayer {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    /** Set by the first play; completion and errors are only handled while it is set. */
    public boolean active;
    /** 0 idle, or a PlayState value. */
    int state;
    /** The source the media player holds. */
    String currentSource;
    /** The source last started. */
    String playingSource;
    boolean pausedByCall;
    float currentProgress;
    /** The media player holds currentSource, prepared. */
    private boolean loaded;
    private final List<PlayerListener> listeners = new ArrayList<PlayerListener>();
    private final ProgressHandler progressHandler = new ProgressHandler(this);

    AudioPlayer() {
        mediaPlayer.setOnCompletionListener(new CompletionListener(this, (byte) 0));
        mediaPlayer.setOnErrorListener(new ErrorListener(this, (byte) 0));
        Context context = AppContextHolder.getApplicationContext();
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            try {
                telephony.listen(new PhoneCallListener(this, (byte) 0), PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                // without the phone permission playback simply goes on through calls
            }
        }
    }

    public static AudioPlayer getInstance() {
        return PlayerHolder.sharedPlayer;
    }

    /** The progress (0-100) that ProgressHandler saved last. */
    public static float getSavedProgress() {
        String saved = ConfigStore.getStringValue("278B488C0B228B9F7DC79149D9EB14ED");
        try {
            return TextUtils.isEmpty(saved) ? 0.0F : Float.parseFloat(saved);
        } catch (NumberFormatException e) {
            return 0.0F;
        }
    }

    public final void addListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    /** Plays source: a new source (or one the player no longer holds) is loaded first, else it resumes. */
    public final void play(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        boolean fresh = !loaded || !TextUtils.equals(source, currentSource);
        try {
            if (fresh) {
                currentSource = source;
                load();
            }
            mediaPlayer.start();
        } catch (Exception e) {
            loaded = false;
            notifyInfo(source, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        active = true;
        state = PlayState.PLAYING;
        playingSource = source;
        if (fresh) {
            for (PlayerListener listener : new ArrayList<PlayerListener>(listeners)) {
                listener.onSourceSet(source);
            }
        }
        for (PlayerListener listener : new ArrayList<PlayerListener>(listeners)) {
            listener.onPlayStart();
        }
        scheduleProgress(this);
    }

    public final void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        progressHandler.removeMessages(1);
        for (PlayerListener listener : new ArrayList<PlayerListener>(listeners)) {
            listener.onPlayPause();
        }
    }

    /** Loads the current source again after a reset, so the next play starts from its beginning. */
    final void prepare() {
        if (currentSource == null) {
            return;
        }
        try {
            load();
        } catch (Exception e) {
            loaded = false;
        }
    }

    private void load() throws Exception {
        loaded = false;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(currentSource);
        mediaPlayer.prepare();
        loaded = true;
        state = PlayState.PREPARED;
    }

    final void notifyInfo(String source, int what, int extra) {
        for (PlayerListener listener : new ArrayList<PlayerListener>(listeners)) {
            listener.onInfo(source, what, extra);
        }
    }

    /** Played share of the source, 0-100. */
    public final float computeProgress() {
        int duration = getDuration();
        return duration > 0 ? getPosition() * 100.0F / duration : 0.0F;
    }

    public final int getPosition() {
        return loaded ? mediaPlayer.getCurrentPosition() : 0;
    }

    public final int getDuration() {
        return loaded ? mediaPlayer.getDuration() : 0;
    }

    static void resetState(AudioPlayer player) {
        player.loaded = false;
        player.state = 0;
        player.currentProgress = 0.0F;
    }

    static void releaseResources(AudioPlayer player) {
        player.progressHandler.removeMessages(1);
        player.pausedByCall = false;
    }

    static void notifyPlayEnd(AudioPlayer player) {
        for (PlayerListener listener : new ArrayList<PlayerListener>(player.listeners)) {
            listener.onPlayEnd();
        }
    }

    static void releasePlayer(AudioPlayer player) {
        player.progressHandler.removeMessages(1);
        player.mediaPlayer.reset();
        player.loaded = false;
    }

    static void notifyProgress(AudioPlayer player, float progress) {
        for (PlayerListener listener : new ArrayList<PlayerListener>(player.listeners)) {
            listener.onProgress(progress);
        }
    }

    static void scheduleProgress(AudioPlayer player) {
        player.progressHandler.removeMessages(1);
        player.progressHandler.sendEmptyMessageDelayed(1, 1000L);
    }
}
