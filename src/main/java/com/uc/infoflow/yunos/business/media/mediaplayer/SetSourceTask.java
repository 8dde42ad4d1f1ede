/*
 * Runnable that points the window's player at a new address for the mini view. It records a
 * pending VideoItem2 keyed by the address and marked modeMini. It then resets the inner player,
 * hands it the parsed URI without headers, resumes, and sets layout 5.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.net.Uri;

import com.uc.infoflow.yunos.business.media.mediaplayer.control.LayoutState;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.VideoPlayerView;

final class SetSourceTask implements Runnable {

    final MediaPlayerWindow owner;
    final String url;

    SetSourceTask(MediaPlayerWindow window, String sUrl) {
        this.owner = window;
        this.url = sUrl;
    }

    @Override
    public void run() {
        if (null != owner.player) {
            owner.pendingRequest = new VideoItem2();
            owner.pendingRequest.episodeKey = url;
            // totalSize carries the mode marker here; UrlResultCallback compares it with modeMini
            // to choose the inline playback path.
            owner.pendingRequest.totalSize = PlayState.modeMini;
            VideoPlayerView player = owner.player;
            // Without a player nothing is opened, but the player is still resumed and the
            // layout switched.
            if (player.mPlayer != null) {
                player.reset();
                player.mPlayer.setVideoURI(Uri.parse(url), null);
            }
            owner.resumePlayer();
            owner.playerView.setLayoutState(LayoutState.LAYOUT_5);
        }
    }

}
