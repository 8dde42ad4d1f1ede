/*
 * A nickname row: an inline text field sits beside the row's title, is styled with the row's
 * theme, and reports every edit as the whole current text to whoever is set as listener.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

/**
 * The row of the account editor where the nickname is typed; the listener hears each change.
 */
public final class AvatarItemView extends AccountItemView implements TextWatcher {
    /**
     * Not set by the constructor, so edits made before the owner assigns it are not reported.
     */
    InputChangeListener listener;
    final EditText inputView;

    public AvatarItemView(Context context) {
        super(context);
        setTitleText(ResourceUtil.getString(R.string.account_mgmt_change_nickname));
        inputView = new EditText(context);
        inputView.setSingleLine();
        inputView.setBackgroundDrawable(null);
        inputView.setHint(ResourceUtil.getString(R.string.acocunt_mgmt_nickname_edittext_hint));
        inputView.addTextChangedListener(this);
        addView(inputView, createMiddleLayoutParams());
        // Called last, once inputView exists, because the override styles the field as well as the
        // row.
        refreshTheme();
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.account_mgmt_item_second_textsize));
        inputView.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
        inputView.setHintTextColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Hands on the full text rather than the changed span: typing "ab" reports "a" and then "ab".
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onInputChanged(s.toString());
        }
    }
}
