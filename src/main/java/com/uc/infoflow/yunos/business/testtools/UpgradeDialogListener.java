/*
 * On the YES button, passes the branch's download URL to UpgradeHelper.download; any other button
 * does nothing. Both paths return false.
 */
package com.uc.infoflow.yunos.business.testtools;

import com.uc.framework.ui.widget.dialog.CancelListener;
import com.uc.framework.ui.widget.dialog.DialogImpl;
import com.uc.infoflow.yunos.base.upgrade.UpgradeHelper;

final class UpgradeDialogListener implements CancelListener {
    final BranchCheckTask task;
    final BranchInfo branchInfo;

    UpgradeDialogListener(BranchCheckTask branchCheckTask, BranchInfo info) {
        this.task = branchCheckTask;
        this.branchInfo = info;
    }

    @Override
    public final boolean onButtonClick(int i) {
        if (i == DialogImpl.ID_BUTTON_YES) {
            UpgradeHelper.getInstance();
            UpgradeHelper.download(this.branchInfo.getDownloadUrl(), false);
            return false;
        }
        return false;
    }
}
