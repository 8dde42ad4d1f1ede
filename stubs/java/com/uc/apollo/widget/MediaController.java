package com.uc.apollo.widget;

import android.view.ViewGroup;

/**
 * Stand-in for the media player SDK's controller view: the controls a player shows over its video.
 */
public interface MediaController {
    void hide();

    boolean isShowing();

    /** Whether playing over a mobile network may go on without asking. */
    boolean playInMobileNetwork();

    void setAnchorView(ViewGroup parent);

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    /** What the controls drive. */
    interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();
    }
}
