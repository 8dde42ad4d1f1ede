/*
 * Request carrying a raw list of episodes on top of the base fields.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import java.util.List;

public final class EpisodeListRequest extends BaseRequest {
    
    public List episodes;

}
