package com.uc.apollo.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.uc.apollo.widget.MediaController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the media player SDK's player: an android.media.MediaPlayer that tells the
 * registered listeners of each step (data source, prepared, start, pause, buffering, seek,
 * completion, error, info, size, full screen, release).
 */
public class MediaPlayerController implements MediaController.MediaPlayerControl,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private final ArrayList<MediaPlayerListener> listeners = new ArrayList<MediaPlayerListener>();
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean fullScreen;
    private boolean released;

    public MediaPlayerController(Context context) {
        this.context = context;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    public void addListener(MediaPlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MediaPlayerListener listener) {
        listeners.remove(listener);
    }

    private MediaPlayerListener[] listeners() {
        return listeners.toArray(new MediaPlayerListener[listeners.size()]);
    }

    /** Loads the video and prepares it in the background; onPrepared follows. */
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        prepared = false;
        player.reset();
        for (MediaPlayerListener l : listeners()) {
            l.onSetDataSource(uri.toString(), null, uri, headers);
        }
        try {
            player.setDataSource(context, uri, headers);
            player.prepareAsync();
        } catch (IOException e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        } catch (RuntimeException e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (!released) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        player.start();
        for (MediaPlayerListener l : listeners()) {
            l.onStart();
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            for (MediaPlayerListener l : listeners()) {
                l.onPause();
            }
        }
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen(boolean fullscreen) {
        if (fullScreen != fullscreen) {
            fullScreen = fullscreen;
            for (MediaPlayerListener l : listeners()) {
                l.onEnterFullScreen(fullscreen);
            }
        }
    }

    /** Stops the playback; a new setVideoURI prepares the player again. */
    public void stop() {
        startWhenPrepared = false;
        if (prepared) {
            prepared = false;
            player.stop();
        }
    }

    public void release() {
        if (!released) {
            released = true;
            prepared = false;
            player.release();
            for (MediaPlayerListener l : listeners()) {
                l.onRelease();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        for (MediaPlayerListener l : listeners()) {
            l.onPrepared(mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
        }
        if (startWhenPrepared) {
            startWhenPrepared = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (MediaPlayerListener l : listeners()) {
            l.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        for (MediaPlayerListener l : listeners()) {
            l.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        for (MediaPlayerListener l : listeners()) {
            l.onInfo(what, extra);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (MediaPlayerListener l : listeners()) {
            l.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        for (MediaPlayerListener l : listeners()) {
            l.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        for (MediaPlayerListener l : listeners()) {
            l.onVideoSizeChanged(width, height);
        }
    }
}
