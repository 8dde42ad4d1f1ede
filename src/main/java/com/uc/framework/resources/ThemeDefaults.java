package com.uc.framework.resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The paths and keys of the built-in themes, and reading a theme file. */
public final class ThemeDefaults {
    public static final String DEFAULT_PATH = "theme/default/";
    public static final String NIGHT_PATH = "theme/night/";
    public static final String DESCRIPTION_KEY = "description";

    private ThemeDefaults() {
    }

    public static boolean isBuiltInTheme(String path) {
        return DEFAULT_PATH.equals(path) || NIGHT_PATH.equals(path);
    }

    public static boolean isValidPath(String path) {
        return path != null && path.length() > 0;
    }

    /** Reads the stream to its end and closes it; null for a null stream or a failed read. */
    public static byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
