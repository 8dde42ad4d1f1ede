/*
 * Watches the private-message input and restyles its owner's send button after every edit. It
 * reads the text from the owner's input view rather than from the Editable passed in.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.text.Editable;
import android.text.TextWatcher;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.adapter.CardUtils;

final class InputTextWatcher implements TextWatcher {
    final PrivateMessageBar owner;

    InputTextWatcher(PrivateMessageBar privateMessageBar) {
        this.owner = privateMessageBar;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty input gives the send button the placeholder background and black text, and returns
        // early.
        if (StringUtils.isEmpty(this.owner.inputView.getText().toString())) {
            this.owner.sendButton.setBackgroundDrawable(CardUtils.placeholderDrawable());
            this.owner.sendButton.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
            return;
        }
        // Non-empty input only switches the text to yellow, so the background set on an earlier
        // empty pass stays in place.
        this.owner.sendButton.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_yellow"));
    }
}
