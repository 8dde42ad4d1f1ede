package com.uc.infoflow.yunos.business.share;

/**
 * What the share editor asks of its owner: send the share, show its picture, close.
 */
public interface ShareEditorListener {
    void sendShare();

    void showImagePreview(String imagePath, boolean deletable);

    void onDismiss(boolean animated);
}
