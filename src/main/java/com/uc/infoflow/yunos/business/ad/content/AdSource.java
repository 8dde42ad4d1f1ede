/*
 * Ad source record; type defaults to 1, the only type the managers dispatch.
 */
package com.uc.infoflow.yunos.business.ad.content;

public final class AdSource {
    public int type = 1;
    public String sourceId;
    public int state;
    public AdSource(String courceId) {
        this.sourceId = courceId;
        this.state = 0;
    }
}
