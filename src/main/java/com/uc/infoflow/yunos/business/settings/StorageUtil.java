package com.uc.infoflow.yunos.business.settings;

import java.io.File;

/**
 * Sizes of what the app keeps on the disk.
 */
final class StorageUtil {
    private StorageUtil() {
    }

    /** The bytes of the file, or of all files under the folder; 0 for none. */
    static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
