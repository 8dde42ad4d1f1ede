package com.uc.storage;

import com.uc.base.system.app.AppContextHolder;

import java.io.File;

/**
 * Directories of the app's own data.
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    /** The per-user data dir under the app's files dir, ending with a separator. */
    public static String getUserDataDir() {
        File dir = new File(AppContextHolder.getApplicationContext().getFilesDir(), "userdata");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
