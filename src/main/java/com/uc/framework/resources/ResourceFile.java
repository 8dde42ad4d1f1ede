package com.uc.framework.resources;

import android.os.Environment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A file read from an absolute path, or else from the app's assets. */
public class ResourceFile {
    private final String path;

    public ResourceFile(String path) {
        this.path = path;
    }

    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Null when the file can't be opened. */
    public InputStream getInputStream() {
        try {
            if (path.startsWith("/")) {
                return new FileInputStream(path);
            }
            return ThemeManager.getInstance().theme.getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
