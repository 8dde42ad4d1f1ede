/*
 * Background scan of the emotion directory. Each subfolder's descriptor is parsed by
 * EmotionParser, and successful groups are appended to the shared results list that LoadedTask
 * then delivers.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;

final class ScanTask implements Runnable {
    final EmotionLoader loader;
    final File dir;
    final ArrayList results;

    ScanTask(EmotionLoader loader, File file, ArrayList list) {
        this.loader = loader;
        this.dir = file;
        this.results = list;
    }

    @Override
    public final void run() {
        // When createDir returns false for the preset_emotion folder, the preset emotions are
        // copied in before the listing.
        if (!FileUtils.createDir(this.loader.emotionDir + "preset_emotion")) {
            AppContextHolder.copyPresetEmotions();
        }
        if (this.dir != null && this.results != null) {
            File[] subDirs = this.dir.listFiles(new DirFilter(this.loader));
            // No subfolders, or a listing that returns null, leaves results empty.
            if (subDirs != null && subDirs.length != 0) {
                for (int i = 0; i < subDirs.length; i++) {
                    // Each group directory must hold exactly one descriptor file
                    File[] files = subDirs[i].listFiles(new GroupXmlFilter(this.loader));
                    // A folder with zero or several descriptor matches yields no file and is
                    // skipped.
                    File file = (files == null || files.length != 1) ? null : files[0];
                    EmotionGroup group = null;
                    if (file != null && file.exists()) {
                        group = EmotionParser.parseGroup(file);
                    }
                    // Folders whose descriptor fails to parse are skipped rather than stopping the
                    // scan.
                    if (group != null) {
                        this.results.add(group);
                    }
                }
            }
        }
    }
}
