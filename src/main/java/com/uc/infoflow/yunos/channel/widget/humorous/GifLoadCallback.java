/*
 * Receives the result of a GIF load; a null file means the load failed.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import java.io.File;

public interface GifLoadCallback {
    public void onImageLoaded(String url, File file);
}
