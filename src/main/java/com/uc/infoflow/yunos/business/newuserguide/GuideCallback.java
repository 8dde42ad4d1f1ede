/*
 * One-method callback that hands a GuideScrollView to its implementer.
 */
package com.uc.infoflow.yunos.business.newuserguide;

public interface GuideCallback {
    void onStepChanged(GuideScrollView guideScrollView);
}
