/*
 * Takes playback out of full screen and returns the player to the window's inline view. run does
 * nothing unless the view, player and full-screen window exist and the window is in full screen.
 * It then restores the screen mode, pops the window, pauses, empties the full-screen layer, clears
 * the flag, unlocks orientation and posts a Paused state. Next it either leaves the video
 * detached, or reattaches it, lays out for the playlist, resumes if it was playing and schedules
 * ResumeFollowupTask.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.VideoPlayerView;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlaylistManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.framework.BaseWindow;

final class ResumeTask implements Runnable  {

    final MediaPlayerWindow owner;
    final boolean keepPaused;

    ResumeTask(MediaPlayerWindow window, boolean keepPaused) {
        owner = window;
        this.keepPaused = keepPaused;
    }
    
    @Override
    public void run() {
        if (null == owner.playerView || null == owner.player || null == owner.fullScreenWindow
                || !owner.isFullScreen) {
            return;
        }
        // Read before pausePlayer runs, so the later resume reflects the state on entry.
        boolean isPlaying = owner.player.isPlaying();
        MediaPlayerWindow.restoreScreenMode(owner);
        owner.mWindowManager.popWindow(false);
        owner.pausePlayer();
        ((BaseWindow) owner.fullScreenWindow).baseLayer.removeAllViews();
        MediaPlayerWindow.resetFullScreenFlag(owner);
        VideoPlayerView.setOrientationLocked(false);
        EventCenter.getInstance().post(Event.create(EventIds.EVENT_VIDEO_STATE, BottomState.Paused));

        // A keepPaused request, or a video that is not ready, leaves the player detached, lays out
        // with no index (-1) and sends an empty video id.
        if (keepPaused || !VideoPlayerView.isVideoReady()) {
            MediaPlayerWindow.sendLayoutMessage(owner, -1);
            owner.sendMessageWithObject(MessageIds.MSG_VIDEO_ID_CHANGED, "");
            owner.detachPlayer();
        } else {
            // Detached from its current holder before setContent places it back in the inline
            // view.
            owner.detachPlayer();
            owner.playerView.setContent(owner.player);
            // The playlist index is used only when the list is enabled and a next video exists;
            // otherwise -1 is sent.
            if (!VideoPlayerManager.getInstance().listDisabled && PlaylistManager.getInstance().hasNextVideo) {
                MediaPlayerWindow.sendLayoutMessage(owner, PlaylistManager.getInstance().currentIndex);
            } else {
                MediaPlayerWindow.sendLayoutMessage(owner, -1);
            }

            if (isPlaying) {
                owner.resumePlayer();
            }
            TaskScheduler.post(2, new ResumeFollowupTask(this));
        }
    }

}
