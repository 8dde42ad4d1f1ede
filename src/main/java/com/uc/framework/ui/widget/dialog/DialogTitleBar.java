/*
 * Builds a dialog title row holding an optional icon and a text label that takes the remaining
 * width. The icon name and close-button selector are cached so that onThemeChanged can reload each
 * drawable and the text colour from the current ThemePackage. The constructor picks the icon, and
 * for some styles the text, from the style code, then adds the icon before the title. setIconName
 * changes the visible icon only if an icon view was created at construction.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class DialogTitleBar extends DialogBaseLayout implements ThemeChangeListener {
    /**
     * dialog' title 's icon
     */
    private ImageView iconView;
    /**
     * dialog' title 's title string
     */
    private TextView titleText;
    /**
     * dialog' title 's close button
     */
    private Button closeButton;

    /**
     * icon paddings, title text size and close button margin read from resources
     */
    private static int iconLeftPadding, iconRightPadding, titleTextSize, closeButtonMargin;

    /**
     * this attribute is to cache the icon for theme changing;
     */
    private String iconName = null;

    /**
     * this attribute is to cache the close button's selector for theme changing;
     */
    private String closeButtonSelector = "dialog_close_btn_selector.xml";

    public DialogTitleBar(Context context, int style, CharSequence title) {
        super(context);

        Resources r = context.getResources();
        // getDimension returns pixels as a float and the cast truncates, so 12.7 becomes 12.
        iconLeftPadding = (int) r.getDimension(R.dimen.dialog_title_icon_left_padding);
        iconRightPadding = (int) r.getDimension(R.dimen.dialog_title_icon_right_padding);
        titleTextSize = (int) r.getDimension(R.dimen.dialog_title_text_size);
        closeButtonMargin = (int) r.getDimension(R.dimen.dialog_title_close_button_hor_margin);

        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, 0);
        setBackgroundDrawable(ThemeManager.getInstance().themePackage.getDrawable("dialog_title_background.9.png"));

        // CONFIRM always replaces the passed title with the confirm string, while DELETE replaces
        // it only when it is null. NO_ICON and TITLE_ONLY leave no icon. DEFAULT, PLAIN and any
        // unknown code get the default icon, since PLAIN has no case of its own.
        switch (style) {
            case TitleStyle.NEW: {
                this.iconName = "dialog_title_new_icon.png";
                break;
            }
            case TitleStyle.SELECT: {
                this.iconName = "dialog_title_select_icon.png";
                break;
            }
            case TitleStyle.CONFIRM: {
                this.iconName = "dialog_title_confirm_icon.png";
                title = ThemeManager.getInstance().themePackage.getString(R.string.confirm_dialog_title);
                break;
            }
            case TitleStyle.DELETE: {
                this.iconName = "dialog_title_delete_icon.png";
                if (title == null) {
                    title = ThemeManager.getInstance().themePackage.getString(R.string.delete_dialog_title);
                }
                break;
            }
            case TitleStyle.SETTING: {
                this.iconName = "dialog_title_setting_icon.png";
                break;
            }
            case TitleStyle.NO_ICON: {
                this.iconName = null;
                break;
            }
            case TitleStyle.TITLE_ONLY: {
                this.iconName = null;
                break;
            }
            case TitleStyle.DEFAULT: {
                this.iconName = "dialog_title_default_icon.png";
                break;
            }
            default: {
                this.iconName = "dialog_title_default_icon.png";
                break;
            }
        }

        this.titleText = new TextView(getContext());
        this.titleText.setText(title);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        this.titleText.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));

        // With an icon, the icon's right margin separates it from the text, so the text gets no
        // left margin. TITLE_ONLY also gets none. NO_ICON gives the text a left margin of
        // iconLeftPadding, so the text starts where an icon would have started.
        if(iconName != null) {
            this.iconView = new ImageView(getContext());
            this.iconView.setPadding(0, 0, 0, 0);
            this.iconView.setBackgroundDrawable(ThemeManager.getInstance().themePackage.getDrawable(this.iconName));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(iconLeftPadding, 0, iconRightPadding, 0);
            addView(this.iconView, params);
            layoutTitleText(false);
        }
        else if (style == TitleStyle.TITLE_ONLY) {
            layoutTitleText(false);
        }
        else {
            layoutTitleText(true);
        }
    }

    /**
     * Zero width with weight 1 makes the text take all the width left over after the icon, instead
     * of being sized to its own content.
     */
    private void layoutTitleText(boolean needIconPadding) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        if(needIconPadding) {
            params.setMargins(iconLeftPadding, 0, 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        addView(this.titleText, params);
    }

    @Override
    public final void onThemeChanged() {
        ThemePackage theme = ThemeManager.getInstance().themePackage;
        setBackgroundDrawable(theme.getDrawable("dialog_title_background.9.png"));
        // iconView is null for NO_ICON and TITLE_ONLY bars, and closeButton is null unless
        // something assigns it, so each reload is guarded.
        if(this.titleText != null) {
            this.titleText.setTextColor(theme.getColor("default_grey"));
        }
        if(this.iconView != null) {
            this.iconView.setBackgroundDrawable(theme.getDrawable(this.iconName));
        }
        if(this.closeButton != null) {
            this.closeButton.setBackgroundDrawable(theme.getDrawable(this.closeButtonSelector));
        }
    }

    /**
     * Set dialog's icon
     *
     * @param iconName set icon by using icon's name in <code>ThemePackage.java</code>
     */
    @Override
    public final void setIconName(String iconName) {
        // The name is cached even without an icon view, but then nothing is shown now or on later
        // theme changes; only bars built with an icon can change it.
        ThemePackage theme = ThemeManager.getInstance().themePackage;
        this.iconName = iconName;
        if(this.iconView != null) {
            this.iconView.setBackgroundDrawable(theme.getDrawable(this.iconName));
        }
    }
}
