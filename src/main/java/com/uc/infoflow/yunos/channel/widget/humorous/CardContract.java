/*
 * Contract for a card view: show and recycle hooks, its root view, its title, its image size, and
 * image binding through an ImageCallback.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.view.View;

public interface CardContract {
    public void onShow();

    public View getItemView();

    public void bindImage(ImageCallback callback, boolean forceDownload);

    public void setImageSize(int imgWidth, int height);

    public void setTitle(String title);

    public void onRecycle();
}
