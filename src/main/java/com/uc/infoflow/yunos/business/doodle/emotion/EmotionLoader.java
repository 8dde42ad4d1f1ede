/*
 * Owns the emotion directory under the app data dir, which is created on construction. It also
 * holds the loading flag that EmotionManager sets before a scan; notifyListener clears the flag
 * and passes the scan result, or null, to the callback.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import com.uc.base.system.PathUtil;
import com.uc.base.util.file.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class EmotionLoader {
    LoadCallback listener;
    boolean loading = false;
    private HashMap cache = new HashMap();
    String emotionDir;

    public EmotionLoader() {
        this.emotionDir = PathUtil.getDataDir() + ".emotions/";
        FileUtils.createDir(this.emotionDir);
    }

    final void notifyListener(ArrayList result) {
        this.loading = false;
        if (this.listener != null) {
            this.listener.onEmotionsLoaded(result);
        }
    }
}
