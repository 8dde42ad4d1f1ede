/*
 * URL list with a current index that starts at 0, a label and a map cache; PlaybackInfo reads the
 * URL at that index.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaylistData {
  int index;
  public Map cache;
  public String label;
  public List urlList;

  public PlaylistData() {
    this.label = null;
    this.cache = new HashMap();
    this.urlList = new ArrayList();
  }
}
