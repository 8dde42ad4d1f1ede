/*
 * Outcomes a PlayerSoLoader reports. onLoadFailed covers low space, a missing file and the verify
 * fail task; onVerifyFailed is called by SoVerifyTask.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public interface SoLoadListener {
    void onLoadFailed();

    void onVerifyFailed();
}
