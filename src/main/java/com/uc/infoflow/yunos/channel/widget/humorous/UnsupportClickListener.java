/*
 * Handles a tap on the unsupport button with the same checks and toasts as the support button, so
 * each item takes one vote of either kind. A valid vote marks the bar unsupported, shows the
 * unsupport count plus one and sends action 114.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.view.View;
import android.widget.Toast;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

final class UnsupportClickListener implements View.OnClickListener {

    UnsupportClickListener(HumorousBottomBar bottomBar) {
        this.bar = bottomBar;
    }

    final HumorousBottomBar bar;

    @Override
    public final void onClick(View v) {
        boolean isValid = true;
        // The support check comes first, so an item with both flags set shows the
        // already-supported message.
        if (bar.supported) {
            isValid = false;
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.infoflow_item_has_supported), Toast.LENGTH_SHORT);
        } else if (bar.unsupported) {
            isValid = false;
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.infoflow_item_has_not_supported), Toast.LENGTH_SHORT);
        }
        if (isValid) {
            bar.setUnsupported(true);
            bar.setUnsupportCount(bar.unsupportCount + 1);
            bar.listener.handleAction(114, null, null);
        }
    }
}
