/*
 * Sends one ad action report; FeedbackManager calls it with a null token.
 */
package com.uc.infoflow.yunos.business.feedback.report;

import com.uc.infoflow.yunos.business.ad.content.AdInfo;

public interface ReportDispatcher {

    public void deliver(AdInfo ad, int action, ReportToken token);

}
