/*
 * Reads a cached text file from the shared cache directory and returns its contents as one string.
 * The constructor creates the directory if needed and resolves the file, and readText checks that
 * the file exists and, when an age limit is set, that it is fresh enough. A missing, stale or
 * unreadable file yields an empty string, never null.
 */
package com.daldelix.devicetoken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public final class CacheFile {

    /**
     * Copied from Constants.cacheDir when this class first loads, so that value must be set
     * beforehand; a null value makes new File(cacheDir) throw NullPointerException.
     */
    private static final String cacheDir = Constants.cacheDir;

    private String fileName = null;

    private String idType = "UUID";

    File file = null;

    private long maxAgeMillis;

    public CacheFile(String fileName) {
        this.fileName = fileName;
        this.maxAgeMillis = -1;

        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.file = new File(cacheDir, this.fileName);
    }

    public final String readText() {
        StringBuffer buffer = new StringBuffer();

        if (fileExists()) {
            if (fileExists()) {
                // A negative maxAgeMillis turns the age check off.
                if (maxAgeMillis < 0) {
                } else {
                    long fileLocalLastModified = file.lastModified();
                    long now = System.currentTimeMillis();
                    // Example: with a limit of 60000 ms and a file modified 90000 ms ago, 90000 >
                    // 60000, so the file counts as stale.
                    if ((now - fileLocalLastModified) > maxAgeMillis) {
                        return "";
                    }
                }
            } else {
                return "";
            }

            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a file holding "ab" and "cd" on two lines
                    // returns "abcd".
                    buffer.append(line);
                }
                return buffer.toString();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }

            return "";
        }
        return "";
    }

    private boolean fileExists() {
        return this.file.exists();
    }

}
