/*
 * Contract for an object that loads a url into its ImageView and reports the load through
 * LoadState, placeholder drawables and shown/change listeners; FadeImageHolder implements it.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

import android.widget.ImageView;

public interface ImageHolder {

    void loadUrlDefault(String url);

    void loadUrl(String url, int source);

    String getUrl();

    ImageView getImageView();

    void setImageSize(int width, int height);

    void setShownListener(DrawableShownListener drawableShownListener);

    void setChangeListener(DrawableChangeListener drawableChangeListener);

    void setStateDrawables(StateDrawables stateDrawables);

    void setKeepBackground(boolean keep);

    LoadState getLoadState();
}
