/*
 * Request describing one video to resolve, with ids, callback, reparse details, task, episode mode
 * and quality. Identity is a key: videoKey when it is non-empty, otherwise videoId. That key is
 * combined with episodeMode in both equals and hashCode, so specs work as map or set keys. clone
 * gives a shallow copy, and getQualityName turns the quality enum into a short name.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.Quality;

import java.util.List;

public final class PlaySpec extends BaseRequest implements Cloneable {

    public String videoId;

    public String videoKey;
    
    public static int defaultAction = 1;
    
    public int action;
    
    public ItemListener callback;
    
    public String title;
    
    public int reparseSupported;
    
    public int reparseCount = 0;
    
    public String sourceId;
    
    public String extraParams;
    
    public String userData;
    
    public boolean forceRequest;
    
    public List reparseUrls;
    
    public int requestState;

    public VideoItem2 task;
    
    public PlayAction episodeMode = PlayAction.SELECT_EPISODES;
    
    public Quality quality = Quality.normal;
    
    public int mAction;

    public String mFormat;
    
    @Override
    public Object clone() {
        // Shallow copy: lists, callback, task and quality are shared with the original.
        return cloneSpec();
    }
    
    private PlaySpec cloneSpec() {
        PlaySpec sourceSpec = null;
        try {
            sourceSpec = (PlaySpec) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return sourceSpec;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = false;
        if (object instanceof PlaySpec) {
            PlaySpec spec = (PlaySpec) object;
            if (null != spec && spec instanceof PlaySpec) {
                PlaySpec uniqueKey = (PlaySpec) spec;
                String otherKey = keyOf(uniqueKey);
                String thisKey = keyOf(this);
                // Specs match only when the key is non-empty and identical, and then episodeMode
                // must match too. A spec with only videoId set can equal one whose videoKey holds
                // the same text.
                if (!StringUtils.isEmpty(otherKey) && otherKey.equals(thisKey)) {
                    equal = uniqueKey.episodeMode == episodeMode;
                }
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        String key = keyOf(this);
        int result = 0;
        // Uses the same key and episodeMode as equals, so equal specs hash alike; a null key or
        // mode adds 0.
        result = 31 + (null == key ? 0 : key.hashCode());
        result = 31 * result
                + (null == this.episodeMode ? 0 : this.episodeMode.hashCode());
        return result;
    }

    private static final String keyOf(PlaySpec spec) {
        // An empty videoKey falls back to videoId, which may itself be null or empty.
        return null == spec ? null : !StringUtils.isEmpty(spec.videoKey) ? spec.videoKey : spec.videoId;
    }

    public String getQualityName() {
        // 决定返回的字符串
        String qualityName = null;
        if (null != quality) {
            // superHigh maps to "super"; a null quality or any other value yields null.
            switch (quality) {
                case normal:
                    qualityName = "normal";
                    break;
                case high:
                    qualityName = "high";
                    break;
                case superHigh:
                    qualityName = "super";
                    break;
                default:
                    break;
            }
        }
        return qualityName;
    }

}
