/*
 * Handles a download request from the web view by asking the user first. It builds a message from
 * the URL's last path segment and the formatted content length, and shows a confirmation dialog
 * kept on the controller. The download itself is left to DownloadDialogClickListener.
 */
package com.uc.infoflow.yunos.webcontent;

import android.net.Uri;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.dialog.RecommendDialogBuilder;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.download.DownloadHelper;
import com.uc.webview.export.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final InfoFlowWebViewController controller;

    DownloadStartListener(InfoFlowWebViewController controller) {
        this.controller = controller;
    }

    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        try {
            // A URL with no path segment shows the full URL as the file name.
            String name = uri.getLastPathSegment();
            String msg = String.format(ResourceUtil.getString(R.string.download_dialog_format), new Object[]{name != null ? name.trim() : url, DownloadHelper.getInstance().formatSize(contentLength)});
            // The dialog is built for each download. An existing dialog is dismissed first.
            if (controller.overlayWidget != null) {
                controller.overlayWidget.dismiss();
            }
            controller.overlayWidget = new RecommendDialogBuilder(AppContextHolder.mContext);
            // The click listener carries the same URL, so the yes button downloads exactly what
            // was offered.
            controller.overlayWidget.addTitle(ResourceUtil.getString(R.string.download_title)).addDescription(msg).addButtons(ResourceUtil.getString(R.string.download_button_cancel), ResourceUtil.getString(R.string.download_button_download)).listener = new DownloadDialogClickListener(this, url);

            controller.overlayWidget.show();
        } catch (Exception e) {
            // Any failure while formatting or showing the dialog goes to AssertHelper, and no
            // download is offered.
            AssertHelper.onException();
        }
    }
}
