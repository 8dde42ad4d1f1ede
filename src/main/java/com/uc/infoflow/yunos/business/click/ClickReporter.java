/*
 * Reports ad interaction results to FeedbackManager and SplashStatistics, and is the listener that
 * every AfpCreative creates. A ready ad is reported with type 4. A failed one is reported with
 * type 0, but only when its media has a click URL. Both read the cost time, click position, click
 * type and click scene from the extra map.
 */
package com.uc.infoflow.yunos.business.click;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.model.afp.AfpCreative;
import com.uc.infoflow.yunos.business.ad.content.AdInfo;
import com.uc.infoflow.yunos.business.limit.AdListener;
import com.uc.infoflow.yunos.business.feedback.report.FeedbackManager;
import com.uc.infoflow.yunos.splashscreen.SplashStatistics;
import com.uc.infoflow.yunos.splashscreen.StatisticsHolder;

import java.util.Map;

public final class ClickReporter implements AdListener {
    public ClickReporter() {
    }

    @Override
    public final void onAdReady(AdInfo adInfo, Map extra) {
        AfpCreative data = (AfpCreative) adInfo;
        if (data != null) {
            FeedbackManager.getInstance().report(data, 4);
            StatisticsHolder.getStatistics();
            // Missing keys in extra yield null values, which are passed on as they are.
            SplashStatistics.reportClickEvent(data.adId, (String) extra.get("cost_time"), (String) extra.get("click_pos"), (String) extra.get("click_type"), (String) extra.get("click_scene"));
        }
    }

    @Override
    public final void onAdFailed(AdInfo adInfo, Map extra) {
        AfpCreative data = (AfpCreative) adInfo;
        if (data != null && data.media != null) {
            // Without a click URL a failure is neither reported to FeedbackManager nor counted.
            if (StringUtils.isNotEmpty(data.media.clickUrl)) {
                FeedbackManager.getInstance().report(data, 0);
                StatisticsHolder.getStatistics();
                SplashStatistics.reportClickEvent(data.adId, (String) extra.get("cost_time"), (String) extra.get("click_pos"), (String) extra.get("click_type"), (String) extra.get("click_scene"));
            }
        }
    }
}
