/*
 * Callback told whether seeking is possible now.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

public interface SeekAbilityListener {
    void onSeekAbilityChanged(boolean z);
}
