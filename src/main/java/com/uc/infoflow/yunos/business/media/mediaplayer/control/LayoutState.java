/*
 * Integer codes 1 to 5 that PlayerLayout.setState reads. The first four are also named for what
 * they show; LAYOUT_5, content with loading, has no such name.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

public final class LayoutState {
  public static final int LAYOUT_1 = 1;
  public static final int LAYOUT_2 = 2;
  public static final int LAYOUT_3 = 3;
  public static final int LAYOUT_4 = 4;
  public static final int LAYOUT_5 = 5;
  /** The layouts by what they show: nothing, loading, the video, the error tips. */
  public static final int INIT = LAYOUT_1;
  public static final int LOADING = LAYOUT_2;
  public static final int PLAYING = LAYOUT_3;
  public static final int ERROR = LAYOUT_4;
  private static final int[] LAYOUTS = new int[] { LAYOUT_1, LAYOUT_2, LAYOUT_3, LAYOUT_4, LAYOUT_5 };
  
  public static int[] values() {
	  // Returns a copy, so callers cannot change the shared array.
	  return LAYOUTS.clone();
  }
}
