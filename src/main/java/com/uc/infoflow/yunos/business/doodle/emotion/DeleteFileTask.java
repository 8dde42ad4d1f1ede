/*
 * Background job that removes a disabled group's folder from disk. Any exception while checking or
 * deleting is reported through AssertHelper rather than propagated.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.file.FileUtils;

import java.io.File;

final class DeleteFileTask implements Runnable {
    final EmotionManager manager;
    final File dir;

    DeleteFileTask(EmotionManager manager, File file) {
        this.manager = manager;
        this.dir = file;
    }

    @Override
    public final void run() {
        try {
            if (this.dir.exists()) {
                FileUtils.delete(this.dir);
            }
        } catch (Exception e) {
            AssertHelper.reportException();
        }
    }
}
