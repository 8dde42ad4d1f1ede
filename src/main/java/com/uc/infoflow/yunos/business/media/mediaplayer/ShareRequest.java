/*
 * Request data for sharing a video: player state, id, title and source address.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public final class ShareRequest extends BaseRequest {
    
    public PlayerState source;
    
    public String videoId;
    
    public String title;

    public String sourceUrl;
}
