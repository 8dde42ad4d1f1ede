/*
 * Method-less interface; UrlLinkMovementMethod clicks links only while one is set.
 */
package com.uc.infoflow.yunos.business.disclaimer;

public interface DisclaimerLinkListener {
}
