/*
 * Stages of a PreloadEntry, which starts in INIT; PreloadListener sets FINISH.
 */
package com.uc.infoflow.yunos.business.media.preload;

public enum PreloadState {

    INIT,

    PRELOADING,

    FINISH,
}
