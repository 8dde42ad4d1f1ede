package com.uc.infoflow.yunos.business.media.mediaplayer;

public final class SeekRequest extends BaseRequest {

    public int size;
    
    /**
     * Category typeSeven marks seek requests.
     */
    public SeekRequest() {
        category = RequestType.typeSeven;
    }
    
}
