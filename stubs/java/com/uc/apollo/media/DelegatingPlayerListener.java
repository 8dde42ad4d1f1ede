package com.uc.apollo.media;

import android.net.Uri;

import java.io.FileDescriptor;
import java.util.Map;

/**
 * Stand-in for the media player SDK's listener that passes each event on to a delegate, if one is
 * set; subclasses act on an event and then pass it on through super.
 */
public class DelegatingPlayerListener implements MediaPlayerListener {
    private MediaPlayerListener delegate;

    public void setDelegate(MediaPlayerListener listener) {
        delegate = listener;
    }

    @Override
    public void onSetDataSource(String url, String title, Uri uri, Map headers) {
        if (delegate != null) {
            delegate.onSetDataSource(url, title, uri, headers);
        }
    }

    @Override
    public void onSetDataSource(FileDescriptor fd, long offset, long length) {
        if (delegate != null) {
            delegate.onSetDataSource(fd, offset, length);
        }
    }

    @Override
    public void onPrepared(int duration, int width, int height) {
        if (delegate != null) {
            delegate.onPrepared(duration, width, height);
        }
    }

    @Override
    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onSeekComplete() {
        if (delegate != null) {
            delegate.onSeekComplete();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (delegate != null) {
            delegate.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion() {
        if (delegate != null) {
            delegate.onCompletion();
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (delegate != null) {
            delegate.onError(what, extra);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (delegate != null) {
            delegate.onInfo(what, extra);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (delegate != null) {
            delegate.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onEnterFullScreen(boolean fullscreen) {
        if (delegate != null) {
            delegate.onEnterFullScreen(fullscreen);
        }
    }

    @Override
    public void onMessage(int what, int arg1, Object arg2) {
        if (delegate != null) {
            delegate.onMessage(what, arg1, arg2);
        }
    }

    @Override
    public void onRelease() {
        if (delegate != null) {
            delegate.onRelease();
        }
    }
}
