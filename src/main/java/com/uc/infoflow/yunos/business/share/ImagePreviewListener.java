package com.uc.infoflow.yunos.business.share;

/**
 * What the picture preview asks of its owner: drop the picture from the share (then close the
 * preview), or close.
 */
public interface ImagePreviewListener {
    void onEditorVisibilityChanged(boolean imageDeleted);

    void onDismiss(boolean animated);
}
