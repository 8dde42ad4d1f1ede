/*
 * Four modes of a play request: episode selection, download, quality list and quality switch.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public enum PlayAction {
    SELECT_EPISODES, DOWNLOAD, GET_QUALITY_SET, SWITCH_QUALITY
}
