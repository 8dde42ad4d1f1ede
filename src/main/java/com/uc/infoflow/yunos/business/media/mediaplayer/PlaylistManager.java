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

/**
 * Process-wide singleton keeping one FIFO queue per request category. A queue's head is the only
 * request that gets sent.
 */
public final class PlaylistManager
{
  private static PlaylistManager instance = new PlaylistManager();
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
   * Categories are 1-based: category 3 reads typeOrdinalMap[2]. Slots that hold 0 fall to default
   * and yield null, and callers then drop the request.
   */
  private List getItemList(int paramInt)
  {
    List localList;
    switch (RequestTypeMap.typeOrdinalMap[(paramInt - 1)])
    {
    case 1:
      localList = this.flvList;
      break;
    case 2:
      localList = this.episodeList;
      break;
    case 3:
      localList = this.favList;
      break;
    case 4:
      localList = this.favUpdateList;
      break;
    case 5:
      localList = this.sourceList;
      break;
    case 6:
      localList = this.danmakuContentList;
      break;
    case 7:
      localList = this.danmakuHotList;
      break;
    case 8:
      localList = this.danmakuSubmitList;
      break;
    default:
      localList = null;
      break;
    }
    return localList;
  }

  // Starts the request at the head of the queue unless it is already marked as sent.
  private static void sendRequest(List paramList)
  {
    // An empty queue has nothing to send.
    if ((paramList == null) || (paramList.isEmpty()))
      return;
    BaseRequest localBaseRequest = (BaseRequest)paramList.get(0);
    // A kindTwo head is already sent and waiting. Returning here keeps at most one request in
    // flight per queue.
    if ((localBaseRequest == null) || (MediaKind.kindTwo == localBaseRequest.subtype))
      return;
    MediaRequester localMediaRequester = MediaRequester.getInstance();
    if (localBaseRequest != null)
    {
      StreamFetchCallback localStreamFetchCallback = new StreamFetchCallback(localMediaRequester, localBaseRequest);
      String localObject = "";
      // The endpoint is picked through QualityMapping.QUALITY_CODES, not typeOrdinalMap. Each case
      // reads a config key and falls back to the built-in URL. An unmatched code leaves the URL
      // empty.
      switch (QualityMapping.QUALITY_CODES[(localBaseRequest.category - 1)])
      {
      case 1:
        localObject = MediaRequester.getConfigOrDefault("v_flvcd_url", "http://vps.video.example/");
        break;
      case 2:
        localObject = MediaRequester.getConfigOrDefault("v_episodes_url", "http://client.tv.example/android/get_episodes?uc_param_str=frpfvecpbtbmbilasvuddsudds");
        break;
      case 3:
        localObject = MediaRequester.getConfigOrDefault("v_fav_url", "http://client.tv.example/android/deal_fav");
        break;
      case 4:
        localObject = MediaRequester.getConfigOrDefault("v_fav_update_url", "http://client.tv.example/android/update_fav");
        break;
      case 5:
        localObject = MediaRequester.getConfigOrDefault("v_source_url", "http://client.tv.example/android/video_source");
        break;
      case 6:
        localObject = MediaRequester.getConfigOrDefault("danmaku_content_api_url", "http://client.tv.example/android/danmaku_view");
        break;
      case 7:
        localObject = MediaRequester.getConfigOrDefault("danmaku_hot_api_url", "http://vclientapi.test.example/api_android.php?action=danmaku_hot");
        break;
      case 8:
        localObject = MediaRequester.getConfigOrDefault("danmaku_submit_api_url", "http://client.tv.example/android/danmaku_submit");
        break;
      default:
        break;
      }
      String localUrl = UrlHelper.prepareUrl(localObject);
      // With no usable URL nothing goes out, yet the head is still marked sent below, so pollItem
      // can remove it.
      if (!StringUtils.isEmpty(localUrl))
      {
        NetClient localNetClient = new NetClient(localStreamFetchCallback);
        localNetClient.setConnectionTimeout(3000);
        HttpRequest localNetRequest = localNetClient.createRequest(localUrl);
        localNetRequest.setMethod("POST");
        localNetRequest.setEncoding("gzip");
        MediaRequester.addRequestHeaders(localBaseRequest, localNetRequest);
        byte[] arrayOfByte = MediaRequester.buildRequestBody(localBaseRequest);
        // A null body is allowed; the POST then goes out without one.
        if (arrayOfByte != null)
          localNetRequest.setBody(arrayOfByte);
        localNetClient.send(localNetRequest);
        if (localBaseRequest != null)
        {
          // verifyDefinition runs only for code 1, and only after the request was handed to the
          // client.
          switch (QualityMapping.QUALITY_CODES[(localBaseRequest.category - 1)])
          {
          case 1:
            MediaRequester.verifyDefinition(localBaseRequest);
            break;
          default:
            break;
          }
        }
      }
    }
    // Marking happens after the send, and it happens whether or not a request went out. The head
    // stays queued until pollItem removes it.
    localBaseRequest.subtype = MediaKind.kindTwo;
  }

