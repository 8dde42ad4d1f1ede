/*
 * Background job started by SoExtractor.extractAsync. It extracts libraries into a fixed temporary
 * folder under the data directory and reports the result through the extractor's handler. On
 * failure it first removes any partial output at the final path. In both cases it then deletes the
 * archive and the checksum marker file.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.UCMobile.Apollo.util.ContextUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.file.FileUtils;

import java.io.File;

final class SoExtractTask implements Runnable {
    final SoExtractor extractor;
    final String archivePath;
    final String finalPath;
    final int typeId;
    final String arch;

    SoExtractTask(SoExtractor soExtractor, String archivePath, String finalPath, String arch, int typeId) {
        this.extractor = soExtractor;
        this.archivePath = archivePath;
        this.finalPath = finalPath;
        this.arch = arch;
        this.typeId = typeId;
    }

    @Override
    public final void run() {
        String tempPath = ContextUtils.getDataDir(AppContextHolder.mContext) + "VitamioTemp/";
        if (this.extractor.extract(this.archivePath, this.finalPath, tempPath, this.arch, this.typeId)) {
            this.extractor.mHandler.post(new SoExtractSuccessTask(this));
        } else {
            try {
                // Cleanup errors are handled here so the fail task is still posted and the archive
                // still deleted.
                File file = new File(this.finalPath);
                if (file.exists()) {
                    FileUtils.deleteRecursively(file);
                }
            } catch (Exception e) {
                AssertHelper.handleException();
            }
            this.extractor.mHandler.post(new SoExtractFailTask(this));
        }
        // Runs after either result is posted, so the archive is gone whether or not extraction
        // worked, and a retry needs a fresh archive.
        FileUtils.delete(this.archivePath);
        SoExtractor.deleteMd5Marker();
    }
}
