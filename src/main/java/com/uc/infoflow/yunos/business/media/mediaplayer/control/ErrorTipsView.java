/*
 * Vertical, centered error panel with a message line and a clickable action line below it. Both
 * texts and all sizes come from the current theme. A click on the action line goes through
 * ErrorTipsClickListener to the EventHandler passed in.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;

public final class ErrorTipsView extends LinearLayout {
    TextView infoView;
    TextView actionView;
    /**
     * Receives the click event from ErrorTipsClickListener; not null-checked there.
     */
    EventHandler listener;

    public ErrorTipsView(Context context, EventHandler eventHandler) {
        super(context);
        ThemePackage themePackage;
        this.listener = eventHandler;
        themePackage = ThemeManager.getInstance().currentTheme;
        // One size serves both text views, read as raw pixels.
        int textSize = (int) ThemePackage.getDimension(R.dimen.play_tips_button_text_size);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        String string = ThemePackage.getString(R.string.video_vps_error_tips_info);
        this.infoView = new TextView(context);
        // The dimension is already in pixels, so it is not scaled again.
        this.infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.infoView.setText(string);
        this.infoView.setGravity(Gravity.CENTER);
        String string2 = ThemePackage.getString(R.string.video_vps_error_tips_action);
        this.actionView = new TextView(context);
        this.actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.actionView.setText(string2);
        this.actionView.setGravity(Gravity.CENTER);
        // Only the action line reacts to taps with an event.
        this.actionView.setOnClickListener(new ErrorTipsClickListener(this));
        // The info text wraps its content; the action text gets the fixed button size and
        // top margin.
        addView(this.infoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int buttonWidth = (int) ThemePackage.getDimension(R.dimen.play_action_button_width);
        int buttonHeight = (int) ThemePackage.getDimension(R.dimen.play_action_button_height);
        int buttonMargin = (int) ThemePackage.getDimension(R.dimen.play_tips_button_margin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        layoutParams.topMargin = buttonMargin;
        addView(this.actionView, layoutParams);
        // Passing a null listener still makes the layout clickable, so taps on empty parts of the
        // panel are consumed instead of reaching views behind it.
        setOnClickListener(null);
    }

    /**
     * Builds an outlined rounded shape: a 1-pixel border in the theme's default_yellow color, the
     * theme's corner radius, and a transparent fill. Each call creates a new drawable.
     */
    static GradientDrawable createButtonBackground() {
        ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
        int color = themePackage.getColor("default_yellow");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(1, color);
        gradientDrawable.setCornerRadius(ThemePackage.getDimension(R.dimen.play_tips_button_round_radius));
        gradientDrawable.setColor(themePackage.getColor("transparent"));
        return gradientDrawable;
    }
}
