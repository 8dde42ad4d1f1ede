/*
 * Top-level JSON model of an ad response, with a status string and a list of AfpAd entries;
 * AdLoader keeps it in memory and saves it to the disk cache.
 */
package com.uc.infoflow.yunos.business.model.afp;

import com.uc.base.util.json.JsonField;
import com.uc.infoflow.yunos.business.callback.AdData;

import java.util.List;

public class AfpResponse extends AdData {
    @JsonField(itemType = AfpAd.class, value = "ad")
    public List ads;
    @JsonField("status")
    public String status;

    public AfpResponse() {
    }

    @Override
    public String toString() {
        int hc = hashCode();
        return "AFPResponse@" + hc + ", " + this.ads;
    }
}
