/*
 * Runs the bundled picture scripts in a web window. The script texts sit in static fields that
 * JsLoadTask fills. executeJs wraps each script as a javascript: URL and sends it with the window
 * id as an EXECUTE_JS message. Until jsLoaded is set every call is dropped, so the scripts must be
 * loaded before injectJs or setImageInfo does anything.
 */
package com.uc.infoflow.yunos.webcontent;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.uc.framework.MessageIds;
import com.uc.framework.WindowManager;

import java.util.HashMap;
import com.uc.framework.MessageDispatcher;

public final class JsInjector {
    /**
     * JsLoadTask maps index 0, 1 and 2 to pbAddImageHitJs, bridgeJs and loadMoreJs, so the order
     * matters.
     */
    static final String JS_FILES[] = {
        "js/PicBAddImageHitEvent.js", "js/PicBBridgeCollection.js", "js/PicBCommonLoadMoreImgs.js"
    };
    static String pbAddImageHitJs = "";
    static String bridgeJs = "";
    static String loadMoreJs = "";
    /**
     * Volatile, so a load finished on another thread is seen by the callers here.
     */
    static volatile boolean jsLoaded = false;
    String currentUrl;
    Rect imageRect;
    boolean imageVisible;
    private Handler mHandler;
    MessageDispatcher dispatcher;
    WindowManager windowManager;

    public JsInjector(MessageDispatcher uijobscheduler, WindowManager windowmanager) {
        this.mHandler = new Handler();
        this.dispatcher = uijobscheduler;
        this.windowManager = windowmanager;
    }

    /**
     * Example: js "f()" becomes "javascript:f()" under the key "js", with the window id under
     * "windowID".
     */
    final void executeJs(int windowID, String js) {
        if (jsLoaded) {
            // The local handler only supplies the Message; it is sent through the dispatcher.
            Message m = mHandler.obtainMessage();
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("windowID", Integer.valueOf(windowID));
            param.put("js", (new StringBuilder("javascript:")).append(js).toString());
            m.what = MessageIds.EXECUTE_JS;
            m.obj = param;
            dispatcher.sendMessageDelayed(m, 0L);
        }
    }

    /**
     * Stores the article id and image rectangle, then asks the page to load more images and to
     * report its image sources.
     */
    public final void setImageInfo(int windowID, String artId, Rect rect) {
        currentUrl = artId;
        imageRect = rect;
        executeJs(windowID, "window.UC_PICB_COMMON_LOADMORE_IMGS_MARKDOWN_WEBINFO_Fn()");
        executeJs(windowID, "window.UC_PICB_GET_IMG_SOURCE_Fn(false, false);");
    }

    /** The bridge to the app and the load-more functions first, then the picture tap that uses them. */
    public final void injectJs(int windowID) {
        executeJs(windowID, bridgeJs);
        executeJs(windowID, loadMoreJs);
        executeJs(windowID, pbAddImageHitJs);
    }

    /** Loads the scripts at once when the background load has not done it yet. */
    public static void ensureInjected() {
        if (!jsLoaded) {
            new JsLoadTask(null).run();
        }
    }

}
