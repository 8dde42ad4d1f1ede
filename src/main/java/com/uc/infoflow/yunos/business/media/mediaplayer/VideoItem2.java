/*
 * Holds one playable video entry: play count, sort index, its URLs, supported qualities, headers
 * and subtitles, episode and album ids, and display fields. clone copies the mutable parts it owns
 * so that a copy can be changed without touching the original.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.infoflow.yunos.business.media.mediaplayer.data.Quality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class VideoItem2
  implements Cloneable
{
  public int playCount;
  public int sortIndex;
  public int totalSize;
  Set supportedQualities;
  List urls = new ArrayList();
  List subtitles;
  public boolean favorite = false;
  HashMap headers = new HashMap();
  /**
   * A new item starts at normal quality, with playState -1 and the visible and enabled flags set.
   */
  public Quality quality = Quality.normal;
  int playState = -1;
  private boolean visible = true;
  private boolean enabled = true;
  private boolean downloaded = false;
  public boolean hidden = false;
  public String episodeKey;
  public String coverUrl;
  public String sourceUrl;
  public EpisodeDescribeID describeId;
  public String title;
  public String videoKey;
  public String sourceId;
  public int episodeIndex;
  public int albumId;
  public boolean reparsed;

  public final void addUrl(String url)
  {
    this.urls.add(url);
  }

  @Override
  public final Object clone()
    throws CloneNotSupportedException
  {
    // super.clone shares every field, so headers and subtitles stay shared with the original.
    // describeId, urls and supportedQualities are replaced with fresh copies, and a null source
    // list or set gives an empty one.
    VideoItem2 copy = (VideoItem2)super.clone();
    if (this.describeId != null)
      copy.describeId = this.describeId.cloneId();
    copy.urls = new ArrayList();
    if (this.urls != null)
    {
      for (String url : (List<String>)this.urls)
        copy.addUrl(url);
    }
    copy.supportedQualities = new HashSet();
    if (this.supportedQualities != null)
    {
      for (Quality quality : (Set<Quality>)this.supportedQualities)
        copy.supportedQualities.add(quality);
    }
    return copy;
  }
}
