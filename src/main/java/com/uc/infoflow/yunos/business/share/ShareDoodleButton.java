/*
 * Builds a frame that holds an icon above a rounded text button, both centred at the bottom, and
 * restyles both from the enabled and pressed state. The ShareButtonDrawable background reports
 * each state change to onStateChanged, and setEnabled calls it too, so every press or enable
 * toggle recomputes the icon filter, the text, the text colour and the text view's state. The icon
 * comes from the active emotion bitmap when one exists, otherwise from a bundled image, and each
 * restyle fetches it again before filtering.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.auto.theme.ThemeImageView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.doodle.emotion.EmotionManager;
import com.uc.infoflow.yunos.business.share.campaign.ActiveEmotion;

final class ShareDoodleButton extends FrameLayout {
    final SharePlatformWindow owner;
    private ATTextView textButton;
    private ThemeImageView iconView;
    private StateListDrawable background;

    public ShareDoodleButton(SharePlatformWindow sharePlatformWindow, Context context) {
        super(context);
        owner = sharePlatformWindow;
        ThemeImageView imageview = getIconView();
        android.widget.FrameLayout.LayoutParams iconParams = new android.widget.FrameLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.share_doodle_icon_width), (int)ResourceUtil.getDimension(R.dimen.share_doodle_icon_height));
        // The icon and the button are both bottom-centred. The icon's bottom margin lifts it
        // above the button height plus the gap.
        iconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The icon's bottom margin clears the button and the gap. For example, a button height of
        // 40 and a gap of 8 give a margin of 48.
        iconParams.bottomMargin = (int)ResourceUtil.getDimension(R.dimen.share_doodle_button_height) + (int)ResourceUtil.getDimension(R.dimen.share_doodle_icon_and_button_space);
        addView(imageview, iconParams);
        TextView textview = getTextButton();
        android.widget.FrameLayout.LayoutParams buttonParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)ResourceUtil.getDimension(R.dimen.share_doodle_button_height));
        buttonParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(textview, buttonParams);
        if (background == null) {
            background = new ShareButtonDrawable(this);
        }
        // This state-aware background is what turns press and release into onStateChanged calls.
        setBackgroundDrawable(background);
    }

    /**
     * Enabled is not carried by the background's state callback here, so the restyle is triggered
     * directly.
     */
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        onStateChanged();
    }

    /**
     * Applies one of three looks: enabled and pressed (tinted icon), enabled and released (themed
     * icon), or disabled (greyed icon and disabled text). ShareDoodleTextView reads the same
     * enabled and pressed flags to draw its fill.
     */
    protected final void onStateChanged() {
        if (isEnabled()) {
            getTextButton().setEnabled(true);
            if (isPressed()) {
                ThemeImageView imageview = getIconView();
                Drawable iconDrawable = getIconDrawable();
                if (iconDrawable != null) {
                    // LightingColorFilter multiplies each channel by i / 255. The value 216 keeps
                    // about 85% and the themeType 1 value 80 keeps about 31%, alpha unchanged.
                    int i = 216;
                    if (1 == ThemeManager.getInstance().theme.themeType) {
                        i = 80;
                    }
                    iconDrawable.setColorFilter(new LightingColorFilter(Color.argb(255, i, i, i), 0));
                }
                imageview.setImageDrawable(iconDrawable);
                getTextButton().setPressed(true);
            } else {
                // The released state wraps a freshly fetched drawable via getThemedDrawable
                // instead of reusing the tinted one.
                getIconView().setImageDrawable(ResourceUtil.getThemedDrawable(getIconDrawable()));
                getTextButton().setPressed(false);
            }
            // Text and colour are reset here because the disabled branch replaces both.
            getTextButton().setText(ResourceUtil.getString(R.string.share_doodle_button_text));
            getTextButton().setTextColor(ThemeManager.getInstance().theme.getColor("default_white"));
        } else {
            ThemeImageView imageview = getIconView();
            Drawable iconDrawable = getIconDrawable();
            if (iconDrawable != null) {
                // Disabled icons lose all saturation, which turns them grey.
                ColorMatrix colormatrix = new ColorMatrix();
                colormatrix.setSaturation(0.0F);
                if (1 == ThemeManager.getInstance().theme.themeType) {
                    ColorMatrix colormatrix1 = new ColorMatrix();
                    // The extra matrix keeps each channel and subtracts 102 from red, green and
                    // blue, leaving alpha as is.
                    colormatrix1.set(new float[] { 
                        1.0F, 0.0F, 0.0F, 0.0F, -102F, 0.0F, 1.0F, 0.0F, 0.0F, -102F, 
                        0.0F, 0.0F, 1.0F, 0.0F, -102F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F
                    });
                    // postConcat applies the darkening after desaturation, so it works on the grey
                    // result.
                    colormatrix.postConcat(colormatrix1);
                }
                iconDrawable.setColorFilter(new ColorMatrixColorFilter(colormatrix));
            }
            imageview.setImageDrawable(iconDrawable);
            getTextButton().setText(ResourceUtil.getString(R.string.share_doodle_button_disable_text));
            getTextButton().setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
            getTextButton().setEnabled(false);
        }
        // Forces ShareDoodleTextView to redraw its rounded fill for the new state.
        getTextButton().invalidate();
    }

    /**
     * Created once. The first call also sets padding, centring, a single line and the default
     * label.
     */
    private TextView getTextButton() {
        if (this.textButton == null) {
            this.textButton = new ShareDoodleTextView(this, getContext());
            int i = (int)ResourceUtil.getDimension(R.dimen.share_doodle_button_left_or_right_padding);
            this.textButton.setPadding(i, 0, i, 0);
            this.textButton.setGravity(Gravity.CENTER);
            this.textButton.setText(ResourceUtil.getString(R.string.share_doodle_button_text));
            this.textButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.share_doodle_button_text_size));
            this.textButton.setMaxLines(1);
        }
        return this.textButton;
    }

    private ThemeImageView getIconView() {
        if (this.iconView == null) {
            this.iconView = new ShareDoodleIconView(this, getContext());
            Drawable iconDrawable = getIconDrawable();
            this.iconView.setImageDrawable(iconDrawable);
        }
        return this.iconView;
    }

    /**
     * An active emotion's bitmap takes priority, and the bundled icon is the fallback when no
     * emotion is active.
     */
    private Drawable getIconDrawable() {
        Drawable drawable1 = null;
        ActiveEmotion activeEmotion = EmotionManager.getInstance().getActiveEmotion();
        if (activeEmotion != null) {
            drawable1 = new BitmapDrawable(this.mContext.getResources(), activeEmotion.bitmap);
        }

        if (drawable1 == null) {
            drawable1 = ResourceUtil.getDrawable("share_doodle_icon.png");
        }
        return drawable1;
    }
}
