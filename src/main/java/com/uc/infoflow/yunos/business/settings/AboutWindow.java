/*
 * Builds a static about screen inside a BaseWindow. The constructor lays out an optional logo
 * centered near the top, a slogan string anchored at the bottom center, the uc_toutiao_text string
 * stacked above it, and a version bubble placed to the right of the slogan. Sizes come from
 * ResourceUtil and colors from the current theme, both read once while the views are built. A long
 * press on the text above the slogan goes to CopyVersionListener, which gets this window as its
 * owner. The finished RelativeLayout is added to the window's content layer.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayerMode;

public final class AboutWindow extends BaseWindow {
    public AboutWindow(Context context, WindowEventListener listener) {
        super(context, listener, WindowLayerMode.DEFAULT);

        RelativeLayout rl = new RelativeLayout(getContext());
        // Add Logo of App
        Drawable logoDrawable = ResourceUtil.getDrawable("infoflow_logo.png");
        // If the logo asset cannot be loaded, the logo is skipped. The text views still lay out,
        // because none of their rules refer to the logo.
        if (logoDrawable != null) {
            ImageView logoView = new ImageView(getContext());
            logoDrawable.setBounds(0, 0, logoDrawable.getIntrinsicWidth(), logoDrawable.getIntrinsicHeight());
            logoView.setImageDrawable(logoDrawable);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = (int) ResourceUtil.getDimension(R.dimen.setting_about_logo_top_margin);

            rl.addView(logoView, lp);
        }
        // Slogan
        TextView textView = new TextView(getContext());
        textView.setText(ResourceUtil.getString(R.string.slogan_text));
        // Id 2 is the anchor of the whole layout. The view with id 1 sits ABOVE it, and the
        // version bubble is placed RIGHT_OF it and aligned to its bottom, so changing this id
        // means changing those three rules as well.
        textView.setId(2);
        // COMPLEX_UNIT_PX takes the value as raw pixels, so the dimension is applied without any
        // further scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.setting_slogan_text_size));
        textView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The slogan is pinned to the bottom edge, and the other two text views position
        // themselves relative to it.
        tvLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvLp.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.setting_title_bottom_margin);
        rl.addView(textView, tvLp);
        // App Name, above the slogan
        TextView sloganView = new TextView(getContext());
        sloganView.setText(ResourceUtil.getString(R.string.uc_toutiao_text));
        sloganView.setId(1);
        sloganView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.setting_uctoutiao_text_size));
        sloganView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        RelativeLayout.LayoutParams slogp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        slogp.addRule(RelativeLayout.ABOVE, 2);
        slogp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        slogp.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.setting_slogan_maginTop);
        rl.addView(sloganView, slogp);
        // App Version
        TextView versionView = new TextView(getContext());
        versionView.setBackgroundDrawable(ResourceUtil.getDrawable("setting_bubble_version.9.png"));
        // The version text is a literal in the code, so it changes only when edited here.
        versionView.setText("2.0.4.914");
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.setting_version_text_size));
        versionView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_white"));
        versionView.setPadding((int) ResourceUtil.getDimension(R.dimen.setting_version_left_padding),
                versionView.getPaddingTop(),
                (int) ResourceUtil.getDimension(R.dimen.setting_version_right_padding),
                versionView.getPaddingBottom());
        versionView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // negative left margin cancels the bubble's own left padding
        versionParams.leftMargin = -(int) ResourceUtil.getDimension(R.dimen.setting_version_left_padding);
        versionParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.setting_version_bottom_margin);
        versionParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2);
        versionParams.addRule(RelativeLayout.RIGHT_OF, 2);

        rl.addView(versionView, versionParams);
        // Only the view with id 1 reacts to a long press; the slogan and the version bubble get no
        // listener.
        sloganView.setOnLongClickListener(new CopyVersionListener(this));

        // The layout goes into the content layer using BaseWindow's standard content layout
        // parameters.
        this.contentLayer.addView(rl, getContentLayoutParams());
        setTitle("");
    }
}
