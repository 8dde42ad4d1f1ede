/*
 * Request holding video, content, colour, path and range fields; its constructor tags it with
 * category typeEight.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public final class DownloadRequest extends BaseRequest {

    public String videoId;
    public String content;
    public int color;
    public String path;
    public int mType;
    public int size;
    public int start;
    public int end;
    
    public DownloadRequest() {
        category = RequestType.typeEight;
    }

}
