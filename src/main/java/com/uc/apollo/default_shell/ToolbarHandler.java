/*
 * Handler on the given looper (the main looper in VideoDefaultShell) that hides the shell's
 * toolbars when a HIDE_TOOLBAR message fires; holding the shell weakly means a pending message
 * does not keep the shell in memory.
 */
package com.uc.apollo.default_shell;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ToolbarHandler extends Handler {
  WeakReference shellRef;
    
  ToolbarHandler(VideoDefaultShell shell, Looper looper) {
    super(looper);
    
    shellRef = new WeakReference(shell);
  }

  @Override
  public final void handleMessage(Message msg) 
  {
    VideoDefaultShell shell = (VideoDefaultShell) shellRef.get();
    
    if (shell != null) {
      switch (msg.what) {
        case VideoDefaultShell.HIDE_TOOLBAR:
          shell.hideToolbar();
          break;
      }
    }
  }
}
