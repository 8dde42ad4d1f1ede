/*
 * Result of a binder rule for one view: shown or hidden, plus a screen mode that only the mode
 * constructor sets.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import com.uc.infoflow.yunos.business.media.mediaplayer.state.ScreenMode;

final class ControlVisibility {
  public boolean visible;
  public ScreenMode layer;

  ControlVisibility(ScreenMode param) {
    visible = true;
    layer = param;
  }
  
  ControlVisibility(boolean param) {
    visible = param;
    layer = null;
  }
}
