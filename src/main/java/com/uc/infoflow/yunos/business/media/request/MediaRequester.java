/*
 * Builds, encrypts and decodes the binary request and response bodies for the media player's
 * network calls: FLV play addresses, episode info, follow info and follow sync, video source
 * lookups, and the danmaku list, config and post calls. sendRequest turns a VideoItem2 into a
 * PlaySpec. It then answers from a finished preload, posts an error runnable when the device is
 * offline, or hands the spec to PlaylistManager. buildRequestBody turns a request into a message
 * object, encrypts its bytes and puts a 16-byte header in front. onResponseReceived and
 * onRequestFailed strip that header, decrypt and parse the reply, call the request's listener
 * where there is one, and end by reporting the finished RequestType to PlaylistManager. All three
 * pick their branch by looking up the request's category in QualityMapping.QUALITY_CODES. The
 * header fields all share one array, so the byte written into it while building an FLV body stays
 * in every header sent or stripped afterwards.
 */
package com.uc.infoflow.yunos.business.media.request;

import android.text.TextUtils;

import com.uc.base.data.proto.ByteString;
import com.uc.base.net.HttpRequest;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.core.InfoFiller;
import com.uc.core.model.ClientInfo;
import com.uc.base.NetworkInfo;
import com.uc.env.EnvConfig;
import com.uc.framework.DataCenter;
import com.uc.framework.DataKeys;
import com.uc.infoflow.yunos.business.media.request.data.MediaDataStore;
import com.uc.infoflow.yunos.business.media.request.model.FollowInfo;
import com.uc.infoflow.yunos.business.media.preload.PreloadCache;
import com.uc.infoflow.yunos.business.media.preload.PreloadController;
import com.uc.infoflow.yunos.business.media.preload.PreloadEntry;
import com.uc.infoflow.yunos.business.media.preload.PreloadState;
import com.uc.infoflow.yunos.business.media.request.proto.DanmakuConfigRequest;
import com.uc.infoflow.yunos.business.media.request.proto.DanmakuConfigResponse;
import com.uc.infoflow.yunos.business.media.request.proto.DanmakuListRequest;
import com.uc.infoflow.yunos.business.media.request.proto.DanmakuListResponse;
import com.uc.infoflow.yunos.business.media.request.proto.DanmakuPostRequest;
import com.uc.infoflow.yunos.business.media.request.proto.DanmakuPostResponse;
import com.uc.infoflow.yunos.business.media.request.proto.EpisodeInfoRequest;
import com.uc.infoflow.yunos.business.media.request.proto.EpisodeInfoResponse;
import com.uc.infoflow.yunos.business.media.protocol.EpisodeItem;
import com.uc.infoflow.yunos.business.media.protocol.FlvRequest;
import com.uc.infoflow.yunos.business.media.protocol.FlvResponse;
import com.uc.infoflow.yunos.business.media.request.proto.FollowInfoRequest;
import com.uc.infoflow.yunos.business.media.request.proto.FollowInfoResponse;
import com.uc.infoflow.yunos.business.media.request.proto.FollowSyncItem;
import com.uc.infoflow.yunos.business.media.request.proto.FollowSyncRequest;
import com.uc.infoflow.yunos.business.media.request.proto.FollowSyncResponse;
import com.uc.infoflow.yunos.business.media.protocol.KeyValueEntry;
import com.uc.infoflow.yunos.business.media.request.proto.PlaySourceItem;
import com.uc.infoflow.yunos.business.media.protocol.RelatedItem;
import com.uc.infoflow.yunos.business.media.request.proto.UrlItem;
import com.uc.infoflow.yunos.business.media.protocol.VideoSourceResponseItem;
import com.uc.infoflow.yunos.business.media.request.proto.VideoSourceRequest;
import com.uc.infoflow.yunos.business.media.protocol.VideoSourceResponse;
import com.uc.infoflow.yunos.business.media.mediaplayer.BaseRequest;
import com.uc.infoflow.yunos.business.media.mediaplayer.DownloadRequest;
import com.uc.infoflow.yunos.business.media.mediaplayer.EpisodeDescribeID;
import com.uc.infoflow.yunos.business.media.mediaplayer.EpisodeInfo;
import com.uc.infoflow.yunos.business.media.mediaplayer.EpisodeListRequest;
import com.uc.infoflow.yunos.business.media.mediaplayer.EpisodeListType;
import com.uc.infoflow.yunos.business.media.mediaplayer.EpisodeRequest;
import com.uc.infoflow.yunos.business.media.mediaplayer.FollowType;
import com.uc.infoflow.yunos.business.media.mediaplayer.ItemListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlayAction;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlayInfo;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaySpec;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaylistManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.RangeRequest;
import com.uc.infoflow.yunos.business.media.mediaplayer.RequestType;
import com.uc.infoflow.yunos.business.media.mediaplayer.SeekRequest;
import com.uc.infoflow.yunos.business.media.mediaplayer.ShareRequest;
import com.uc.infoflow.yunos.business.media.mediaplayer.VideoItem;
import com.uc.infoflow.yunos.business.media.mediaplayer.VideoItem2;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaylistData;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.Quality;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Singleton with no instance state: every encode and decode helper is static, and the instance
 * methods only read the request passed in and the shared header array.
 */
public final class MediaRequester {

