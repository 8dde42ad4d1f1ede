/*
 * Turns the feedback window's submit button on, and yellow, after any edit of its content box; the
 * other two callbacks do nothing.
 */
package com.uc.infoflow.yunos.business.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.uc.framework.resources.ThemeManager;

final class SubmitEnableWatcher implements TextWatcher {
    final SubscribeListView owner;

    SubmitEnableWatcher(SubscribeListView subscribelistview) {
        owner = subscribelistview;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs even when the edit leaves the box empty, so an enabled button does not prove there
        // is content; the click handler checks again.
        owner.submitButton.setEnabled(true);
        owner.submitButton.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_yellow"));
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
