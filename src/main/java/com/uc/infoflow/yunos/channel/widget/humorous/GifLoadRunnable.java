package com.uc.infoflow.yunos.channel.widget.humorous;

import com.uc.base.util.assistant.TaskScheduler;

import java.io.File;

/**
 * Feeds a cached GIF file to the bound content view. It then posts GifDisplayRunnable to
 * TaskScheduler queue 2 to finish the switch.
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
        TaskScheduler.post(2, new GifDisplayRunnable(this));
    }
}
