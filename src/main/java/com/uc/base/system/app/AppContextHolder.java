package com.uc.base.system.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;

import com.uc.base.system.PathUtil;
import com.uc.base.util.temp.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the application context and the current context. mContext starts as the application and
 * is replaced by the activity once it is created; mAppContext stays the application context.
 */
public final class AppContextHolder {
    public static Context mContext;
    public static Context mAppContext;

    public static void init(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // An activity set as the current context stays until another context replaces it.
        if (!(mContext instanceof Activity)) {
            mContext = mAppContext;
        }
    }

    public static Context getApplicationContext() {
        return mAppContext != null ? mAppContext : mContext;
    }

    public static Resources getResources() {
        return mContext.getResources();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public static String getPackageName() {
        return getApplicationContext().getPackageName();
    }

    public static AssetManager getAssets() {
        return getApplicationContext().getAssets();
    }

    /**
     * The activity's window; null while mContext is not an activity.
     */
    public static Window getWindow() {
        return mContext instanceof Activity ? ((Activity) mContext).getWindow() : null;
    }

    /**
     * Copies the emotion groups shipped under assets/preset_emotion into the emotion folder of
     * the data dir, one sub-folder per group. Files already there are kept.
     */
    public static void copyPresetEmotions() {
        String target = PathUtil.getDataDir() + ".emotions/preset_emotion/";
        copyAssets("preset_emotion", new File(target));
    }

    private static void copyAssets(String assetPath, File target) {
        AssetManager assets = getAssets();
        try {
            String[] names = assets.list(assetPath);
            if (names == null || names.length == 0) {
                File file = target;
                if (!file.exists()) {
                    InputStream in = assets.open(assetPath);
                    byte[] data = IOUtil.readBytes(in);
                    IOUtil.closeQuietly(in);
                    FileOutputStream out = new FileOutputStream(file);
                    boolean written = false;
                    try {
                        out.write(data);
                        out.close();
                        written = true;
                    } finally {
                        if (!written) {
                            file.delete();
                            out.close();
                        }
                    }
                }
                return;
            }
            target.mkdirs();
            for (String name : names) {
                copyAssets(assetPath + "/" + name, new File(target, name));
            }
        } catch (IOException e) {
            // no preset emotions shipped
        }
    }
}
