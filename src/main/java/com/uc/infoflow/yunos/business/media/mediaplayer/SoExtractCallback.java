/*
 * Callback run on the extractor's handler after libraries have been extracted and verified.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public interface SoExtractCallback {
    void onExtracted();
}
