/*
 * A tab that shows the channel-bar logo through a TintedLogoImage child. setProgress stores the
 * selection progress and redraws the image, whose onDraw reads progress and diagonal from this
 * view to place a tinted band. refreshTheme must follow initViews, because it uses the child
 * created there.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.BaseTabView;

public final class ChannelLogoView extends BaseTabView {
    private TintedLogoImage logo;
    private int logoColor;
    /**
     * Length of the scaled logo bitmap's diagonal, written by TintedLogoImage each time a drawable
     * is set.
     */
    float diagonal;

    public ChannelLogoView(Context context) {
        super(context);
    }

    @Override
    public final void initViews() {
        super.initViews();
        LinearLayout.LayoutParams childParams;
        setOrientation(LinearLayout.HORIZONTAL);
        childParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        logo = new TintedLogoImage(this, getContext());
        childParams.gravity = Gravity.CENTER_VERTICAL;
        addView(logo, childParams);
        refreshTheme();
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
        if (logo != null) {
            logo.owner.progress = progress;
            logo.invalidate();
        }
    }

    public final void refreshTheme() {
        // Day or night mode picks the drawable, and the paint colour set here is the one the band
        // is filled with.
        logoColor = ThemeManager.getInstance().colors.getColor("default_black");
        if (ResourceUtil.isNightMode()) {
            logo.setImageDrawable(ResourceUtil.getDrawable(R.drawable.channel_scrolltab_logo_wt));
        } else {
            logo.setImageDrawable(ResourceUtil.getDrawable(R.drawable.channel_scrolltab_logo));
        }
        logo.mPaint.setColor(this.logoColor);
        logo.invalidate();
    }
}
