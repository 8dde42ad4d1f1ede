/*
 * Builds the whole login screen in its constructor as three layers of a FrameLayout, drawn in the
 * order they are added. First comes a full-size themed background. Then a vertical column at the
 * top holds the last-number view, the phone form and the confirm button. Last, a column anchored
 * at the bottom centre holds the tip text and the third-party bar. Each child is made once and
 * kept in a final field, and formView is public so outside code can read what was typed.
 */
package com.uc.infoflow.yunos.business.login2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

/**
 * What the login window shows: over a background, the last number, the phone form and its
 * confirm button (id 1001), then at the bottom the tip and the row of third-party sign-ins.
 * clickListener takes the confirm and the third-party clicks.
 */
public final class LoginContentView extends FrameLayout {
    public View.OnClickListener clickListener;
    final View backgroundView;
    final LinearLayout itemContainer;
    final PhoneLoginView phoneLoginView;
    public final LoginFormView formView;
    final Button confirmButton;
    final LinearLayout bottomView;
    final TextView tipView;
    final ThirdPartyLoginBar thirdPartyBar;

    public LoginContentView(Context context) {
        super(context);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        // Added first, so the two later layers draw over it while it fills the whole frame behind
        // them.
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        phoneLoginView = new PhoneLoginView(context);
        // Each row spans the width and takes only the height it needs, stacked top to bottom in
        // the order added.
        itemContainer.addView(phoneLoginView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        formView = new LoginFormView(context);
        itemContainer.addView(formView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        confirmButton = new Button(context);
        // A fixed id, so a handler given only the View can tell this button apart by getId().
        confirmButton.setId(1001);
        confirmButton.setText(ResourceUtil.getString(R.string.personal_center_login));
        itemContainer.addView(confirmButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Its params carry no gravity, so the column sits at the top of the frame.
        addView(itemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomView = new LinearLayout(context);
        bottomView.setOrientation(LinearLayout.VERTICAL);
        tipView = new TextView(context);
        tipView.setText(ResourceUtil.getString(R.string.personal_login_thirdparty_tips));
        bottomView.addView(tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        thirdPartyBar = new ThirdPartyLoginBar(this, context);
        bottomView.addView(thirdPartyBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams bottomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchored to the bottom centre on its own, apart from the column above; its rows are only
        // as wide as their content.
        bottomParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(bottomView, bottomParams);
    }
}
