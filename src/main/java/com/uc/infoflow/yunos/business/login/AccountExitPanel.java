/*
 * Builds a bottom slide-up panel with two full-width rows, an account-manager button and an exit
 * button, separated by a thin divider. createContentView creates the views, refreshTheme then
 * colors them from the current theme, and onClick routes taps. The exit row hides the panel and
 * then notifies the ExitListener, while the account-manager row only hides it. Both actions happen
 * only when a listener has been set.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.Button;
import com.uc.infoflow.yunos.R;

public final class AccountExitPanel extends SlideBottomWindow implements View.OnClickListener {
    /**
     * Assigned by the owner after construction; while it is null, taps on either button do nothing
     * at all, not even hiding the panel.
     */
    ExitListener listener;
    Button accountManagerButton;
    private LinearLayout contentLayout;
    /**
     * Kept as a field so refreshTheme can recolor it along with the buttons.
     */
    View divider;
    private Button exitButton;

    public AccountExitPanel(Context context) {
        super(context);
        // refreshTheme dereferences the buttons, divider and layout built in createContentView, so
        // those views must already exist when this call runs.
        refreshTheme();
    }

    @Override
    protected final View createContentView() {
        contentLayout = new LinearLayout(mContext);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Both buttons use the same item height and text size. Text size is in raw pixels.
        int dimen = (int) ThemeManager.getInstance().theme.getDimension(R.dimen.account_exit_panel_item_height);

        accountManagerButton = new Button(mContext);
        accountManagerButton.setGravity(Gravity.CENTER);
        accountManagerButton.setText(ThemeManager.getInstance().theme.getString(R.string.account_manager));
        accountManagerButton.setOnClickListener(this);
        accountManagerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeManager.getInstance().theme.getDimension(R.dimen.account_exit_panel_item_textsize));
        // Each row spans the full panel width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimen);
        contentLayout.addView(accountManagerButton, layoutParams);

        // The divider height comes from its own dimension, separate from the item height used by
        // both rows.
        int dividerHeight = (int) ThemeManager.getInstance().theme.getDimension(R.dimen.account_divider_height);

        divider = new View(mContext);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
        contentLayout.addView(divider, dividerParams);
        // Reads the same item-height dimension as dimen above, so both rows end up the same
        // height.
        int px = (int) ThemeManager.getInstance().theme.getDimension(R.dimen.account_exit_panel_item_height);

        exitButton = new Button(mContext);
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeManager.getInstance().theme.getDimension(R.dimen.account_exit_panel_item_textsize));
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setText(ThemeManager.getInstance().theme.getString(R.string.account_exit));
        exitButton.setOnClickListener(this);

        LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
        contentLayout.addView(exitButton, exitParams);
        return contentLayout;
    }

    @Override
    public final void refreshTheme() {
        ThemePackage theme = ThemeManager.getInstance().theme;
        exitButton.setBackgroundDrawable(theme.getDrawable("account_item_bg.xml"));
        // Exit text is red and account-manager text black, both drawn on the same item background
        // drawable.
        exitButton.setTextColor(theme.getColor("default_red"));
        accountManagerButton.setBackgroundDrawable(theme.getDrawable("account_item_bg.xml"));
        accountManagerButton.setTextColor(theme.getColor("default_black"));
        divider.setBackgroundColor(theme.getColor("default_light_grey"));
        contentLayout.setBackgroundColor(theme.getColor("default_background_color"));
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            if (view == exitButton) {
                // The panel is hidden before onExitClicked runs, so anything the listener opens is
                // shown after the hide has been requested.
                hide();
                listener.onExitClicked();
            } else if (view == accountManagerButton) {
                hide();
            }
        }
    }
}
