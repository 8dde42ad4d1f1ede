package com.uc.infoflow.yunos.base.stat;

import android.text.TextUtils;

import com.uc.lib.feed.core.model.article.AdContent;

/**
 * An ad card for the ad stats: the url to report (its impression url, or a click-tracking url),
 * the article's id, reco id, style and url, and its ad content. Two are the same ad when id and
 * report url agree.
 */
public final class AdViewInfo {
    public String impressionUrl;
    public String id;
    public String recoId;
    public AdContent adContent;
    public int styleType;
    public String url;

    public AdViewInfo(byte unused) {
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AdViewInfo)) {
            return false;
        }
        AdViewInfo other = (AdViewInfo) o;
        return TextUtils.equals(id, other.id) && TextUtils.equals(impressionUrl, other.impressionUrl);
    }

    @Override
    public final int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + (impressionUrl == null ? 0 : impressionUrl.hashCode());
    }
}
