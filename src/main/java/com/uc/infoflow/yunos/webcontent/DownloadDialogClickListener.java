/*
 * Button handler for the download dialog that DownloadStartListener builds. Only the yes button
 * starts a download of the stored URL, and every button returns false.
 */
package com.uc.infoflow.yunos.webcontent;

import com.uc.framework.ui.widget.dialog.CancelListener;
import com.uc.framework.ui.widget.dialog.DialogContentBuilder;
import com.uc.infoflow.yunos.base.download.DownloadHelper;

final class DownloadDialogClickListener implements CancelListener {
    final DownloadStartListener listener;
    final String url;

    DownloadDialogClickListener(DownloadStartListener listener, String url) {
        super();
        this.listener = listener;
        this.url = url;
    }

    public final boolean onButtonClick(int buttonId) {
        if (buttonId == DialogContentBuilder.BUTTON_ID_YES) {
            DownloadHelper.getInstance().startDownload(url, true);
        }

        return false;
    }

}