    /**
     * Sixteen-byte prefix put before every encrypted request body. decryptBody only uses its
     * length to skip the same number of leading bytes in a response and never compares the bytes
     * themselves.
     */
    private static final byte[] defaultHeader = {0, 0, 31, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * This and every other header field below hold a reference to the same defaultHeader array,
     * not a copy. A write through any one of them, such as reparseHeader[3] in buildRequestBody,
     * is seen through all of them.
     */
    static final byte[] episodeHeader = defaultHeader;

    /**
     * Header for FLV address requests, used both when building the body and when parseResponse
     * strips the reply.
     */
    private static final byte[] reparseHeader = defaultHeader;

    /**
     * Header for video source lookups, used by buildRequestBody and parseFollowResponse.
     */
    private static final byte[] followHeader = defaultHeader;

    private static final byte[] spareHeader = defaultHeader;

    /**
     * Header for danmaku list requests and their responses.
     */
    static final byte[] danmakuHeader     = defaultHeader;

    /**
     * Header for danmaku post requests and their responses.
     */
    static final byte[] postDanmakuHeader = defaultHeader;

    /**
     * Header for danmaku config requests and their responses.
     */
    static final byte[] danmakuInfoHeader = defaultHeader;

    private static final byte[] magicBytes;
    private static MediaRequester instance;

    /**
     * Runs once during class initialization, so getInstance returns this object from the first
     * call onward and never returns null.
     */
    static
    {
        magicBytes = new byte[] { (byte) 0x55, (byte) 0x43, (byte) 0x43, (byte) 0x4F, (byte) 0x55, (byte) 0x4e, (byte) 0x54, (byte) 0x4D, (byte) 0x39, (byte) 0x50,
                (byte) 0x42, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

        instance = new MediaRequester();
    }

    /**
     * Private so that the static initializer is the only place an instance is made.
     */
    private MediaRequester()
    {
    }

    public static MediaRequester getInstance()
    {
        return instance;
    }

    /**
     * Reports a failed call. A null request returns at once, so PlaylistManager hears nothing
     * about it. Otherwise each handled branch passes the matching RequestType to
     * PlaylistManager.onRequestFinished, so that a failure still counts as a finished request.
     */
    void onRequestFailed(BaseRequest request, int errorCode)
    {
        if (request == null)
        {
            return;
        }
        // category is a one-based index into QUALITY_CODES. A category of 0, or one past the
        // table's end, throws ArrayIndexOutOfBoundsException before any branch runs.
        switch (QualityMapping.QUALITY_CODES[request.category - 1])
        {
            case 1:
                // Only a PlaySpec carries a callback. Any other request class that maps to this
                // code skips the listener but still reports FLV as finished below.
                if (request instanceof PlaySpec)
                {
                    PlaySpec spec = (PlaySpec) request;
                    if (spec.callback != null)
                    {
                        // The listener gets the caller's errorCode unchanged; parseResponse, by
                        // contrast, passes the server's code or 1.
                        spec.callback.onItemChanged(spec, errorCode);
                    }
                    checkDefinition(spec);
                }
                PlaylistManager.getInstance().onRequestFinished(RequestType.FLV);
                break;
            case 2:
                PlaylistManager.getInstance().onRequestFinished(RequestType.EPISODE_INFO);
                break;
            case 3:
                PlaylistManager.getInstance().onRequestFinished(RequestType.FOLLOW_INFO);
                break;
            case 4:
                PlaylistManager.getInstance().onRequestFinished(RequestType.FOLLOW_SYNC);
                break;
            case 5:
                PlaylistManager.getInstance().onRequestFinished(RequestType.VIDEO_SOURCE);
                break;
            case 6:
                if (request instanceof VideoItem)
                {
                    VideoItem videoItem = (VideoItem) request;
                    new StringBuilder("Get Danmaku content failed! pageUrl:[").append(videoItem.videoId).append("]");
                }
                PlaylistManager.getInstance().onRequestFinished(RequestType.DANMAKU_LIST);
                break;
            case 7:
                PlaylistManager.getInstance().onRequestFinished(RequestType.DANMAKU_CONFIG);
                break;
            case 8:
                if (request instanceof DownloadRequest)
                {
                    DownloadRequest downloadRequest = (DownloadRequest) request;
                    new StringBuilder("Post Danmaku content failed! content:[").append(downloadRequest.content).append("]");
                }
                PlaylistManager.getInstance().onRequestFinished(RequestType.DANMAKU_POST);
                break;
            // A table value outside 1 to 8 reports nothing to PlaylistManager.
            default:
                break;
        }
    }

    /**
     * Decodes a successful reply of length bytes from data and reports the finished request type.
     * Unlike onRequestFailed there is no null check: request must be non-null, because category is
     * read first.
     */
    void onResponseReceived(BaseRequest request, byte[] data, int length)
    {
        String empty = null;
        switch (QualityMapping.QUALITY_CODES[request.category - 1])
        {
            case 1:
                // parseResponse catches its own exceptions and tells the PlaySpec's listener, so
                // the FLV finish report below is always reached after it returns normally.
                parseResponse(request, data, length);
                PlaylistManager.getInstance().onRequestFinished(RequestType.FLV);
                break;
            case 2:
            {
                // The episode info reply is stripped with episodeHeader. A reply of 16 bytes or
                // less, or one that fails to decrypt, leaves body null and skips straight to the
                // finish report.
                byte[] body = decryptBody(data, length, episodeHeader);
                if (body != null && body.length != 0 && request instanceof RangeRequest)
                {
                    RangeRequest rangeRequest = (RangeRequest) request;
                    EpisodeInfoResponse response = new EpisodeInfoResponse();
                    // A false return from parseFrom means the reply could not be parsed, and the
                    // rest of the branch is skipped as if no reply had come.
                    if (!response.parseFrom(body))
                    {
                        response = null;
                    }
                    if (response != null)
                    {
                        int albumId = response.albumId;
                        // Only a positive album id is written to MediaDataStore. Each write is
                        // saved at once instead of being batched.
                        if (albumId > 0)
                        {
                            MediaDataStore.getInstance().putFollowInfo(albumId,
                                    response.posterUrl == null ? null : response.posterUrl.toString(),
                                    response.getTitle(), response.type);
                            MediaDataStore.getInstance().saveData();
                        }
                        // The PlayInfo is only assembled when the request has a listener.
                        if (rangeRequest.listener != null)
                        {
                            PlayInfo playInfo = new PlayInfo();
                            FollowType followType = FollowType.fromValue(response.status);
                            playInfo.followType = followType;
                            playInfo.albumId = response.albumId;
                            playInfo.sourceType = response.sourceType;
                            // A negative or zero episode count from the server is stored as 0.
                            playInfo.episodeCount = response.episodeCount > 0 ? response.episodeCount : 0;
                            playInfo.title = response.getTitle();
                            playInfo.isFree = response.isFree;
                            playInfo.subtitle = response.subtitle == null ? null : response.subtitle.toString();
                            playInfo.updateInfo = response.updateInfo == null ? null : response.updateInfo.toString();
                            playInfo.latestIndex = response.latestIndex;
                            playInfo.tag = response.tag != null ? response.tag.toString() : empty;
                            List list = new ArrayList();
                            ArrayList episodes = response.episodes;
                            // Chooses which list to build. Follow types seriesCanFollow and
                            // varietyCanFollow take the episode list. cannotFollow and unknown
                            // take the related items when there are any, and the type changes to
                            // related; otherwise they fall back to episodes. Any other type keeps
                            // the empty list made above. For example, cannotFollow with three
                            // related items gives three entries indexed 1 to 3 and listType
                            // RELATED.
                            if (followType != FollowType.seriesCanFollow
                                    && followType != FollowType.varietyCanFollow)
                            {
                                if (followType == FollowType.cannotFollow
                                        || followType == FollowType.unknown)
                                {
                                    list = toRelatedList(response.relatedItems);
                                    if (list != null && list.size() != 0)
                                    {
                                        playInfo.followType = FollowType.related;
                                    }
                                    else
                                    {
                                        list = toEpisodeList(episodes);
                                    }
                                }
                            }
                            else
                            {
                                list = toEpisodeList(episodes);
                            }
                            // toEpisodeList and toRelatedList return null for empty input, so list
                            // can be null here. In that case, and for an empty list, listType
                            // stays unset.
                            if (list != null && list.size() != 0)
                            {
                                if (playInfo.followType == FollowType.related)
                                {
                                    playInfo.listType = EpisodeListType.RELATED;
                                }
                                else
                                {
                                    playInfo.listType = EpisodeListType.EPISODES;
                                }
                            }
                            playInfo.episodes = list;
                        }
                    }
                }
                PlaylistManager.getInstance().onRequestFinished(RequestType.EPISODE_INFO);
                break;
            }
            case 3:
            {
                // The follow info reply is only decrypted when the request is an EpisodeRequest.
                // Other classes mapped to this code go straight to the finish report.
                if (request instanceof EpisodeRequest)
                {
                    EpisodeRequest episodeRequest = (EpisodeRequest) request;
                    byte[] body = decryptBody(data, length, episodeHeader);
                    // Nothing is parsed without a listener, so a request with no listener costs
                    // only the decrypt.
                    if (body != null && body.length != 0 && episodeRequest.listener != null)
                    {
                        FollowInfoResponse response = new FollowInfoResponse();
                        if (!response.parseFrom(body))
                        {
                            response = null;
                        }
                        if (response != null)
                        {
                            FollowInfo info = new FollowInfo();
                            info.subtitle = response.subtitle == null ? null : response.subtitle.toString();
                            info.coverUrl = response.coverUrl == null ? null : response.coverUrl.toString();
                            info.description = response.description == null ? null : response.description.toString();
                            info.updateInfo = response.updateInfo == null ? null : response.updateInfo.toString();
                            info.posterUrl = response.getPosterUrl();
                            info.lastIndex = response.lastIndex;
                            info.title = response.getTitle();
                            info.year = response.year;
                            info.totalCount = response.totalCount;
                            info.status = response.status;
                            info.type = response.type;
                            info.pageUrl = response.pageUrl == null ? null : response.pageUrl.toString();
                            info.duration = response.duration;
                            info.tag = response.tag != null ? response.tag.toString() : empty;
                            // The album is cached and the album id and source type are copied only
                            // when the describe id has a positive album id. It must also be either
                            // not asking for index 1, or getting back a non-empty title. For
                            // example, index 1 with an empty title skips both; index 2 with an
                            // empty title does both.
                            if (episodeRequest.describeId != null && episodeRequest.describeId.albumId > 0
                                    && (episodeRequest.index != 1 || !StringUtils.isEmpty(response.getTitle())))
                            {
                                int albumId = episodeRequest.describeId.albumId;
                                if (albumId > 0)
                                {
                                    MediaDataStore.getInstance().putFollowInfo(albumId, response.getPosterUrl(),
                                            response.getTitle(), response.type);
                                    MediaDataStore.getInstance().saveData();
                                }
                                info.albumId = episodeRequest.describeId.albumId;
                                info.sourceType = episodeRequest.describeId.sourceType;
                            }
                        }
                    }
                }
                PlaylistManager.getInstance().onRequestFinished(RequestType.FOLLOW_INFO);
                break;
            }
            case 4:
            {
                // The follow sync reply is stripped with episodeHeader, the same header used when
                // the sync body was built.
                byte[] body = decryptBody(data, length, episodeHeader);
                if (body != null && body.length != 0 && request instanceof EpisodeListRequest)
                {
                    new FollowSyncResponse().parseFrom(body);
                }
                PlaylistManager.getInstance().onRequestFinished(RequestType.FOLLOW_SYNC);
                break;
            }
            case 5:
                // parseFollowResponse does its own type check, header strip and decrypt, so this
                // branch only adds the finish report.
                parseFollowResponse(request, data, length);
                PlaylistManager.getInstance().onRequestFinished(RequestType.VIDEO_SOURCE);
                break;
            case 6:
            {
                // Danmaku list replies are stripped with danmakuHeader. Since all header fields
                // share one array, the length skipped is the same 16 bytes as every other type.
                byte[] body = decryptBody(data, length, danmakuHeader);
                if (body != null && body.length != 0 && request instanceof VideoItem)
                {
                    new DanmakuListResponse().parseFrom(body);
                }
                PlaylistManager.getInstance().onRequestFinished(RequestType.DANMAKU_LIST);
                break;
            }
            case 7:
            {
                // Danmaku config replies use danmakuInfoHeader, matching the header used when
                // building the config request.
                byte[] body = decryptBody(data, length, danmakuInfoHeader);
                if (body != null && body.length != 0 && request instanceof SeekRequest)
                {
                    new DanmakuConfigResponse().parseFrom(body);
                }
                PlaylistManager.getInstance().onRequestFinished(RequestType.DANMAKU_CONFIG);
                break;
            }
            case 8:
            {
                // Danmaku post replies use postDanmakuHeader, matching the post request body.
                byte[] body = decryptBody(data, length, postDanmakuHeader);
                if (body != null && body.length != 0 && request instanceof DownloadRequest)
                {
                    new DanmakuPostResponse().parseFrom(body);
                }
                PlaylistManager.getInstance().onRequestFinished(RequestType.DANMAKU_POST);
                break;
            }
            default:
                break;
        }
    }

    static void onRequestDispatched(BaseRequest request)
    {
        // No request type needs extra handling here.
        int[] codes = QualityMapping.QUALITY_CODES;
    }

    /**
     * Starts fetching play addresses for task. A null task, or one with an empty episodeKey,
     * returns without calling listener at all. Otherwise the listener later hears back in one of
     * three ways: from a posted EventDispatchRunnable with preloaded data, from a posted
     * ErrorDispatchRunnable when offline, or through PlaylistManager once the spec has been
     * queued.
     */
    public final void sendRequest(PlayAction action, VideoItem2 task, ItemListener listener, int code, int state)
    {
        PlaySpec spec;
        String url;
        if ((task == null) || (TextUtils.isEmpty(task.episodeKey)))
        {
            return;
        }
        new StringBuilder("sendFlvRqeust => pageurl: ").append(task.episodeKey);
        boolean cached = false;

        EpisodeDescribeID episodeId = task.describeId;
        // Copies the index and album id from the describe id onto the task itself, so later
        // readers of the task see them without going through describeId.
        if (episodeId != null) {
            task.episodeIndex = episodeId.mIndex;
            task.albumId = episodeId.albumId;
            task.describeId = episodeId;
        }
        Quality quality = task.quality;
        // A task with no quality is requested at normal quality; the task's own field is left
        // null.
        if (quality == null)
        {
            quality = Quality.normal;
        }

        Quality def = quality;
        url = task.episodeKey;
        String videoKey = task.videoKey;
        String sourceId = task.sourceId;
        String title = task.title;

        spec = new PlaySpec();
        spec.videoId = url;
        spec.videoKey = videoKey;
        spec.sourceId = sourceId;
        spec.title = title;
        spec.category = RequestType.FLV;
        spec.callback = listener;
        spec.episodeMode = action;
        spec.quality = def;
        // Read from cloud config on each call, so a change to reparse_support applies to the next
        // request without a restart.
        spec.reparseSupported = isReparseSupported() ? 1 : 0;
        spec.task = task;
        // code and state are carried on the spec unchanged for whoever handles it later.
        spec.action = code;
        spec.requestState = state;

        // Only episode selection may reuse a preloaded player; every other action always goes to
        // the network check below.
        if (PlayAction.SELECT_EPISODES.equals(action)) {

            PreloadController pc = PreloadController.getInstance();
            String videoId = spec.videoId;
            PreloadCache pcache = pc.preloadCache;

            if (videoId != null) {
                PreloadEntry entry = (PreloadEntry) pcache.entriesByUrl.get(videoId);
                // A preload counts only when it reached FINISH, still holds a player and has not
                // expired. A finished entry with no player or an expired one falls through to a
                // new request.
                if (entry != null && PreloadState.FINISH.equals(entry.state))
                {
                    cached = entry.player != null && !entry.isExpired();
                }
            }

            if (cached) {
                PreloadController preloadController = PreloadController.getInstance();
                String preloadedId = spec.videoId;

                // getPreloadedPlayer can still return null. In that case the method continues to
                // the network path instead of returning.
                PlaybackInfo pinfo = preloadController.preloadCache.getPreloadedPlayer(preloadedId);
                if (pinfo != null) {

                    if (listener != null) {
                        // The preloaded result is delivered through a posted runnable rather than
                        // a direct call. The method returns here even with no listener, so no
                        // network request is made for a usable preload.
                        TaskScheduler.post(2, new EventDispatchRunnable( this, listener, spec, pinfo));
                    }
                    return;
                }
            }

        }

        // With no network, an error runnable is posted and nothing is queued. The runnable is
        // posted even when listener is null.
        if (!DeviceUtil.isNetworkAvailable())
        {
            TaskScheduler.post(2, new ErrorDispatchRunnable( this, listener, spec));
        }
        else  {
            PlaylistManager pm = PlaylistManager.getInstance();
            pm.addItem(spec);
        }
    }

    /**
     * Adds per-type HTTP headers. Only a PlaySpec in the FLV branch gets one, X-Version 2.0; every
     * other request goes out with no extra header.
     */
    public static void addRequestHeaders(BaseRequest request, HttpRequest httpRequest)
    {
        // The same QUALITY_CODES lookup as the other dispatchers, so a category outside the table
        // throws here too.
        switch (QualityMapping.QUALITY_CODES[request.category - 1])
        {
            case 1:
                if (request instanceof PlaySpec)
                {
                    httpRequest.addHeader("X-Version", "2.0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Encodes request into the encrypted bytes sent on the wire. Returns null for a null request,
     * for a request whose class does not match its category's branch, for an empty follow sync
     * list, for a table value outside 1 to 8, and whenever encryptWithHeader fails.
     */
    public static byte[] buildRequestBody(BaseRequest request)
    {
        if (request == null)
        {
            return null;
        }
        switch (QualityMapping.QUALITY_CODES[request.category - 1])
        {
            case 1:
                if (!(request instanceof PlaySpec))
                {
                    return null;
                }
                PlaySpec spec = (PlaySpec) request;
                FlvRequest flvrequest = new FlvRequest();
                String flvText;
                // The video key, when present, is sent as the page address instead of the video
                // id.
                if (!StringUtils.isEmpty(spec.videoKey))
                {
                    flvText = spec.videoKey;
                } else
                {
                    flvText = spec.videoId;
                }
                flvrequest.pageUrl = (flvText != null ? ByteString.fromString(flvText) : null);
                // An empty quality name resets spec.quality to normal on the caller's object, so
                // the name read next and every later read of this spec see normal.
                if (StringUtils.isEmpty(spec.getQualityName()))
                {
                    spec.quality = Quality.normal;
                }
                flvText = spec.getQualityName();
                flvrequest.qualityName = (flvText != null ? ByteString.fromString(flvText) : null);
                // Client and network info are filled freshly for each body, so each request
                // carries the state at the moment it is built.
                flvrequest.networkInfo = createNetworkInfo();
                flvrequest.clientInfo = createClientInfo();
                flvrequest.action = spec.mAction;
                flvText = spec.extraParams;
                flvrequest.extraParams = (flvText != null ? ByteString.fromString(flvText) : null);
                flvText = spec.mFormat;
                flvrequest.format = (flvText != null ? ByteString.fromString(flvText) : null);
                flvText = spec.userData;
                flvrequest.userData = (flvText != null ? ByteString.fromString(flvText) : null);
                flvText = spec.sourceId;
                flvrequest.sourceId = (flvText != null ? ByteString.fromString(flvText) : null);
                flvrequest.reparseSupported = spec.reparseSupported;
                // The boolean forceRequest is sent as 1 or 0.
                flvrequest.forceRequest = spec.forceRequest ? 1 : 0;

                // Reparse addresses kept from an earlier reply on this spec are sent back with the
                // new request.
                if (spec.reparseUrls != null)
                {
                    flvrequest.reparseUrls.addAll((ArrayList) spec.reparseUrls);
                }
                // The stored video definition and the spec decide the flag put into byte 3 of the
                // header. Because reparseHeader is the shared array, the new value also appears in
                // every later header of every request type until the next FLV body overwrites it.
                flvText = (String) DataCenter.getInstance().getValue(DataKeys.VIDEO_DEFINITION);
                reparseHeader[3] = DefinitionHeaderHelper.getInstance().getHeaderFlag(spec, flvText);
                return encryptWithHeader(flvrequest.toByteArray(), reparseHeader);

            case 2:
                if (!(request instanceof RangeRequest))
                {
                    return null;
                }
                RangeRequest rangerequest = (RangeRequest) request;
                EpisodeInfoRequest infoRequest = new EpisodeInfoRequest();
                infoRequest.clientInfo = createClientInfo();
                infoRequest.networkInfo = createNetworkInfo();
                infoRequest.albumId = rangerequest.albumId;

                String rangeText = rangerequest.videoId;
                infoRequest.url = rangeText != null ? ByteString.fromString(rangeText) : null;
                rangeText = rangerequest.title;
                infoRequest.title = rangeText != null ? ByteString.fromString(rangeText) : null;
                infoRequest.start = rangerequest.mStart;
                infoRequest.size = rangerequest.mSize;

                return encryptWithHeader(infoRequest.toByteArray(), episodeHeader);

            case 3:
                if (!(request instanceof EpisodeRequest))
                {
                    return null;
                }
                EpisodeRequest episoderequest = (EpisodeRequest) request;
                FollowInfoRequest followRequest = new FollowInfoRequest();
                followRequest.clientInfo = createClientInfo();
                followRequest.networkInfo = createNetworkInfo();
                // The album id is only set when the describe id has a positive one; otherwise the
                // field keeps its default.
                if (episoderequest.describeId != null && episoderequest.describeId.albumId > 0) {
                    followRequest.albumId = episoderequest.describeId.albumId;
                }
                // The index is sent as is; onResponseReceived treats index 1 specially when
                // deciding whether to cache the reply.
                followRequest.index = episoderequest.index;
                // The UBIDn environment value is attached to follow, sync and post requests; a
                // null value leaves the field null.
                String ubid = EnvConfig.getStringValue("UBIDn");
                followRequest.ubid = ubid != null ? ByteString.fromString(ubid) : null;
                return encryptWithHeader(followRequest.toByteArray(), episodeHeader);

            case 4:
                if (!(request instanceof EpisodeListRequest))
                {
                    return null;
                }
                EpisodeListRequest episodelistrequest = (EpisodeListRequest) request;
                FollowSyncRequest syncRequest = new FollowSyncRequest();
                syncRequest.clientInfo = createClientInfo();
                syncRequest.networkInfo = createNetworkInfo();
                String syncUbid = EnvConfig.getStringValue("UBIDn");
                syncRequest.ubid = syncUbid != null ? ByteString.fromString(syncUbid) : null;
                List list = episodelistrequest.episodes;
                // A missing or empty episode list produces no body at all, so nothing would be
                // encrypted for an empty sync.
                if (list == null)
                {
                    return null;
                }

                int count = list.size();
                if (count == 0)
                {
                    return null;
                }
                FollowSyncItem syncItem;
                // Every element must be a FollowInfo or the cast throws. Each one becomes one sync
                // item carrying only its album id and last watched index.
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    FollowInfo followInfo = (FollowInfo) iterator.next();
                    syncItem = new FollowSyncItem();
                    syncItem.albumId = followInfo.albumId;
                    syncItem.lastIndex = followInfo.lastIndex;
                    syncRequest.items.add(syncItem);
                }

                return encryptWithHeader(syncRequest.toByteArray(), episodeHeader);

            case 5:
                if (!(request instanceof ShareRequest))
                {
                    return null;
                }
                // The video source lookup sends the share request's title and video id as the
                // address, with requestType fixed at 1.
                ShareRequest sharerequest = (ShareRequest) request;
                VideoSourceRequest sourceRequest = new VideoSourceRequest();
                sourceRequest.requestType = 1;
                sourceRequest.clientInfo = createClientInfo();
                sourceRequest.networkInfo = createNetworkInfo();
                String title = sharerequest.title;
                sourceRequest.title = title != null ? ByteString.fromString(title) : null;
                String videoId = sharerequest.videoId;
                sourceRequest.url = videoId != null ?  ByteString.fromString(videoId): null;
                return encryptWithHeader(sourceRequest.toByteArray(), followHeader);


            case 6:
                if (!(request instanceof VideoItem))
                {
                    return null;
                }
                VideoItem videoItem = (VideoItem) request;
                DanmakuListRequest listRequest = new DanmakuListRequest();

                listRequest.networkInfo = createNetworkInfo();
                listRequest.clientInfo = createClientInfo();
                // start and size page through the danmaku list for the given page address.
                listRequest.start = videoItem.start;
                listRequest.size = videoItem.size;
                String danmakuVideoId = videoItem.videoId;
                listRequest.pageUrl = danmakuVideoId != null ? ByteString.fromString(danmakuVideoId) : null;

                return encryptWithHeader(listRequest.toByteArray(), danmakuHeader);
            case 7:

                if (!(request instanceof SeekRequest))
                {
                    return null;
                }
                SeekRequest seekRequest = (SeekRequest) request;
                DanmakuConfigRequest configRequest = new DanmakuConfigRequest();
                configRequest.networkInfo = createNetworkInfo();
                configRequest.clientInfo = createClientInfo();
                // The config request carries only its size beyond the common client and network
                // info.
                configRequest.size = seekRequest.size;

                return encryptWithHeader(configRequest.toByteArray(), danmakuInfoHeader);

            case 8:
                if (!(request instanceof DownloadRequest))
                {
                    return null;
                }
                DownloadRequest downloadRequest = (DownloadRequest) request;
                DanmakuPostRequest postRequest = new DanmakuPostRequest();
                postRequest.networkInfo = createNetworkInfo();
                postRequest.clientInfo = createClientInfo();
                // The post request copies colour, content, end, size, path and type from the
                // download request, plus the page address and UBIDn.
                postRequest.color = downloadRequest.color;
                String content = downloadRequest.content;
                postRequest.content = content != null ? ByteString.fromString(content) : null;
                postRequest.end = downloadRequest.end;
                String postVideoId = downloadRequest.videoId;
                postRequest.pageUrl = (postVideoId != null ? ByteString.fromString(postVideoId) : null);
                postRequest.size = downloadRequest.size;
                String path = downloadRequest.path;
                postRequest.path = path != null ? ByteString.fromString(path) : null;
                postRequest.type = downloadRequest.mType;
                String postUbid = EnvConfig.getStringValue("UBIDn");
                postRequest.ubid = (postUbid != null ? ByteString.fromString(postUbid) : null);
                byte body[] = postRequest.toByteArray();
                return encryptWithHeader(body, postDanmakuHeader);

        }

        return null;
    }

    /**
     * Returns the cloud config value for key s, or defaultValue when that value is null or empty.
     * For example, an unset key returns defaultValue unchanged.
     */
    public static String getConfigOrDefault(String s, String defaultValue) {

        String value = CloudConfig.getValue(s);

        if (!StringUtils.isEmpty(value)) {
            return value;
        }
        else {
            return defaultValue;
        }
    }

    /**
     * Each call makes a new ClientInfo and fills it, so no message shares one with another.
     */
    private static ClientInfo createClientInfo()
    {
        ClientInfo clientInfo = new ClientInfo();
        InfoFiller.fillClientInfo(clientInfo);
        return clientInfo;
    }

    /**
     * Each call makes a new NetworkInfo and fills it, so a body built later picks up any change in
     * network state.
     */
    private static NetworkInfo createNetworkInfo()
    {
        NetworkInfo networkInfo = new NetworkInfo();
        InfoFiller.fillNetworkInfo(networkInfo);
        return networkInfo;
    }


    /**
     * Converts episode items from a reply into EpisodeInfo. Returns null rather than an empty list
     * for null or empty input, and skips null elements. Each entry's index comes from the item's
     * zyIndex, it is hidden only when the item's hidden value is exactly 1, and isFree is always
     * true.
     */
    static List toEpisodeList(List episodeItems) {
        List episodeInfo = null;
        if (episodeItems == null || episodeItems.size() == 0)
            return null;
        episodeInfo = new ArrayList();

        for (Iterator it = episodeItems.iterator(); it.hasNext();) {
            EpisodeItem item = (EpisodeItem) it.next();

            if (item != null) {
                EpisodeInfo info =  new EpisodeInfo();

                info.videoId = item.pageUrl == null ? null : item.pageUrl.toString();
                info.title = item.title == null ? null : item.title.toString();
                info.index = item.zyIndex;
                info.isHidden = item.hidden == 1;

                info.isFree = true;
                episodeInfo.add(info);
            }
        }

        return episodeInfo;
    }

    /**
     * Converts related items into EpisodeInfo. Returns null for null or empty input. Indexes count
     * only the non-null items, starting at 1: input [a, null, b] gives a index 1 and b index 2.
     */
    static List toRelatedList(List relatedItems) {
        List relatedInfo = null;
        if (relatedItems == null || relatedItems.size() == 0)
            return null;
        relatedInfo = new ArrayList();

        int index = 1;
        for (Iterator it = relatedItems.iterator(); it.hasNext();) {
            RelatedItem relatedItem = (RelatedItem) it.next();

            if (relatedItem != null) {
                EpisodeInfo info = new EpisodeInfo();
                info.subtitle = relatedItem.subtitle == null ? null : relatedItem.subtitle.toString();
                info.videoId = relatedItem.pageUrl == null ? null : relatedItem.pageUrl.toString();
                info.title = relatedItem.title == null ? null : relatedItem.title.toString();
                info.coverUrl = relatedItem.coverUrl == null ? null : relatedItem.coverUrl.toString();
                info.mDuration = relatedItem.duration;
                info.index = index;
                info.tag = relatedItem.tag == null ? null : relatedItem.tag.toString();
                info.rank = relatedItem.rank;
                info.isFree = true;
                relatedInfo.add(info);
                index++;
            }
        }

        return relatedInfo;
    }

    /**
     * True only when the cloud config integer reparse_support is exactly 1; any other value,
     * including 0, means reparse is off.
     */
    private static boolean isReparseSupported()
    {
        int value = CloudConfig.getInt("reparse_support");

        return (value == 1);
    }

    /**
     * Handles an FLV response. On success it either hands the address to a reparse fetcher or
     * delivers PlaybackInfo through onItemModeChanged. Otherwise it calls onItemChanged with an
     * error code. Any exception, including one from a body that failed to decrypt, is caught and
     * reported through onItemChanged with code 1.
     */
    private static void parseResponse(BaseRequest request, byte[] bytes, int length)
    {
        if (!(request instanceof PlaySpec))
            return;

        PlaySpec spec = (PlaySpec) request;
        PlaybackInfo playbackInfo = new PlaybackInfo();
        try
        {
            byte body[] = decryptBody(bytes, length, reparseHeader);

            FlvResponse flvResponse = new FlvResponse();

            flvResponse.parseFrom(body);
            List playlist = new ArrayList();
            Set quality = new HashSet();
            ArrayList videoUrls = new ArrayList();

            // A code of 0 means success; any other value is handed to the listener as the error
            // code.
            int code = flvResponse.code;
            checkDefinition(spec);

            // On a server error, stored reparse addresses are dropped so that a later request
            // starts without them.
            if (code != 0)
            {
                spec.reparseUrls = null;

                if (spec.callback != null)
                {
                    spec.callback.onItemChanged(spec, code);
                }
            } else
            {
                // The title from the reply replaces the one copied from the task.
                spec.title = flvResponse.title == null ? null : flvResponse.title.toString();

                new StringBuilder("Reparse switch:").append(CloudConfig.getInt("reparse_support")).append(", Reparse times:")
                        .append(CloudConfig.getInt("reparse_maxcount"));

                // With reparse on and reparse addresses in the reply, the spec is handed to
                // MediaUrlFetcher instead of being delivered here. Once reparseCount has reached
                // reparse_maxcount the request fails with code 1. For example, with maxcount 3 and
                // reparseCount 3, the listener gets error 1 and no fetcher starts.
                if (isReparseSupported())
                {
                    ArrayList reparseList = new ArrayList();
                    reparseList.addAll(flvResponse.reparseUrls);
                    if (reparseList.size() > 0)
                    {
                        if (spec.reparseCount >= CloudConfig.getInt("reparse_maxcount"))
                        {
                            spec.reparseUrls = null;

                            if (spec.callback != null)
                            {
                                spec.callback.onItemChanged(spec, 1);
                            }
                            return;
                        }
                        spec.reparseUrls = reparseList;

                        MediaUrlFetcher mediaUrlFetcher = new MediaUrlFetcher(spec);
                        mediaUrlFetcher.start();
                        return;
                    }
                }
                List qualities = flvResponse.qualityCodes;

                // Keeps the offered qualities this device may use. normal is always kept; high
                // needs getTotalMemory() / 1024 to reach getHdReqMem(), and super needs it to
                // reach getSdReqMem(). Because && binds tighter than ||, each memory test applies
                // only to its own name. For example, offers normal, high and super on a device
                // that passes only the HD threshold give {normal, high}.
                for (Iterator it = qualities.iterator(); it.hasNext();) {
                    ByteString codeRequest = (ByteString) it.next();
                    String qualityName = codeRequest.toString();
                    long totalMemoryKb = DeviceUtil.getTotalMemory() / 1024L;
                    if(StringUtils.equals(qualityName, "normal")
                            || StringUtils.equals(qualityName, "high") && totalMemoryKb>=MediaDataStore.getHdReqMem()
                            || StringUtils.equals(qualityName, "super") && totalMemoryKb>=MediaDataStore.getSdReqMem()){

                        Quality level = null;
                        if(qualityName != null){
                            if ("normal".equals(qualityName))
                            {
                                level= Quality.normal;
                            }
                            else if ("high".equals(qualityName))
                            {
                                level = Quality.high;
                            }
                            else if ("super".equals(qualityName))
                            {
                                level= Quality.superHigh;
                            }
                        }
                        // Only the three known names pass the test above, so level is never null
                        // when added. The set keeps one copy of a quality named twice.
                        quality.add(level);
                    }

                    if (!StringUtils.equals(qualityName, "normal") && !StringUtils.equals(qualityName, "high")) {
                        StringUtils.equals(qualityName, "super");
                    }

                }

                ArrayList urls = flvResponse.urls;
                videoUrls.addAll(urls);

                // When no quality survives the filter, reparse addresses are dropped, but the play
                // sources are still processed below.
                if (quality.size() <= 0) {
                    spec.reparseUrls = null;

                }

                List infos = flvResponse.playInfos;

                // Each play source becomes a PlaylistData holding its non-empty URLs and the
                // parameters that have a non-empty key. A source left with no URL is dropped.
                for (Iterator it2 = infos.iterator(); it2.hasNext(); ) {

                    PlaySourceItem info = (PlaySourceItem) it2.next();
                    ArrayList urlItems = info.urlItems;
                    PlaylistData data = new PlaylistData();
                    data.label = info.label != null ? info.label.toString() : null;

                    for (Iterator it3 = urlItems.iterator(); it3.hasNext();) {

                        UrlItem urlItem = (UrlItem) it3.next();
                        String url0 = urlItem.url != null ? urlItem.url.toString() : null;
                        if (StringUtils.isNotEmpty(url0)) {
                            data.urlList.add(url0);
                        }
                    }

                    for (Iterator it3 = info.params.iterator(); it3.hasNext();) {

                        KeyValueEntry pair = (KeyValueEntry) it3.next();
                        String key = pair.getKey();
                        String value = pair.getValue();

                        if (StringUtils.isNotEmpty(key) ) {
                            data.cache.put(key, value);
                        }
                    }

                    boolean empty;
                    if (data.urlList == null || data.urlList.isEmpty())
                    {
                        empty = true;
                    }
                    else
                    {
                        empty = false;
                    }
                    if (!empty) {
                        playlist.add(data);
                    }
                }


                // The first kept source becomes the current playlist and all kept sources form the
                // history, in reply order, with maxHistory set to 0.
                if (playlist.size() > 0)
                {

                    playbackInfo.playlist = (PlaylistData)playlist.get(0);
                    playbackInfo.history = playlist;
                    playbackInfo.maxHistory = 0;

                    playbackInfo.tags = quality;
                    playbackInfo.urls = videoUrls;
                    playbackInfo.playIndex = flvResponse.playIndex;
                    // The task is marked reparsed when this answer came after at least one reparse
                    // round.
                    if(spec.task!=null){
                        spec.task.reparsed = spec.reparseCount>0;
                    }


                    if (spec.callback != null)
                    {
                        spec.callback.onItemModeChanged(spec, playbackInfo);
                    }
                } else
                {
                    // No source with a usable URL: reparse addresses are dropped and the listener
                    // gets error 1.
                    spec.reparseUrls = null;

                    if (spec.callback != null)
                    {
                        spec.callback.onItemChanged(spec, 1);
                    }

                    checkDefinition(spec);
                }
            }

        } catch (Exception exception)
        {
            AssertHelper.handleException();
            // A body that cannot be read is reported as no playable source, with code 1.
            if (spec.callback != null)
            {
                spec.callback.onItemChanged(spec, 1);
            }
        }
    }

    private static void checkDefinition(PlaySpec spec) {
        if (spec == null) return;

        switch (spec.quality) {
            default:
                break;
        }
    }

    public static void verifyDefinition(BaseRequest result)
    {
        if(result == null || !(result instanceof PlaySpec))
            return;

        PlaySpec spec = (PlaySpec) result;

        switch (spec.quality) {
            default:
                break;
        }

    }

    /**
     * Decodes a video source reply. Only a ShareRequest with a non-null sourceUrl is decrypted,
     * using followHeader. A reply that fails to parse counts as status 0, and any status other
     * than 1 ends the method.
     */
    static void parseFollowResponse(BaseRequest request, byte data[], int length)
    {
        if (!(request instanceof ShareRequest)) {
            return;
        }
        ShareRequest shareRequest = (ShareRequest) request;
        if (shareRequest == null || shareRequest.sourceUrl == null)
        {
            return;
        }
        byte body[] = decryptBody(data, length, followHeader);

        if (body != null && body.length != 0)
        {
            VideoSourceResponse videoSourceResponse = new VideoSourceResponse();
            if(!videoSourceResponse.parseFrom(body)) {
                videoSourceResponse = null;
            }

            int status;
            if (videoSourceResponse == null) {
                status = 0;
            } else {
                status =videoSourceResponse.status;
            }
            if (status != 1)
            {
                return;
            }
            List items = videoSourceResponse.videoSourceItems;

            if (items != null && items.size() != 0)
            {
                List ids = new ArrayList();

                // Keeps each returned item's page address when it is non-empty, in reply order.
                for (Iterator it = items.iterator(); it.hasNext(); ) {

                    VideoSourceResponseItem videoSourceItem = (VideoSourceResponseItem) it.next();
                    if (!StringUtils.isEmpty(videoSourceItem.getPageUrl())) {
                        ids.add(videoSourceItem.getPageUrl());
                    }
                }

                if (ids.size() > 0) {
                }
            }
        }
    }

    /**
     * Encrypts origin and prefixes header. Returns null for null or empty input, or when
     * EncryptHelper.encrypt returns null. For example, a 16-byte header and 40 encrypted bytes
     * give a 56-byte array with the header in bytes 0 to 15.
     */
    private static byte[] encryptWithHeader(byte origin[], byte header[])
    {
        if (origin == null || origin.length == 0 || header == null || header.length == 0)
        {
            return null;
        }
        byte encrypted[] = EncryptHelper.encrypt(origin);
        if (encrypted != null)
        {
            byte ret[] = new byte[header.length + encrypted.length];
            System.arraycopy(header, 0, ret, 0, header.length);
            System.arraycopy(encrypted, 0, ret, header.length, encrypted.length);
            return ret;
        }

        return null;
    }

    /**
     * Strips a header-sized prefix and decrypts the rest. It uses length rather than
     * origin.length, so only the first length bytes count, and length must not exceed
     * origin.length or arraycopy throws. For example, length 56 with a 16-byte header decrypts
     * bytes 16 to 55. A length of 16 or less, or null or empty input, returns null.
     */
    private static byte[] decryptBody(byte origin[], int length, byte header[])
    {
        byte ret[] = null;
        if (origin != null &&
                origin.length != 0 &&
                header != null &&
                header.length != 0 &&
                length > header.length) {
            int len = length - header.length;
            byte payload[] = new byte[len];
            System.arraycopy(origin, header.length, payload, 0, len);
            ret = EncryptHelper.decrypt(payload);
        }
        return ret;
    }
}
