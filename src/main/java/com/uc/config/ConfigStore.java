/*
 * Keeps named byte packages as files in the app's private usdata directory, and passes setting
 * reads and cloud-param reads on to Settings and CloudConfig. The file methods are static and
 * synchronized, so they lock on the class: a save, load, check or removal never runs alongside
 * another.
 */
package com.uc.config;

import android.content.Context;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.file.FileUtils;
import com.uc.base.util.temp.IOUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps the data packages the update service hands out (one file each under the app's data dir,
 * app_usdata/NAME), and reads settings (Settings) and cloud params (CloudConfig) under the names
 * these callers use.
 */
public final class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    /**
     * Context.getDir creates the private directory on first use. The application context must
     * already be set.
     */
    private static File file(String name) {
        Context context = AppContextHolder.getApplicationContext();
        return new File(context.getDir("usdata", Context.MODE_PRIVATE), name);
    }

    public static synchronized boolean save(String name, byte[] data) {
        if (data == null) {
            return false;
        }
        File target = file(name);
        // The data is written to NAME.tmp and only then renamed onto NAME, so a write that fails
        // part way does not touch what NAME held.
        File temp = new File(target.getPath() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(data);
            out.close();
            // Cleared after a successful close, so the finally block does not close the stream a
            // second time.
            out = null;
            // The result is the rename's: false when the file could not be moved into place.
            return temp.renameTo(target);
        } catch (Exception e) {
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /** null when nothing is stored under the name. */
    public static synchronized byte[] load(String name) {
        File source = file(name);
        // Checks for a regular file, so a directory of that name also reads as nothing stored.
        return source.isFile() ? FileUtils.readBytes(source.getPath()) : null;
    }

    public static byte[] getBytes(String name) {
        return load(name);
    }

    public static synchronized boolean exists(String name) {
        return file(name).isFile();
    }

    public static synchronized void remove(String name) {
        file(name).delete();
    }

    public static void delete(String name) {
        remove(name);
    }

    /** Cloud param. */
    public static String getString(String key) {
        return CloudConfig.getValue(key);
    }

    /** Cloud param. */
    public static int getInt(String key) {
        // This has the same name as getInt(key, defaultValue) below but reads the cloud param,
        // giving 0 when it is unset or not a number. The two-argument form reads the settings file
        // instead.
        return CloudConfig.getInt(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return Settings.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return Settings.getInt(key, defaultValue);
    }

    public static int getIntValue(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public static String getStringValue(String key) {
        // A missing setting reads as the empty string, never as null.
        return Settings.getString(key, "");
    }

    public static void setStringValue(String key, String value) {
        Settings.setStringValue(key, value);
    }

    public static void ensureInitialized() {
        // Opens the settings file now, so the first read does not have to.
        SettingsModel.ensureLoaded();
    }
}
