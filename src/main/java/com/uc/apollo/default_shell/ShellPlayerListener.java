/*
 * Player listener that the shell registers on its MediaView. It adjusts the shell's toolbars,
 * loading icon and lock button on playback events, and passes events on to its delegate, which
 * VideoDefaultShell sets to the bottom toolbar's listener. Starting playback hides the toolbars,
 * pausing or completing shows them, buffering toggles the loading icon, and release tears the
 * shell down before forwarding.
 */
package com.uc.apollo.default_shell;

import android.media.MediaPlayer;
import android.net.Uri;

import com.uc.apollo.media.DelegatingPlayerListener;

import java.io.FileDescriptor;
import java.util.Map;

public final class ShellPlayerListener extends DelegatingPlayerListener {
  final VideoDefaultShell shell;
  
  public ShellPlayerListener(VideoDefaultShell shell)
  {
    this.shell = shell;
  }

  @Override
  public final void onSetDataSource(String url, String type, Uri uri, Map httpHeaders) 
  {
    // Shows the URL of the new source in the top toolbar.
    if (shell.mTopToolbar != null) {
      shell.mTopToolbar.setSource(url);
    }
    
    super.onSetDataSource(url, type, uri, httpHeaders);
  }
  
  @Override
  public final void onSetDataSource(FileDescriptor file, long offset, long length) 
  {
    super.onSetDataSource(file, offset, length);
  }
  
  @Override
  public final void onStart() 
  {
    shell.hideToolbar();
    
    super.onStart();
  }
  
  @Override
  public final void onPause() 
  {
    // Paused playback is shown with the toolbars visible and no loading icon.
    shell.hideLoadingIcon();
    shell.showToolbar();
    
    super.onPause();
  }
  
  @Override
  public final void onEnterFullScreen(boolean fullscreen) 
  {
    if (fullscreen) {
      // When the gesture guide should be shown, it replaces the toolbar; otherwise the toolbar
      // stays hidden during playback and appears when playback is not running.
      if (SubscribeListView.shouldShowGuide(shell.getContext())) {
        shell.hideToolbar();
        shell.mGesture.getGuide().show();
      } else {
        if (shell.mMediaView != null && shell.mMediaView.getController().isPlaying()) {
          shell.hideToolbar();
        } else {
          shell.showToolbar();
        }
      }
      
      shell.mLockIcon.setContentDescription("lockscreenbutton");
    } else {
      shell.showToolbar();
    }
    
    shell.updateVisibility();
    
    super.onEnterFullScreen(fullscreen);
  }
  
  @Override
  public final void onCompletion() 
  {
    // Completion is forwarded first and then handled like a pause, so the toolbar reappears; the
    // delegate therefore also receives onPause.
    super.onCompletion();
    
    onPause();
  }
  
  @Override
  public final void onMessage(int what, int arg1, Object arg2) 
  {
    switch (what) {
      // Message 52 shows the loading icon and 53 hides it; every message is then forwarded.
      case 52:
        shell.showLoadingIcon();
        break;
      case 53:
        shell.hideLoadingIcon();
        break;
    }
    
    super.onMessage(what, arg1, arg2);
  }
  
  @Override
  public final void onInfo(int what, int extra)
  {
    // Buffering start shows the loading icon (only while playing, see showLoadingIcon), and
    // buffering end hides it.
    switch (what) {
      case MediaPlayer.MEDIA_INFO_BUFFERING_START:
        shell.showLoadingIcon();
        break;
      case MediaPlayer.MEDIA_INFO_BUFFERING_END:
        shell.hideLoadingIcon();
        break;
    }
  }
  
  @Override
  public final void onRelease() 
  {
    shell.release();
    
    super.onRelease();
  }
}
