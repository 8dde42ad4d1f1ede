/*
 * Supplies a creative's impression tracking URLs as its impressionUrls list, or null for a null
 * creative; ProviderDispatcher registers it under type 2.
 */
package com.uc.infoflow.yunos.business.provider;

import com.uc.infoflow.yunos.business.model.afp.AfpCreative;
import com.uc.infoflow.yunos.business.ad.content.AdInfo;
import com.uc.infoflow.yunos.business.feedback.report.UrlProvider;

import java.util.List;

final class ImpressionUrlProvider implements UrlProvider {
    ImpressionUrlProvider() {
    }

    @Override
    public final List getUrls(AdInfo data) {
        AfpCreative creative = (AfpCreative) data;
        if (creative == null) {
            return null;
        }
        return creative.impressionUrls;
    }
}
