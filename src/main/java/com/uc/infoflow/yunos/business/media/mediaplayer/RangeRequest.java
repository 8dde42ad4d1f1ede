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

}
