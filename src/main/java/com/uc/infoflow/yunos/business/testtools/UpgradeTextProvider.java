package com.uc.infoflow.yunos.business.testtools;

/**
 * The texts of an upgrade dialog; the body may hold simple HTML.
 */
interface UpgradeTextProvider {
    String getPositiveText();

    String getNegativeText();

    String getTitle();

    String getBranchTips();

    String getBody();
}
