/*
 * Base type whose one abstract method loads an ad from a URL for a listener.
 */
package com.uc.infoflow.yunos.business.ad.content;

import com.uc.infoflow.yunos.business.util.AdLoadOptions;

public abstract class AdContentLoader {

    public abstract void loadAd(String adUrl, AdLoadOptions options, AdListener listener);

}
