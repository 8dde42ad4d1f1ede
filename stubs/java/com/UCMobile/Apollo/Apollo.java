package com.UCMobile.Apollo;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the media player library's entry points. Its native part cannot be had, so the
 * library is never initialized and has no version: players fall back to the system one. Archives
 * of native files are unpacked as the library would.
 */
public class Apollo {
    private Apollo() {
    }

    public static boolean isInitialized(Context context) {
        return false;
    }

    public static String getVersion() {
        return null;
    }

    public static String getChildVer() {
        return null;
    }

    /** Whether version is at least minVersion, comparing dotted numbers part by part. */
    public static boolean compareVersion(String minVersion, String version) {
        String[] min = minVersion.split("\\.");
        String[] ver = version.split("\\.");
        for (int i = 0; i < Math.max(min.length, ver.length); i++) {
            int a = i < min.length ? parse(min[i]) : 0;
            int b = i < ver.length ? parse(ver[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return true;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Unpacks the archive's native files for the given ABI (entries under lib/ABI/) into destDir.
     * Returns whether any file was unpacked.
     */
    public static boolean extractLibs(String archivePath, String destDir, String abi) {
        String prefix = "lib/" + abi + "/";
        boolean extracted = false;
        try {
            ZipFile zip = new ZipFile(archivePath);
            try {
                new File(destDir).mkdirs();
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (entry.isDirectory() || !name.startsWith(prefix) || name.indexOf('/', prefix.length()) >= 0) {
                        continue;
                    }
                    InputStream in = zip.getInputStream(entry);
                    OutputStream out = new FileOutputStream(new File(destDir, name.substring(prefix.length())));
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    extracted = true;
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return false;
        }
        return extracted;
    }
}
