/*
 * Click handler for the send button. With non-empty input, it either warns that the text is longer
 * than the owner's maxInputLength or hands the text to the listener and clears the field.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

final class SendClickListener implements View.OnClickListener {
    final PrivateMessageBar owner;

    SendClickListener(PrivateMessageBar privateMessageBar) {
        this.owner = privateMessageBar;
    }

    @Override
    public final void onClick(View v) {
        if (!StringUtils.isEmpty(this.owner.inputView.getText().toString())) {
            // Length counts chars, so 301 shows the toast and keeps the text, while exactly 300 is
            // sent.
            if (this.owner.inputView.getText().toString().length() > this.owner.maxInputLength) {
                ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.wemedia_private_message_input_exceed_limit), 0);
            } else if (this.owner.listener != null) {
                this.owner.listener.sendMessage(this.owner.inputView.getText().toString());
                // Clearing fires InputTextWatcher, which restores the button's empty-input style.
                this.owner.inputView.setText("");
            }
        }
    }
}
