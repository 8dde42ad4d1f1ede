/*
 * Completion step of the directory scan. It passes the list ScanTask filled to
 * EmotionLoader.notifyListener, which also clears the loading flag.
 */
package com.uc.infoflow.yunos.business.doodle.emotion;

import java.util.ArrayList;

final class LoadedTask implements Runnable {
    final EmotionLoader loader;
    final ArrayList results;

    LoadedTask(EmotionLoader loader, ArrayList list) {
        this.loader = loader;
        this.results = list;
    }

    @Override
    public final void run() {
        this.loader.notifyListener(this.results);
    }
}
