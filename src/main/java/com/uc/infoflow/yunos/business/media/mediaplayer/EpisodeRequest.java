package com.uc.infoflow.yunos.business.media.mediaplayer;

/**
 * Category is never set here, so it keeps the default 0.
 */
public final class EpisodeRequest extends BaseRequest {

    public EpisodeDescribeID episodeId;

    public MediaMarker detail;

    public int index;

}
