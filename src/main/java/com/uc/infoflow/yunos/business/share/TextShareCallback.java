/*
 * Fills the intent with the shared text and sends it to the activity the intent names, recording
 * the share when the start succeeds. A missing activity shows the send-failed toast instead.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

/**
 * Hands a share to the app of the system's share list that the intent names: the content and the
 * link go as the shared text.
 */
final class TextShareCallback implements ShareCallback {
    final ShareController controller;
    final String content;
    final Intent intent;

    TextShareCallback(ShareController controller, String content, Intent intent) {
        this.controller = controller;
        this.content = content;
        this.intent = intent;
    }

    @Override
    public final void onResult(boolean shortened, String shortUrl, String url) {
        String link = shortened ? shortUrl : url;
        // With no link the text is the content alone; otherwise the content and the link are
        // joined by one space.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(link) ? content : content + " " + link);
        intent.setAction(Intent.ACTION_SEND);
        // Required to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Recorded as the component's short name, or null when the intent names none.
        String target = intent.getComponent() == null ? null : intent.getComponent().flattenToShortString();
        try {
            controller.mContext.startActivity(intent);
            // Recorded only after startActivity returns, so a failed start is not counted.
            ShareStats.getInstance().statShare(0, target, 0);
        } catch (ActivityNotFoundException e) {
            ToastManager.getInstance().show(ThemePackage.getString(R.string.share_send_failed), 0);
        }
    }
}
