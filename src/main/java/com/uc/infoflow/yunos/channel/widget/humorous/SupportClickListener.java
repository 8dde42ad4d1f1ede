/*
 * Handles a tap on the support button. A vote is allowed only when the item is neither supported
 * nor unsupported; otherwise a short toast says which vote already exists. A valid vote marks the
 * bar supported, shows the count plus one and sends action 113.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.view.View;
import android.widget.Toast;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

final class SupportClickListener implements View.OnClickListener {

    SupportClickListener(HumorousBottomBar bottomBar) {
        this.bar = bottomBar;
    }

    final HumorousBottomBar bar;

    @Override
    public final void onClick(View v) {
        boolean isValid = true;
        if (bar.supported) {
            isValid = false;
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.infoflow_item_has_supported), Toast.LENGTH_SHORT);
        } else if (bar.unsupported) {
            isValid = false;
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.infoflow_item_has_not_supported), Toast.LENGTH_SHORT);
        }
        if (isValid) {
            bar.setSupported(true);
            // Local count bump: for example, 9 becomes 10.
            bar.setSupportCount(bar.supportCount + 1);
            bar.listener.handleAction(113, null, null);
        }
    }
}
