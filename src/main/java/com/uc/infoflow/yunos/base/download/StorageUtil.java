package com.uc.infoflow.yunos.base.download;

import java.io.File;

/** Whether a download directory can take more data. */
final class StorageUtil {
    /** 0 when it can; -1 when the directory cannot be written; -2 when it has no free space. */
    static int checkStorage(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs() || !dir.canWrite()) {
            return -1;
        }
        return getAvailableSpace(path) > 0L ? 0 : -2;
    }

    static long getAvailableSpace(String path) {
        return new File(path).getUsableSpace();
    }
}
