/*
 * Extracts native libraries from an archive, checks each extracted file against expected MD5 sums
 * and moves the result into place. extractAsync sets running and hands the work to SoExtractTask
 * on a background thread. That task calls extract and posts a success or fail task to mHandler,
 * and both of those clear running. parseMd5List has to be called before extraction for any check
 * to apply, because verifyFiles passes everything when md5Map is empty.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.os.Handler;

import com.UCMobile.Apollo.Apollo;
import com.UCMobile.Apollo.util.ContextUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.file.FileUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.MessageHandler;
import com.uc.infoflow.yunos.business.media.model.PlayerKernel;
import com.uc.infoflow.yunos.business.media.request.PlayerUtils;

import java.io.File;
import java.util.HashMap;

public final class SoExtractor {
    SoExtractCallback callback;
    /**
     * Counted across calls and reset to 0 only on success. After three failed attempts, later
     * extract calls skip the loop and return false without trying.
     */
    int extractTries = 0;
    /**
     * File name to expected MD5, filled by parseMd5List.
     */
    HashMap md5Map = new HashMap();
    boolean cancelled = false;
    boolean finished = false;
    boolean running = false;
    Handler mHandler;

    public SoExtractor(SoExtractCallback soExtractCallback) {
        this.callback = soExtractCallback;
        this.mHandler = new MessageHandler(getClass().getName());
    }

    public final void extractAsync(String archivePath, String finalPath, String arch, int typeId) {
        this.running = true;
        TaskScheduler.execute(new SoExtractTask(this, archivePath, finalPath, arch, typeId));
    }

    /**
     * Checks only the direct children of dirPath. A file with no entry, or with an empty expected
     * sum, is accepted, and a missing or empty directory also passes.
     */
    private boolean verifyFiles(String dirPath) {
        if (this.md5Map == null || this.md5Map.size() == 0) {
            return true;
        }
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    if (child.exists()) {
                        String expectedMd5 = (String) this.md5Map.get(child.getName());
                        if (!StringUtils.isEmpty(expectedMd5) && !FileUtils.verifyMd5(child, expectedMd5)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns true only when the library extraction reports success and verifyFiles passes. The
     * temp folder is then renamed to finalPath, replacing any folder already there.
     */
    final boolean extract(String archivePath, String finalPath, String tempPath, String arch, int typeId) {
        PlayerUtils.getKernelCode();
        PlayerUtils.getVersion();
        PlayerUtils.getKernelChildVersion();
        PlayerKernel kernel = PlayerUtils.kernelFromCode(PlayerUtils.isHighCode(typeId));
        PlayerUtils.getApolloVersion(kernel);
        PlayerUtils.getApolloChildVersion(kernel);
        boolean result = false;
        try {
            File tempDir = new File(tempPath);
            // Clears leftovers from an earlier run so verification sees only freshly extracted
            // files.
            if (tempDir.exists()) {
                FileUtils.deleteRecursively(tempDir);
            }
            // Up to three attempts; the counter is only reset after a successful extraction.
            while (this.extractTries < 3) {
                boolean extracted = Apollo.extractLibs(archivePath, tempPath, arch);
                this.extractTries++;
                if (extracted && verifyFiles(tempPath)) {
                    if (tempDir.exists() && tempDir.isDirectory()) {
                        File targetDir = new File(finalPath);
                        if (targetDir.exists()) {
                            FileUtils.deleteRecursively(targetDir);
                        }
                        tempDir.renameTo(targetDir);
                    }
                    this.extractTries = 0;
                    return true;
                }
                // A failed or unverified attempt deletes the temp folder, so each retry starts
                // empty.
                FileUtils.deleteRecursively(tempDir);
            }
            return result;
        } catch (Exception e) {
            AssertHelper.handleException();
        }
        return result;
    }

    // Parses "fileName:md5;fileName:md5" entries into md5Map.
    final void parseMd5List(String str) {
        // Entries with an empty name or sum are skipped, and a later duplicate name overwrites an
        // earlier one. The map is never cleared here, so entries accumulate across calls. Example:
        // "a.so:x;bad;b.so : y" adds a.so→x and b.so→y after trimming.
        if (!StringUtils.isEmpty(str)) {
            String[] entries = str.split(";");
            if (entries != null && entries.length > 0) {
                for (String entry : entries) {
                    if (!StringUtils.isEmpty(entry)) {
                        String[] pair = entry.split(":");
                        if (pair != null && pair.length == 2) {
                            String name = pair[0];
                            String md5 = pair[1];
                            if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(md5)) {
                                this.md5Map.put(name.trim(), md5.trim());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called after every extraction, whether it succeeded or failed.
     */
    static void deleteMd5Marker() {
        File file = new File(ContextUtils.getDataDir(AppContextHolder.mContext) + "VitamioMd5");
        if (file.exists()) {
            file.delete();
        }
    }
}
