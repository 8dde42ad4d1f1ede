/*
 * JSON model of a single ad creative, holding tracking URL lists, a display window, an id, an
 * event URL template and its media. AdLoader and prefetch read the media, the URL providers read
 * the URL lists and event template, and createListener ties each creative to ClickReporter.
 */
package com.uc.infoflow.yunos.business.model.afp;

import com.uc.base.util.json.JsonField;
import com.uc.infoflow.yunos.business.click.ClickReporter;
import com.uc.infoflow.yunos.business.ad.content.AdInfo;
import com.uc.infoflow.yunos.business.limit.AdListener;

import java.util.List;

public class AfpCreative extends AdInfo {
    @JsonField(itemType = String.class, value = "click")
    public List clickUrls;
    @JsonField(itemType = String.class, value = "download")
    public List downloadUrls;
    @JsonField(itemType = String.class, value = "impression")
    public List impressionUrls;
    @JsonField("end_time")
    public long mEndTime;
    @JsonField("start_time")
    public long mStartTime;
    @JsonField("cid")
    public String adId;
    /**
     * Template containing %%EVENT_ID%%, which the click and impression event providers fill with
     * their own ids.
     */
    @JsonField("event")
    public String eventUrl;
    @JsonField("media")
    public AfpMedia media;

    public AfpCreative() {
    }

    @Override
    public String toString() {
        int hc = hashCode();
        return "AFPCreative@" + hc + " mMedia: " + this.media;
    }

    @Override
    public final AdListener createListener() {
        return new ClickReporter();
    }
}
