/*
 * Toggles the shell's screen lock each time a touch on the lock button ends; locking also hides
 * the toolbars, and updateVisibility then swaps the lock icon image to match.
 */
package com.uc.apollo.default_shell;

import android.view.MotionEvent;
import android.view.View;

final class LockTouchListener implements View.OnTouchListener {
  final VideoDefaultShell shell;
  
  LockTouchListener(VideoDefaultShell shell) {
   this.shell = shell;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Only ACTION_UP is reported as consumed; every other action returns false.
    boolean eventTaken = false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        shell.mLocking = !shell.mLocking;
        if (shell.mLocking) {
          shell.hideToolbar();
        }
        shell.updateVisibility();
        
        eventTaken = true;
        break;
    }
    return eventTaken;
  }
}
