package com.uc.infoflow.yunos.business.testtools;

import java.util.LinkedList;

/**
 * The newest test build of a branch: where its packages are, the package's name and build number
 * and the change log since the last build.
 */
final class BranchInfo {
    final String branchName;
    private final String downloadPrefix;
    String apkFileName;
    String buildNumber;
    LinkedList changeLogs;

    BranchInfo(String branchName, String downloadPrefix) {
        this.branchName = branchName;
        this.downloadPrefix = downloadPrefix;
    }

    /** The package's address; null while no package is known. */
    final String getDownloadUrl() {
        return apkFileName == null || downloadPrefix == null ? null : downloadPrefix + apkFileName;
    }
}
