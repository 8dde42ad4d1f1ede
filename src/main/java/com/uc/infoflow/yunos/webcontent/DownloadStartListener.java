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
            // A URL with no path segment throws here and ends up in the catch, so no dialog is
            // shown.
            String msg = String.format(ResourceUtil.getString(R.string.download_dialog_format), new Object[]{uri.getLastPathSegment().trim(), DownloadHelper.getInstance().formatSize(contentLength)});
            // The dialog is built once per controller. Later downloads dismiss the existing dialog
            // and show it again.
            if (controller.overlayWidget == null) {
                controller.overlayWidget = new RecommendDialogBuilder(AppContextHolder.mContext);
                controller.overlayWidget.addTitle(ResourceUtil.getString(R.string.download_title)).addDescription(msg).addButtons(ResourceUtil.getString(R.string.download_button_cancel), ResourceUtil.getString(R.string.download_button_download)).listener = new DownloadDialogClickListener(this, url);
            } else {
                controller.overlayWidget.dismiss();
            }

            controller.overlayWidget.show();
        } catch (Exception e) {
            AssertHelper.onException();
        }
    }
}
