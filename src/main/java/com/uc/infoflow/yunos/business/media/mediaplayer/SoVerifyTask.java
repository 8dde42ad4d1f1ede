/*
 * Background check of a downloaded file's MD5 against the sum PlayerSoLoader recorded in
 * startLoad. A mismatch deletes the file and posts either a restart or a failure task to the
 * loader's handler. Otherwise the listener's onVerifyFailed is called directly on this background
 * thread.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.file.FileUtils;
import com.uc.base.util.text.StringUtils;

import java.io.File;

final class SoVerifyTask implements Runnable {
    final PlayerSoLoader player;
    final File soFile;

    SoVerifyTask(PlayerSoLoader playerSoLoader, File file) {
        this.player = playerSoLoader;
        this.soFile = file;
    }

    @Override
    public final void run() {
        try {
            // Checksum mismatch: drop the file, then retry from targetName if one is set.
            if (!StringUtils.isEmpty(this.player.md5) && !FileUtils.verifyMd5(this.soFile, this.player.md5)) {
                FileUtils.deleteRecursively(this.soFile);
                if (!StringUtils.isEmpty(this.player.targetName)) {
                    this.player.mHandler.post(new SoVerifySuccessTask(this));
                } else {
                    this.player.mHandler.post(new SoVerifyFailTask(this));
                }
                return;
            }
            // Also reached when no MD5 was recorded, because the check above is skipped for an
            // empty sum.
            this.player.listener.onVerifyFailed();
        } catch (Exception e) {
            AssertHelper.handleException();
        }
    }
}