  /**
   * Drops null requests, unknown categories and classes that do not match their category. It also
   * skips duplicate range and episode requests. Every request that gets this far then pokes its
   * queue.
   */
  public final void addItem(BaseRequest paramBaseRequest)
  {
    boolean isDuplicate = false;
    if (paramBaseRequest == null)
      return;
    List localList = getItemList(paramBaseRequest.category);
    if (localList == null)
      return;
    boolean bool;
    if (paramBaseRequest != null)
    {
      // This check guarantees that the casts below and in the duplicate loops never see a foreign
      // class.
      switch (RequestTypeMap.typeOrdinalMap[(paramBaseRequest.category - 1)])
      {
      case 1:
        bool = paramBaseRequest instanceof RangeRequest;
        break;
      case 2:
        bool = paramBaseRequest instanceof EpisodeRequest;
        break;
      case 3:
        bool = paramBaseRequest instanceof PlaySpec;
        break;
      case 4:
        bool = paramBaseRequest instanceof EpisodeListRequest;
        break;
      case 5:
        bool = paramBaseRequest instanceof ShareRequest;
        break;
      case 6:
        bool = paramBaseRequest instanceof VideoItem;
        break;
      case 7:
        bool = paramBaseRequest instanceof DownloadRequest;
        break;
      case 8:
        bool = paramBaseRequest instanceof SeekRequest;
        break;
      default:
        bool = false;
        break;
      }
    }
    else
    {
      bool = false;
    }
    if (!bool)
      return;
    switch (RequestTypeMap.typeOrdinalMap[(paramBaseRequest.category - 1)])
    {
    case 1:
    {
      RangeRequest localRangeRequest = (RangeRequest)paramBaseRequest;
      if (localRangeRequest != null)
      {
        for (BaseRequest localBaseRequest : (List<BaseRequest>)this.flvList)
        {
          RangeRequest localQueued = (RangeRequest)localBaseRequest;
          if (localQueued != null)
          {
            String str1 = localQueued.videoId;
            String str2 = localRangeRequest.videoId;
            // Null or empty ids never count as duplicates.
            if ((!StringUtils.isEmpty(str1)) && (!StringUtils.isEmpty(str2)) && (str1.equals(str2)))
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
      EpisodeRequest localEpisodeRequest = (EpisodeRequest)paramBaseRequest;
      if (localEpisodeRequest != null)
      {
        EpisodeDescribeID localEpisodeId = localEpisodeRequest.describeId;
        int albumId;
        if (localEpisodeId != null)
          albumId = localEpisodeId.albumId;
        else
          albumId = 0;
        for (BaseRequest localBaseRequest : (List<BaseRequest>)this.episodeList)
        {
          if (localBaseRequest != null)
          {
            EpisodeDescribeID localQueuedId = ((EpisodeRequest)localBaseRequest).describeId;
            int j = localQueuedId != null ? localQueuedId.albumId : 0;
            // An album id of 0, or a missing episode id, never matches, so such requests are
            // always queued.
            if ((albumId > 0) && (albumId == j))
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
    // A duplicate is not queued, but sendRequest still runs. If the head is already sent, that
    // call does nothing.
    if (!isDuplicate)
      localList.add(paramBaseRequest);
    sendRequest(localList);
  }

  /**
   * A request of the category has been answered or has failed: its queue moves on.
   */
  public final void onRequestFinished(int category)
  {
    pollItem(category);
  }

  // Removes and returns the head request once it has been marked as sent.
  public final BaseRequest pollItem(int paramInt)
  {
    BaseRequest localBaseRequest = null;
    // Category 0 returns null before any table lookup.
    if (paramInt != 0)
    {
      List localList = getItemList(paramInt);
      if ((localList != null) && (!localList.isEmpty()))
      {
        BaseRequest localHead = (BaseRequest)localList.get(0);
        // An unsent head stays in place and null is returned.
        localBaseRequest = (localHead != null) && (MediaKind.kindTwo == localHead.subtype) ? (BaseRequest)localList.remove(0) : null;
        // After a removal this sends the new head. If the head was unsent, it sends that head now.
        sendRequest(localList);
      }
    }
    return localBaseRequest;
  }
}
