/*
 * JSON model for one ad entry in a response, holding the creatives parsed from its creative array.
 */
package com.uc.infoflow.yunos.business.model.afp;

import com.uc.base.util.json.JsonField;

import java.util.List;

public final class AfpAd {
    @JsonField(itemType = AfpCreative.class, value = "creative")
    public List creatives;

    public AfpAd() {
    }

    @Override
    public final String toString() {
        int hc = hashCode();
        return "AFPAd@" + hc + ", " + this.creatives;
    }
}
