/*
 * Fills a dialog's content layout with a decorated title line, text blocks and one or two buttons,
 * and routes every button's clicks and touches back to this builder. Each add method appends to
 * contentLayout in call order and returns the builder for chaining. Once addTitle has run, each
 * text view added afterwards also registers a TitleLayoutListener, which sizes the title's side
 * rules against that text after layout. Text added before addTitle gets no such listener.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class RecommendDialogBuilder extends DialogContentBuilder {
    /**
     * Holds the latest title line from addTitle and is read by TitleLayoutListener; calling
     * addTitle again replaces it, so later text adjusts only the newest title.
     */
    RecommendTitleLine recommendTitle;

    public RecommendDialogBuilder(Context context) {
        super(context);
    }

    public final DialogContentBuilder addTitle(String titleText) {
        RecommendTitleLine recommendTitleLine = new RecommendTitleLine(this.mContext, titleText);
        recommendTitleLine.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_background_color"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin uses the same dimen as the buttons' bottom margin, so the space above the
        // title equals the space below the buttons.
        layoutParams.setMargins(0, (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_title_margintop), 0, 0);
        this.contentLayout.addView(recommendTitleLine, layoutParams);
        this.recommendTitle = recommendTitleLine;
        return this;
    }

    @Override
    public final DialogContentBuilder addView(View view, LinearLayout.LayoutParams layoutParams) {
        // Unlike addViewIfNotNull, a null view throws a NullPointerException here at
        // setLayoutParams.
        view.setLayoutParams(layoutParams);
        this.contentLayout.addView(view);
        return this;
    }

    @Override
    public final DialogContentBuilder addContent(String txt) {
        // NO_GRAVITY is turned into centred text by addTextView.
        addTextView(txt, ResourceUtil.getDimen(R.dimen.dialog_recommend_content_size), "default_black", Gravity.NO_GRAVITY);
        return this;
    }

    @Override
    public final DialogContentBuilder addDescription(String txt) {
        // Descriptions are left-aligned. Content text is centred.
        addTextView(txt, ResourceUtil.getDimen(R.dimen.dialog_recommend_content_size), "default_black", Gravity.LEFT);
        return this;
    }

    /**
     * The size is in pixels, since addTextView passes COMPLEX_UNIT_PX.
     */
    public final DialogContentBuilder addSizedText(String txt, float size) {
        // Left-aligned like a description, but with a size chosen by the caller instead of the
        // content dimen.
        addTextView(txt, size, "default_black", Gravity.LEFT);
        return this;
    }

    @Override
    public final DialogContentBuilder addViewIfNotNull(View view, LinearLayout.LayoutParams layoutParams) {
        if (view != null) {
            view.setLayoutParams(layoutParams);
            this.contentLayout.addView(view);
        }
        return this;
    }

    @Override
    public final DialogContentBuilder addButtons(String leftButtonText, String rightButtonText) {
        LinearLayout.LayoutParams layoutParams;
        // A null right text gives one button that wraps its text, is centred and has leftButtonId.
        // Otherwise two buttons share a row.
        if (rightButtonText == null) {
            RecommendButton recommendButton = new RecommendButton(this.mContext, "dialog_recommend_okbt.xml");
            // setBackgroundDrawable then replaces the background that RecommendButton set from the
            // selector name with a colour selector built from default_black and default_grey.
            recommendButton.setBackgroundDrawable(ChannelDrawables.createColorSelector(ThemeManager.getInstance().themePackage.getColor("default_black"), ThemeManager.getInstance().themePackage.getColor("default_grey")));
            recommendButton.setText(leftButtonText);
            recommendButton.setId(this.leftButtonId);
            // The horizontal padding reuses the title text's left-margin dimen, so the wrapped
            // button text has room on both sides.
            recommendButton.setPadding((int) ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_title_marginleft), 0, (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_title_marginleft), 0);
            recommendButton.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_background_color"));
            recommendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_textsize));
            recommendButton.setOnClickListener(this);
            recommendButton.setOnTouchListener(this);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_height));
            layoutParams.bottomMargin = (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_title_margintop);
            layoutParams.gravity = Gravity.CENTER;
            this.contentLayout.addView(recommendButton, layoutParams);
        } else {
            LinearLayout linearLayout = new LinearLayout(this.mContext);
            // A weight sum of 2 with two weight-1 children gives each button half of the row
            // width, less its margins.
            linearLayout.setWeightSum(2.0f);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_height));
            // The row's side margins use the same dimen as the title line's starting rule width.
            layoutParams.leftMargin = (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_marginleft);
            layoutParams.rightMargin = layoutParams.leftMargin;
            layoutParams.bottomMargin = (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_title_margintop);
            // The params are set on the row itself because the row is added later with
            // addView(view), which keeps the params a view already has.
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            Button currentButton = new Button(this.mContext);
            // The third colour comes from the night-mode flag, so this background depends on the
            // mode when the dialog is built.
            currentButton.setBackgroundDrawable(ChannelDrawables.createGradientSelector(ThemeManager.getInstance().themePackage.getColor("default_black"), ThemeManager.getInstance().themePackage.getColor("default_grey"), ChannelDrawables.getTransparentColor(!ResourceUtil.isNightMode())));
            currentButton.setTextColor(ChannelDrawables.createTextColorList(ThemeManager.getInstance().themePackage.getColor("default_black"), ThemeManager.getInstance().themePackage.getColor("default_grey"), ThemeManager.getInstance().themePackage.getColor("default_grey")));
            currentButton.setId(this.leftButtonId);
            currentButton.setText(leftButtonText);
            currentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_textsize));
            currentButton.setOnClickListener(this);
            currentButton.setOnTouchListener(this);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            // Each button gets the centre margin on its inner side only, so the gap between the
            // two buttons is twice that dimen.
            buttonParams.rightMargin = (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_center_marginleft);
            buttonParams.weight = 1.0f;
            linearLayout.addView(currentButton, buttonParams);

            Button okButton = new Button(this.mContext);
            okButton.setBackgroundDrawable(ChannelDrawables.createColorSelector(ThemeManager.getInstance().themePackage.getColor("default_black"), ThemeManager.getInstance().themePackage.getColor("default_grey")));
            okButton.setId(this.rightButtonId);
            okButton.setText(rightButtonText);
            okButton.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_background_color"));
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_textsize));
            okButton.setOnClickListener(this);
            okButton.setOnTouchListener(this);
            buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            buttonParams.weight = 1.0f;
            buttonParams.leftMargin = (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_cancel_button_center_marginleft);
            linearLayout.addView(okButton, buttonParams);
            this.contentLayout.addView(linearLayout);
        }
        return this;
    }

    /**
     * Shared by the text adders. It sets truncated extra line spacing, a pixel text size and a
     * theme colour. The view itself is centred in the layout whatever the text gravity, with equal
     * top and bottom margins and equal left and right margins.
     */
    private void addTextView(CharSequence txt, float size, String textColor, int gravity) {
        TextView textView = new TextView(this.mContext);
        textView.setText(txt);
        // Casting to int truncates the extra spacing before it is passed back as a float, so 6.5
        // px becomes 6.
        textView.setLineSpacing((float) ((int) ResourceUtil.getDimen(R.dimen.infoflow_gallery_description_space)), 1.0f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTextColor(ThemeManager.getInstance().themePackage.getColor(textColor));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_title_line_title_marginbottom);
        layoutParams.bottomMargin = layoutParams.topMargin;
        layoutParams.leftMargin = (int) ResourceUtil.getDimen(R.dimen.dialog_recommend_content_marginleft);
        layoutParams.rightMargin = layoutParams.leftMargin;
        if (gravity == Gravity.NO_GRAVITY) {
            textView.setGravity(Gravity.CENTER);
        } else {
            textView.setGravity(gravity);
        }
        this.contentLayout.addView(textView, layoutParams);
        if (this.recommendTitle != null) {
            // When several text views are added, each registers its own listener, and each one
            // that runs resizes the same pair of title rules.
            this.recommendTitle.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this, textView));
        }
    }
}
