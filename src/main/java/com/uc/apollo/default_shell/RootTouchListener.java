/*
 * Touch handler for the shell's root layout that shows and auto-hides the toolbars and, in
 * fullscreen, feeds events to the gesture detector. While the screen is locked, it only refreshes
 * the lock icon and lets the touch through unconsumed.
 */
package com.uc.apollo.default_shell;

import android.view.MotionEvent;
import android.view.View;

final class RootTouchListener implements View.OnTouchListener {
  final VideoDefaultShell shell;
  
  RootTouchListener(VideoDefaultShell shell) {
    this.shell = shell;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event) 
  {
    if (shell.mLocking) {
      shell.updateVisibility();
      return false;  
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A tap on hidden toolbars shows them for 5000 ms. A tap while they are visible hides them
        // after 100 ms, except in fullscreen while the gesture view is showing.
        if (!shell.mBottomToolbar.isShowing()) {
          shell.showToolbar();
          shell.hideToolbarDelayed();
        } else {
          if (shell.isFullscreen() && !shell.gestureViewInvisible()) {
            // gesture view is showing in full screen; leave the toolbar as it is
          } else {
            shell.hideToolbarDelayed(VideoDefaultShell.HIDE_TOOLBAR_DELAYED_SHORT_INTERVAL);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (shell.gestureViewInvisible()) { 
            // The long hide is scheduled only when none is pending, so the short hide set on
            // ACTION_DOWN is not pushed back.
            if (!shell.mToolbarHander.hasMessages(VideoDefaultShell.HIDE_TOOLBAR)) {
                shell.hideToolbarDelayed();
          }  
        }
        break;
    }
    // Fullscreen gestures that the detector accepts consume the event: a move brings the toolbar
    // back, and lifting the finger restarts the 5000 ms hide.
    if (shell.isFullscreen() && shell.mGesture != null && shell.mGesture.getGestureDetector().onTouchEvent(event)) {
      if (MotionEvent.ACTION_MOVE == event.getAction()) {
        if (!shell.mBottomToolbar.isShowing()) {
          shell.showToolbar();
        }
      } else if (MotionEvent.ACTION_UP == event.getAction()) {
           shell.hideToolbarDelayed();
      }
      
      return true;
    }
    
    return false;
  }  
}
