/*
 * Request for a video id, quality and start/size window, tagged typeNine on construction; it also
 * keeps a private list and set, created empty.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import java.util.ArrayList;
import java.util.HashSet;

public final class VideoItem extends BaseRequest {

    public String videoId;

    public int quality;

    private ArrayList items;

    private HashSet itemSet;

    public int start;

    public int size;

    public VideoItem() {
        items = new ArrayList();
        itemSet = new HashSet();
        category = RequestType.typeNine;
    }

}
