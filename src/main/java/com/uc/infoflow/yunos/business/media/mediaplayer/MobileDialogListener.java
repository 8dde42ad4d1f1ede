/*
 * Handles the two buttons of the mobile-network play prompt for a MediaPlayerWindow. Yes records
 * that mobile play is allowed and drops the cached dialog. It then either starts playback and
 * sends a play message, or resumes a video that is already prepared. No records the refusal and
 * pauses both the window's player and the manager. Each choice reports a stat with code 0 or 1.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.os.Message;

import com.uc.framework.MessageIds;
import com.uc.framework.ui.widget.dialog.CancelListener;
import com.uc.framework.ui.widget.dialog.DialogContentBuilder;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.VideoPlayerView;
import com.uc.infoflow.yunos.business.media.playconfig.MediaPlayPolicy;

final class MobileDialogListener implements CancelListener {

    final MediaPlayerWindow owner;

    MobileDialogListener(MediaPlayerWindow window) {
        this.owner = window;
    }
    
    @Override
    public boolean onButtonClick(int index) {
        if(index == DialogContentBuilder.ID_BUTTON_YES) { //继续播放
            MediaPlayPolicy.setMobilePlayAllowed(true);
            // Dropping the cached builder makes MediaPlayPolicy.getMobileDialog build a new one
            // the next time it is called.
            MediaPlayPolicy.clearMobileDialog();
            if(owner.player != null) {
                // A video that is not ready must be started and announced with MSG_VIDEO_PLAY
                // carrying the player view; a ready one only needs resuming.
                if(!VideoPlayerView.isVideoReady()) {
                    owner.startPlayback();
                    Message msg = new Message();
                    msg.what = MessageIds.MSG_VIDEO_PLAY;
                    msg.arg1 = -1;
                    msg.obj = owner.playerView;
                    owner.sendMessage(msg);
                } else {
                    owner.resumePlayer();
                }
            }
            
            HomeStatReporter.getInstance().reportAlertView(3, 0);
        } else if(index == DialogContentBuilder.ID_BUTTON_NO) { //不播放
            MediaPlayPolicy.setMobilePlayAllowed(false);
            owner.pausePlayer();
            VideoPlayerManager.getInstance().requestPause();
            HomeStatReporter.getInstance().reportAlertView(3, 1);
        }
        // False is returned for both handled buttons and for any other index.
        return false;
    }
}
