package com.uc.base.system;

import android.content.Context;
import android.os.Environment;

import com.uc.base.system.app.AppContextHolder;

import java.io.File;

/**
 * The app's folders, each given with a trailing slash.
 */
public final class PathUtil {
    public static String getDataDir() {
        return AppContextHolder.getApplicationContext().getApplicationInfo().dataDir + "/";
    }

    /** Resources the app downloads, such as ad images. */
    public static String getResourceDir() {
        return getDataDir() + "resource/";
    }

    /** Where images the user saves go; created when missing. */
    public static String getImageSaveDir() {
        Context context = AppContextHolder.getApplicationContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
