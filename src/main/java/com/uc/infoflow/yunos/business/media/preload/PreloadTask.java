/*
 * Runnable that looks up a finished player for the request's page URL and passes it, or null, to
 * PreloadController.preloadVideo.
 */
package com.uc.infoflow.yunos.business.media.preload;

import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;

public final class PreloadTask implements Runnable {

    final PreloadController controller;
    final PreloadRequest request;

    public PreloadTask(PreloadController controller, PreloadRequest request) {
        super();
        this.controller = controller;
        this.request = request;
    }

    @Override
    public final void run() {
        // The controller is used only for its cache, because preloadVideo is static.
        PlaybackInfo playbackInfo = controller.preloadCache.getPreloadedPlayer(request.pageUrl);
        PreloadController.preloadVideo(request, playbackInfo);
    }
}
