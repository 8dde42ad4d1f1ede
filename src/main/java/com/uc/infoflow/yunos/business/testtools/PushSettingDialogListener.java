/*
 * On the YES button, takes the PushConfig the user picked in the dialog and schedules a
 * MockMessageSender for it, delayed by that config's startTime. Every button, YES included,
 * returns false.
 */
package com.uc.infoflow.yunos.business.testtools;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.framework.ui.widget.dialog.CancelListener;
import com.uc.framework.ui.widget.dialog.DialogImpl;

final class PushSettingDialogListener implements CancelListener {
    final PushSettingLoadTask task;
    final PushSettingDialog dialog;

    PushSettingDialogListener(PushSettingLoadTask pushSettingLoadTask, PushSettingDialog pushSettingDialog) {
        this.task = pushSettingLoadTask;
        this.dialog = pushSettingDialog;
    }

    @Override
    public final boolean onButtonClick(int i) {
        if (i == DialogImpl.ID_BUTTON_YES) {
            PushConfig pushConfig = this.dialog.getSelectedConfig();
            TestToolsController testToolsController = this.task.controller;
            // startTime is given in seconds, the delay in milliseconds
            TaskScheduler.postDelayed(1, new MockMessageSender(testToolsController, pushConfig), pushConfig.startTime > 0 ? pushConfig.startTime * 1000 : 0L);
            return false;
        }
        return false;
    }
}
