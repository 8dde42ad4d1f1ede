/*
 * Holds one video's sources, metadata, flags and state. A playlist built on first use supplies the
 * current URL, and a stat id is cached once it is generated.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.data;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.media.model.VideoSource;

import java.util.List;
import java.util.Set;

public class PlaybackInfo {
  public List urls;
  public String referer;
  public String cdnHost;
  public VideoSource config;
  public String name;
  public PlaylistData playlist;
  public String sourceName;
  public int maxHistory;
  public String cover;
  public Set tags;
  public List history;
  public int playIndex;
  
  private String cachedId;
  public PlaybackFlags flags = new PlaybackFlags();
  public PlaybackState stats = new PlaybackState();

  public final void addUrl(String url) {
    // The first add creates the playlist; every add sets its cache to null, so readers of cache
    // must handle null.
    if (playlist == null) {
      playlist = new PlaylistData();
    }
    playlist.urlList.add(url);
    playlist.cache = null;
  }
  
  /**
   * 返回当前的视频地址
   * @return 视频地址
   */
  public final String currentUrl() {
	  // 从视频列表中获取
	  String str = null;
	  if (this.playlist != null) {
		  PlaylistData playlist = this.playlist;
		  // Null unless the index lies in the list; for example, index 2 with two URLs gives null.
		  if (playlist.urlList != null && !playlist.urlList.isEmpty() && playlist.index >= 0 && playlist.index < playlist.urlList.size()) {
			  str = (String)playlist.urlList.get(playlist.index);
		  }
	  }
	  return str;
  }
  
  public final String getStatId() {
	  String id = cachedId;
	  // The base generateId returns null, so the id is regenerated on each call; PlaybackStats
	  // overrides it.
	  if (StringUtils.isEmpty(id)) {
		  cachedId = generateId();
	  }
	  return cachedId;
  }
  
  protected String generateId() {
    return null;
  }

}
