/*
 * Builds the personal-centre user card: a UserInfoLayer filling the width, holding a centred
 * column with the avatar image above the nickname. setUserInfo and update fill both views from a
 * LoginErrorInfo. refreshTheme recolours the nickname.
 */
package com.uc.infoflow.yunos.business.account;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.login.LoginErrorInfo;
import com.uc.infoflow.yunos.business.login.UserInfoLayer;

/**
 * The signed-in user's card in the personal centre: the picture (headerView) and the nickname
 * over the card's back (infoLayer).
 */
public final class UserInfoView extends FrameLayout {
    public final UserInfoLayer infoLayer;
    public final ImageView headerView;
    final TextView nicknameView;

    public UserInfoView(Context context) {
        super(context);
        infoLayer = new UserInfoLayer(context);
        addView(infoLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        headerView = new ImageView(context);
        column.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        nicknameView = new TextView(context);
        column.addView(nicknameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // On the card's back, so a tap beside the picture reaches the card.
        infoLayer.addView(column, params);
        refreshTheme();
    }

    public final void setUserInfo(LoginErrorInfo info) {
        // Same as update. info must not be null, since both of its values are read.
        update(info);
    }

    /**
     * Replaces both the picture and the nickname on every call, with nothing cached.
     */
    public final void update(LoginErrorInfo info) {
        headerView.setImageBitmap(info.getLogo());
        nicknameView.setText(info.nickname);
    }

    /**
     * The constructor calls this once. Call it again after a theme change to pick up the new
     * default_black.
     */
    public final void refreshTheme() {
        nicknameView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
    }
}
