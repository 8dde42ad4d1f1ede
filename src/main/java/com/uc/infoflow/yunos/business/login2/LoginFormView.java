/*
 * Lays out a vertical column of the icon, the phone field, a divider, a horizontal row with the
 * code field and the send button, and a second divider. The phone field opens a phone keypad and
 * the code field a number keypad. The form listens to its own send button, and that click passes
 * the phone field's current text to AccountController. Both fields are public so outside code can
 * read what was typed.
 */
package com.uc.infoflow.yunos.business.login2;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.account.AccountController;

/**
 * The phone sign-in form: the icon, the phone number and the sms code, each over its divider, and
 * the button that has the code sent to the number.
 */
public final class LoginFormView extends LinearLayout implements View.OnClickListener {
    final ImageView iconView;
    public final EditText phoneInput;
    final View phoneDivider;
    public final EditText codeInput;
    final View codeDivider;
    final Button sendCodeButton;

    LoginFormView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Read once from the current theme at build time; both dividers share this one colour.
        int dividerColor = ThemeManager.getInstance().theme.getColor("default_light_grey");
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        phoneInput = new EditText(context);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHint(ResourceUtil.getString(R.string.personal_login_phone_hint));
        addView(phoneInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        phoneDivider = new View(context);
        phoneDivider.setBackgroundColor(dividerColor);
        // A height of 1 is in pixels, not dp, so the line is one physical pixel thick on every
        // screen density.
        addView(phoneDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // A LinearLayout is horizontal by default, so the code field and the button sit side by
        // side.
        LinearLayout codeRow = new LinearLayout(context);
        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint(ResourceUtil.getString(R.string.personal_login_code_hint));
        // Width 0 with weight 1 makes the field take whatever width the button leaves: on a
        // 1080-pixel row with a 300-pixel button, the field gets 780.
        codeRow.addView(codeInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        sendCodeButton = new Button(context);
        sendCodeButton.setText(ResourceUtil.getString(R.string.personal_login_send_code));
        // The send button is the only view this form listens to, so onClick never looks at its
        // view argument.
        sendCodeButton.setOnClickListener(this);
        codeRow.addView(sendCodeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(codeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        codeDivider = new View(context);
        codeDivider.setBackgroundColor(dividerColor);
        addView(codeDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** Has the sign-in code sent to the number typed. */
    @Override
    public final void onClick(View view) {
        // The number is read at the moment of the click and goes as typed, spaces and empty text
        // included.
        AccountController.sendMobileLoginSmsCode(phoneInput.getText().toString());
    }
}
