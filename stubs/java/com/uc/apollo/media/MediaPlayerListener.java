package com.uc.apollo.media;

import android.net.Uri;

import java.io.FileDescriptor;
import java.util.Map;

/**
 * Stand-in for the media player SDK's player listener: told of each step of a playback.
 * Codes of onError and onInfo are those of android.media.MediaPlayer.
 */
public interface MediaPlayerListener {
    void onSetDataSource(String url, String title, Uri uri, Map headers);

    void onSetDataSource(FileDescriptor fd, long offset, long length);

    void onPrepared(int duration, int width, int height);

    void onStart();

    void onPause();

    void onSeekComplete();

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height);

    void onEnterFullScreen(boolean fullscreen);

    void onMessage(int what, int arg1, Object arg2);

    void onRelease();
}
