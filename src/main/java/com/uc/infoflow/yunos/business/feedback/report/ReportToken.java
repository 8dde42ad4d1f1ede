/*
 * Token held by a FeedbackRecord and cleared when its reporting ends.
 */
package com.uc.infoflow.yunos.business.feedback.report;

public interface ReportToken {

}
