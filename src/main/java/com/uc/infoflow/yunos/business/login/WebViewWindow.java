/*
 * Builds a vertical sign-in form by hand: two rows, each an icon then a field taking the spare
 * width, split by a thin divider, then a full-width button and a smaller text button. The view
 * handles only the clear button's taps itself; colours, images and texts are left to whoever holds
 * its fields.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

/**
 * The form of a sign-in with an account of the app's own: the account row (icon, input, clear
 * button), a divider, the password row and the buttons. AccountWebWindow paints it.
 */
final class WebViewWindow extends LinearLayout implements View.OnClickListener {
    final ImageView userIcon;
    final EditText accountInput;
    final ImageView clearButton;
    final View inputDivider;
    final ImageView passwordIcon;
    final EditText passwordInput;
    final TextView secondaryButton;
    /**
     * Package-visible so the owning window can style these views and read the typed values.
     */
    final Button loginButton;

    WebViewWindow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout accountRow = new LinearLayout(context);
        userIcon = new ImageView(context);
        accountRow.addView(userIcon);
        accountInput = new EditText(context);
        // Width 0 with weight 1 makes the field fill what the icon and the clear button leave.
        accountRow.addView(accountInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        clearButton = new ImageView(context);
        // The only view given this listener, so onClick never has to check which view was tapped.
        clearButton.setOnClickListener(this);
        accountRow.addView(clearButton);
        addView(accountRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputDivider = new View(context);
        // The height is 1 raw pixel, not a density unit, so the line stays one device pixel thick.
        addView(inputDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        LinearLayout passwordRow = new LinearLayout(context);
        passwordIcon = new ImageView(context);
        passwordRow.addView(passwordIcon);
        passwordInput = new EditText(context);
        // The password variation only takes effect combined with the text class; together they
        // mask the typed characters.
        passwordInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordRow.addView(passwordInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(passwordRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loginButton = new Button(context);
        addView(loginButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        secondaryButton = new TextView(context);
        // Added last, below the login button, at its own wrapped size rather than full width.
        addView(secondaryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The clear button empties the account input. */
    @Override
    public final void onClick(View view) {
        // Only the account field is emptied; the password is kept.
        accountInput.setText("");
    }
}
