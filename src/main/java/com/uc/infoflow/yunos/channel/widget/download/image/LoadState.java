/*
 * Stages of one image load; ImageLoadController keys its drawables by them.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

public enum LoadState {

    INIT,
    LOADING,
    SUCCESS,
    ERROR;
}
