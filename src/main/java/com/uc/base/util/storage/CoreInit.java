package com.uc.base.util.storage;

import android.content.Context;

import com.uc.base.system.PathUtil;
import com.uc.base.util.file.FileUtils;
import com.uc.base.util.temp.StatsRecorder;

/**
 * Readies the app's storage in its main process: the key-value store's context and the data
 * folders.
 */
public final class CoreInit {
    public static void init(Context context) {
        StatsRecorder.mContext = context.getApplicationContext();
        FileUtils.createDir(PathUtil.getResourceDir());
    }
}
