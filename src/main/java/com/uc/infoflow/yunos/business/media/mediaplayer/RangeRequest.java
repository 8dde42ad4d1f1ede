package com.uc.infoflow.yunos.business.media.mediaplayer;

/**
 * Category is never set here, so it keeps the default 0.
 */
public final class RangeRequest extends BaseRequest {

    public String videoId;
    
    public PlayerOption source;
    
    public int width;
    
    public String title;
    
    public int mStart;
    
    public int mSize;

    public int albumId;

    /** Who waits for the answer; the answer is read only while one is set. */
    public Object listener;

}
