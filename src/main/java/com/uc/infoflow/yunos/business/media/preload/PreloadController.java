/*
 * Singleton entry point for video preloading that owns one PreloadCache and one PreloadManager.
 * preloadVideo checks a request, fills in a PlaybackInfo when none was cached, then calls
 * PreloadManager.warmUp. canPreload is a separate check on the same request flags.
 */
package com.uc.infoflow.yunos.business.media.preload;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;

public class PreloadController {

    private static final String TAG = PreloadController.class.getName();

    public PreloadCache preloadCache;

    private PreloadManager preloadManager;

    private PreloadController() {
        this.preloadCache = new PreloadCache();
        this.preloadManager = new PreloadManager();
    }

    /**
     * Only code in this package can call this constructor; the byte is ignored.
     */
    PreloadController(byte unused) {
        this();
    }

    /**
     * Returns the instance held by ControllerHolder, which is created the first time that holder
     * class is used.
     */
    public static PreloadController getInstance() {
        return ControllerHolder.controller;
    }

    public static boolean preloadVideo(PreloadRequest request, PlaybackInfo playbackInfo) {
        boolean res = false;
        do {
            // A null request, or one with preloadAllowed cleared, returns false without touching
            // playbackInfo; any other request returns true.
            if (request == null) {
                break;
            }
            if (!request.preloadAllowed) {
                break;
            }
            // Without a cached player, build one from the request
            if (playbackInfo == null) {
                playbackInfo = new PlaybackInfo();
                playbackInfo.sourceName = request.pageUrl;
                playbackInfo.addUrl(request.videoUri);
            }

            PreloadManager.warmUp();

            res = true;

        } while (false);

        return res;
    }

    public static boolean canPreload(PreloadRequest request) {
        // Unlike preloadVideo, this method needs a non-null request, and it also needs a non-empty
        // videoUri.
        return request.preloadAllowed && StringUtils.isNotEmpty(request.videoUri);
    }
}
