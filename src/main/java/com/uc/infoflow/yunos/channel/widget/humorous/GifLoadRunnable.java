package com.uc.infoflow.yunos.channel.widget.humorous;

import com.uc.base.common.util.thread.ThreadManager;

import java.io.File;

/**
 * Feeds a cached GIF file to the bound content view. It then posts GifDisplayRunnable to
 * ThreadManager queue 2 to finish the switch.
 */
final class GifLoadRunnable implements Runnable {

    GifLoadRunnable(HumorousGifView owner, File gifFile) {
        this.owner = owner;
        this.gifFile = gifFile;
    }

    final HumorousGifView owner;
    final File gifFile;

    @Override
    public final void run() {
        owner.content.onImageReady(owner.mUrl, gifFile);
        ThreadManager.post(2, new GifDisplayRunnable(this));
    }
}
