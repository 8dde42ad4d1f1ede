/*
 * Keeps one queue of pending network requests for each request category and lets only the head of
 * each queue be in flight. addItem checks that the request's class fits its category, drops some
 * duplicates and appends the request, then calls sendRequest. sendRequest posts the head to an
 * endpoint read from config and marks it with MediaKind.kindTwo. When a request finishes,
 * onRequestFinished calls pollItem, which removes that marked head and sends the next one. For
 * example, adding A and then B sends only A; finishing A removes it and sends B.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.base.net.NetClient;
import com.uc.base.net.HttpRequest;
import com.uc.base.util.assistant.UrlHelper;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.media.request.MediaRequester;
import com.uc.infoflow.yunos.business.media.request.QualityMapping;
import com.uc.infoflow.yunos.business.media.request.StreamFetchCallback;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistManager
{
  /**
   * Created eagerly, and every caller shares this instance and its eight queues.
   */
  private static PlaylistManager instance = new PlaylistManager();
  /**
   * Each list is a first-in, first-out queue for one category; only index 0 is ever sent.
   */
  private List flvList = new ArrayList();
  private List favList = new ArrayList();
  private List episodeList = new ArrayList();
  private List favUpdateList = new ArrayList();
  private List sourceList = new ArrayList();
  private List danmakuContentList = new ArrayList();
  private List danmakuHotList = new ArrayList();
  private List danmakuSubmitList = new ArrayList();

  private PlaylistManager()
  {
  }

  public static PlaylistManager getInstance()
  {
    return instance;
  }

  /**
   * Turns a category into its queue through RequestTypeMap: category must be at least 1 and inside
   * the map, or the array index throws. A slot holding 0 falls to the default branch and yields
   * null.
   */
  private List getItemList(int category)
  {
    List list;
    switch (RequestTypeMap.typeOrdinalMap[(category - 1)])
    {
    case 1:
      list = this.flvList;
      break;
    case 2:
      list = this.episodeList;
      break;
    case 3:
      list = this.favList;
      break;
    case 4:
      list = this.favUpdateList;
      break;
    case 5:
      list = this.sourceList;
      break;
    case 6:
      list = this.danmakuContentList;
      break;
    case 7:
      list = this.danmakuHotList;
      break;
    case 8:
      list = this.danmakuSubmitList;
      break;
    default:
      list = null;
      break;
    }
    return list;
  }

  // Starts the request at the head of the queue unless it is already marked as sent.
  private static void sendRequest(List queue)
  {
    if ((queue == null) || (queue.isEmpty()))
      return;
    BaseRequest head = (BaseRequest)queue.get(0);
    // A head already marked kindTwo is still in flight, so nothing more is sent; this keeps each
    // queue to one request at a time.
    if ((head == null) || (MediaKind.kindTwo == head.subtype))
      return;
    MediaRequester requester = MediaRequester.getInstance();
    if (head != null)
    {
      StreamFetchCallback callback = new StreamFetchCallback(requester, head);
      String endpoint = "";
      // The endpoint comes from a config key with a built-in default, picked by the category's
      // QualityMapping code; an unknown code leaves the endpoint empty.
      switch (QualityMapping.QUALITY_CODES[(head.category - 1)])
      {
      case 1:
        endpoint = MediaRequester.getConfigOrDefault("v_flvcd_url", "http://vps.video.example/");
        break;
      case 2:
        endpoint = MediaRequester.getConfigOrDefault("v_episodes_url", "http://client.tv.example/android/get_episodes?uc_param_str=frpfvecpbtbmbilasvuddsudds");
        break;
      case 3:
        endpoint = MediaRequester.getConfigOrDefault("v_fav_url", "http://client.tv.example/android/deal_fav");
        break;
      case 4:
        endpoint = MediaRequester.getConfigOrDefault("v_fav_update_url", "http://client.tv.example/android/update_fav");
        break;
      case 5:
        endpoint = MediaRequester.getConfigOrDefault("v_source_url", "http://client.tv.example/android/video_source");
        break;
      case 6:
        endpoint = MediaRequester.getConfigOrDefault("danmaku_content_api_url", "http://client.tv.example/android/danmaku_view");
        break;
      case 7:
        endpoint = MediaRequester.getConfigOrDefault("danmaku_hot_api_url", "http://vclientapi.test.example/api_android.php?action=danmaku_hot");
        break;
      case 8:
        endpoint = MediaRequester.getConfigOrDefault("danmaku_submit_api_url", "http://client.tv.example/android/danmaku_submit");
        break;
      default:
        break;
      }
      String url = UrlHelper.prepareUrl(endpoint);
      // When the prepared URL is empty nothing goes out, but the head is still marked below.
      if (!StringUtils.isEmpty(url))
      {
        NetClient client = new NetClient(callback);
        // The connection timeout is 3000 milliseconds; replies arrive through the
        // StreamFetchCallback built above.
        client.setConnectionTimeout(3000);
        HttpRequest httpRequest = client.createRequest(url);
        httpRequest.setMethod("POST");
        httpRequest.setEncoding("gzip");
        MediaRequester.addRequestHeaders(head, httpRequest);
        // Headers and body both come from MediaRequester; a null body sends the POST without one.
        byte[] body = MediaRequester.buildRequestBody(head);
        if (body != null)
          httpRequest.setBody(body);
        client.send(httpRequest);
        if (head != null)
        {
          // Only QualityMapping code 1 also runs verifyDefinition once the request has been handed
          // to the client.
          switch (QualityMapping.QUALITY_CODES[(head.category - 1)])
          {
          case 1:
            MediaRequester.verifyDefinition(head);
            break;
          default:
            break;
          }
        }
      }
    }
    // Marking the head is what lets pollItem remove it later; a head that is never marked stays in
    // the queue and blocks the ones behind it.
    head.subtype = MediaKind.kindTwo;
  }

  public final void addItem(BaseRequest request)
  {
    boolean isDuplicate = false;
    if (request == null)
      return;
    List queue = getItemList(request.category);
    if (queue == null)
      return;
    // A request whose class does not fit its category is dropped silently, which makes the casts
    // in the duplicate checks below valid.
    boolean matchesCategory;
    if (request != null)
    {
      switch (RequestTypeMap.typeOrdinalMap[(request.category - 1)])
      {
      case 1:
        matchesCategory = request instanceof RangeRequest;
        break;
      case 2:
        matchesCategory = request instanceof EpisodeRequest;
        break;
      case 3:
        matchesCategory = request instanceof PlaySpec;
        break;
      case 4:
        matchesCategory = request instanceof EpisodeListRequest;
        break;
      case 5:
        matchesCategory = request instanceof ShareRequest;
        break;
      case 6:
        matchesCategory = request instanceof VideoItem;
        break;
      case 7:
        matchesCategory = request instanceof DownloadRequest;
        break;
      case 8:
        matchesCategory = request instanceof SeekRequest;
        break;
      default:
        matchesCategory = false;
        break;
      }
    }
    else
    {
      matchesCategory = false;
    }
    if (!matchesCategory)
      return;
    switch (RequestTypeMap.typeOrdinalMap[(request.category - 1)])
    {
    case 1:
    {
      // Range requests count as duplicates only when both video ids are non-empty and equal; a
      // request with an empty id is always added.
      RangeRequest rangeRequest = (RangeRequest)request;
      if (rangeRequest != null)
      {
        for (BaseRequest queued : (List<BaseRequest>)this.flvList)
        {
          RangeRequest queuedRange = (RangeRequest)queued;
          if (queuedRange != null)
          {
            String queuedVideoId = queuedRange.videoId;
            String videoId = rangeRequest.videoId;
            if ((!StringUtils.isEmpty(queuedVideoId)) && (!StringUtils.isEmpty(videoId)) && (queuedVideoId.equals(videoId)))
            {
              isDuplicate = true;
              break;
            }
          }
        }
      }
      break;
    }
    case 2:
    {
      EpisodeRequest episodeRequest = (EpisodeRequest)request;
      if (episodeRequest != null)
      {
        // Episode requests are duplicates when the album ids match and are above 0; a missing
        // describeId counts as album 0 and is never a duplicate.
        EpisodeDescribeID episodeId = episodeRequest.describeId;
        int albumId;
        if (episodeId != null)
          albumId = episodeId.albumId;
        else
          albumId = 0;
        for (BaseRequest queued : (List<BaseRequest>)this.episodeList)
        {
          if (queued != null)
          {
            EpisodeDescribeID queuedEpisodeId = ((EpisodeRequest)queued).describeId;
            int queuedAlbumId = queuedEpisodeId != null ? queuedEpisodeId.albumId : 0;
            if ((albumId > 0) && (albumId == queuedAlbumId))
            {
              isDuplicate = true;
              break;
            }
          }
        }
      }
      break;
    }
    default:
      break;
    }
    // A duplicate is not queued, yet sendRequest still runs, so an unsent head gets its chance
    // either way.
    if (!isDuplicate)
      queue.add(request);
    sendRequest(queue);
  }

  /**
   * A request of the category has been answered or has failed: its queue moves on.
   */
  public final void onRequestFinished(int category)
  {
    // This is the way a queue moves forward: without this call the head stays marked and no later
    // request of the category is sent.
    pollItem(category);
  }

  // Removes and returns the head request once it has been marked as sent.
  public final BaseRequest pollItem(int category)
  {
    BaseRequest polled = null;
    // Category 0 returns null straight away, before getItemList would read index -1.
    if (category != 0)
    {
      List queue = getItemList(category);
      if ((queue != null) && (!queue.isEmpty()))
      {
        BaseRequest head = (BaseRequest)queue.get(0);
        // The head is removed only if it was marked as sent, otherwise null is returned; either
        // way sendRequest then tries the current head.
        polled = (head != null) && (MediaKind.kindTwo == head.subtype) ? (BaseRequest)queue.remove(0) : null;
        sendRequest(queue);
      }
    }
    return polled;
  }
}
