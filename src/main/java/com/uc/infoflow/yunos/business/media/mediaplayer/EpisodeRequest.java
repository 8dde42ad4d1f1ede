package com.uc.infoflow.yunos.business.media.mediaplayer;

/**
 * Category is never set here, so it keeps the default 0.
 */
public final class EpisodeRequest extends BaseRequest {

    public EpisodeDescribeID describeId;

    public MediaMarker detail;

    public int index;

    /** Who waits for the answer; the answer is read only while one is set. */
    public Object listener;

}
