package com.uc.base.util.temp;

import com.uc.base.system.ImageStorage;
import com.uc.base.util.file.FileUtils;

import java.io.File;

public final class TempFileCleaner {
    /** Deletes the images kept for shares of earlier runs. */
    public static void clean() {
        FileUtils.deleteFiles(new File(ImageStorage.getTempDir()), false);
    }
}
