/*
 * Supplies the upgrade dialog's texts from the BranchInfo that BranchCheckTask fetched. The button
 * captions and the title come from string resources. The branch line adds the branch name, and the
 * body lists the change log.
 */
package com.uc.infoflow.yunos.business.testtools;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

final class UpgradeDialogCallbacks implements UpgradeTextProvider {
    final BranchCheckTask task;
    final BranchInfo branchInfo;

    UpgradeDialogCallbacks(BranchCheckTask branchCheckTask, BranchInfo info) {
        this.task = branchCheckTask;
        this.branchInfo = info;
    }

    @Override
    public final String getPositiveText() {
        return ResourceUtil.getString(R.string.upgrade_dialog_yes);
    }

    @Override
    public final String getNegativeText() {
        return ResourceUtil.getString(R.string.upgrade_dialog_no);
    }

    @Override
    public final String getTitle() {
        return ResourceUtil.getString(R.string.test_upgrade_tips);
    }

    @Override
    public final String getBranchTips() {
        BranchInfo info = this.branchInfo;
        // The branch name is appended directly after the resource text, with no separator added.
        return ResourceUtil.getString(R.string.test_upgrade_branch_tips) + info.branchName;
    }

    @Override
    public final String getBody() {
        BranchInfo info = this.branchInfo;
        String body = ResourceUtil.getString(R.string.test_upgrade_update_tips);
        // Example: logs "a | 1 | fix" and "b | 2 | add" give the tips text + "<br />1. a | 1 |
        // fix<br />2. b | 2 | add". A null or empty list appends the none-tips text instead.
        if (info.changeLogs != null && info.changeLogs.size() > 0) {
            for (int i = 0; i < info.changeLogs.size(); i++) {
                body = body + "<br />" + (i + 1) + ". " + ((String) info.changeLogs.get(i));
            }
        } else {
            body = body + ResourceUtil.getString(R.string.test_upgrade_none_tips);
        }
        return body;
    }
}
