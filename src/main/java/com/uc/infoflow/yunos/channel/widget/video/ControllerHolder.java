/*
 * Holds the single VideoImmerseHandler that the cards and guide views look up, created when the
 * class is loaded.
 */
package com.uc.infoflow.yunos.channel.widget.video;

public final class ControllerHolder {
    private static VideoImmerseHandler sInstance = new VideoImmerseHandler((byte) 0);

    public static VideoImmerseHandler getInstance() {
        return sInstance;
    }
}
