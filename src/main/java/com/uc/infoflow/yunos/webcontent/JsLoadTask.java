/*
 * Reads the three bundled scripts into JsInjector's static fields and then sets jsLoaded. A file
 * that reads as null keeps its previous text. An exception ends the loop but keeps the files
 * already read and still sets jsLoaded, so later executeJs calls run whatever text is present.
 */
package com.uc.infoflow.yunos.webcontent;

import com.uc.framework.resources.ResourceFile;
import com.uc.framework.resources.ThemeDefaults;

final class JsLoadTask implements Runnable {
    final JsInjector injector;

    JsLoadTask(JsInjector injector) {
        this.injector = injector;
    }

    public final void run() {
        try {
            for (int i = 0; i < JsInjector.JS_FILES.length; i++) {
                byte[] jsBytes = ThemeDefaults.readBytes((new ResourceFile(JsInjector.JS_FILES[i])).getInputStream());
                if (jsBytes != null) {
                    if (i == 0) {
                        JsInjector.pbAddImageHitJs = new String(jsBytes);
                    } else if (i == 1) {
                        JsInjector.bridgeJs = new String(jsBytes);
                    } else if (i == 2) {
                        JsInjector.loadMoreJs = new String(jsBytes);
                    }
                }
            }

            System.gc();
        } catch (Exception e) {
        }
        JsInjector.jsLoaded = true;
    }
}
