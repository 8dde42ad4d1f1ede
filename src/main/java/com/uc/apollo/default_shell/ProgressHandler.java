/*
 * Keeps the bottom toolbar's current-time label and seek bar in step with playback. Message 4
 * reads the controller's position, rescales it to the bar's 0 to 1000 range, and reposts itself
 * after 1000 ms. The toolbar is held only weakly, so queued messages don't keep it alive, and the
 * loop ends once the toolbar has been collected.
 */
package com.uc.apollo.default_shell;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ProgressHandler extends Handler {
    WeakReference ownerRef;

    ProgressHandler(BottomToolbar bottomToolbar) {
      super();
      ownerRef = new WeakReference(bottomToolbar);
    }
    
    @Override
    public final void handleMessage(Message msg) {
      BottomToolbar toolbar = (BottomToolbar) ownerRef.get();
      
      if (toolbar == null) {
        return;
      }

      switch (msg.what) {
        case 4:
          if (toolbar.getPlayerController() != null) {
            toolbar.position = toolbar.getPlayerController().getCurrentPosition();
            toolbar.positionText = ShellUtils.formatTime(toolbar.position);
            if (toolbar.duration > 0) {
              long pos = 1000L * toolbar.position / toolbar.duration;
              toolbar.seekBar.setProgress((int) pos);
            }
            
            toolbar.currentTimeView.setText(toolbar.positionText);
          }

          // Reposted even when the controller is null, so the refresh loop keeps running after
          // release until the toolbar is collected.
          sendEmptyMessageDelayed(4, 1000);

          break;
      }
    }
}
