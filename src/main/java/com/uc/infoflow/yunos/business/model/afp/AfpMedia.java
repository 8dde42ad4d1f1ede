/*
 * JSON model of a creative's media, holding its image URLs, display settings and click target.
 * AdLoader prefetches the static and dynamic image URLs. ClickReporter checks the click URL before
 * reporting a failure.
 */
package com.uc.infoflow.yunos.business.model.afp;

import com.uc.base.util.json.JsonField;

public final class AfpMedia {
    @JsonField("animation")
    public String animation;
    @JsonField("click_url")
    public String clickUrl;
    @JsonField("creative_type")
    public String creativeType;
    @JsonField("display_time")
    public String displayTime;
    @JsonField("display_type")
    public String displayType;
    @JsonField("dynamic_img_url")
    public String dynamicImgUrl;
    /**
     * The only field without a JsonField mapping; toString prints it after the JSON-like block.
     */
    public Object mData;
    @JsonField("static_img_url")
    public String staticImgUrl;

    public AfpMedia() {
    }

    @Override
    public final String toString() {
        // Null fields print as empty strings; for example, a missing animation appears as
        // "animation":"".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"creative_type\":");
        sb.append("\"" + (this.creativeType == null ? "" : this.creativeType) + "\",");
        sb.append("\"dynamic_img_url\":");
        sb.append("\"" + (this.dynamicImgUrl == null ? "" : this.dynamicImgUrl) + "\",");
        sb.append("\"static_img_url\":");
        sb.append("\"" + (this.staticImgUrl == null ? "" : this.staticImgUrl) + "\",");
        sb.append("\"animation\":");
        sb.append("\"" + (this.animation == null ? "" : this.animation) + "\",");
        sb.append("\"display_type\":");
        sb.append("\"" + (this.displayType == null ? "" : this.displayType) + "\",");
        sb.append("\"display_time\":");
        sb.append("\"" + (this.displayTime == null ? "" : this.displayTime) + "\",");
        sb.append("\"click_url\":");
        sb.append("\"" + (this.clickUrl == null ? "" : this.clickUrl) + "\"}");
        int hc = hashCode();
        return "AFPMedia@" + hc + "\n " + sb.toString() + "\ndata: " + this.mData;
    }
}
