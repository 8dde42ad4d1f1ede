/*
 * Supplies report URLs for an ad; ReportHandler treats a null or empty list as having no URL.
 */
package com.uc.infoflow.yunos.business.feedback.report;

import com.uc.infoflow.yunos.business.ad.content.AdInfo;

import java.util.List;

public interface UrlProvider {

    public List getUrls(AdInfo ad);

}
