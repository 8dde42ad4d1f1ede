/*
 * Supplies the impression event URL for a creative by filling %%EVENT_ID%% in its event template
 * with 1001. It returns null for a null creative and an empty list when the template is empty.
 * ProviderDispatcher registers it under type 5.
 */
package com.uc.infoflow.yunos.business.provider;

import android.text.TextUtils;

import com.uc.infoflow.yunos.business.model.afp.AfpCreative;
import com.uc.infoflow.yunos.business.ad.content.AdInfo;
import com.uc.infoflow.yunos.business.feedback.report.UrlProvider;

import java.util.ArrayList;
import java.util.List;

final class ImpressionEventProvider implements UrlProvider {
    ImpressionEventProvider() {
    }

    @Override
    public final List getUrls(AdInfo data) {
        AfpCreative creative = (AfpCreative) data;
        if (creative == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        if (!TextUtils.isEmpty(creative.eventUrl)) {
            list.add(creative.eventUrl.replace("%%EVENT_ID%%", "1001"));
        }
        return list;
    }
}
