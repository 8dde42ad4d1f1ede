package com.uc.infoflow.yunos.channel.widget.humorous;

import android.view.View;

import java.io.File;

/**
 * Callback for a downloaded image: the size to show it at, the file once ready for a URL, and the
 * view that shows it.
 */
public interface ImageCallback {
    public void setImageSize(int imgWidth, int avatarSize);

    public void onImageReady(String url, File file);

    public View getView();
}
