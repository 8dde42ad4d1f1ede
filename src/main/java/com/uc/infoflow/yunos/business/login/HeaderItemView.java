package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

/**
 * The avatar row of the account editor: its title and the user's picture.
 */
public final class HeaderItemView extends AccountItemView {
    final ImageView avatarView;

    public HeaderItemView(Context context) {
        super(context);
        setTitleText(ResourceUtil.getString(R.string.account_mgmt_change_avatar));
        avatarView = new ImageView(context);
        addView(avatarView, createMiddleLayoutParams());
        refreshTheme();
    }
}
