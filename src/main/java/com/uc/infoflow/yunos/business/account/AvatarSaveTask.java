/*
 * Copies an avatar stream into the file at path, then posts AvatarSaveCallback to queue 2. Only a
 * run with no IOException posts it. On failure both streams are closed and the run returns
 * quietly.
 */
package com.uc.infoflow.yunos.business.account;

import com.uc.base.util.assistant.TaskScheduler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class AvatarSaveTask
implements Runnable {
    final AccountManager accountManager;
    final String path;
    final InputStream input;

    AvatarSaveTask(AccountManager am, String filePath, InputStream inputStream) {
        accountManager = am;
        path = filePath;
        input = inputStream;
    }

    @Override
    public final void run() {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created first, so creating the file cannot fail for that
        // reason.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fout = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the stream for writing truncates the file, so an existing avatar is fully
            // replaced.
            fout = new FileOutputStream(file);
            BufferedOutputStream bw = new BufferedOutputStream(fout);
            // Copies in 5120-byte chunks until read returns -1.
            byte[] buffer = new byte[5120];
            int byteRead = 0;
            while (true) {
                if ((byteRead = this.input.read(buffer)) == -1) break;
                bw.write(buffer, 0, byteRead);
            }
            // Flushing and then syncing the descriptor puts the bytes on storage before the
            // callback announces the new avatar.
            bw.flush();
            FileDescriptor fd = null;
            if (fout != null && (fd = fout.getFD()) != null) {
                fd.sync();
            }
            if (this.input != null) {
                try {
                    this.input.close();
                }
                catch (IOException e) {
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                }
                catch (IOException e2) {}
            }
        }
        catch (IOException e3) {
            if (this.input != null) {
                try {
                    this.input.close();
                }
                catch (IOException e4) {
                }
            }
            // The failure path returns here, so no notification is posted.
            if (fout == null) return;
            try {
                fout.close();
                return;
            }
            catch (IOException e5) {
                return;
            }
        }
        TaskScheduler.post(2, new AvatarSaveCallback(this));
    }
}
