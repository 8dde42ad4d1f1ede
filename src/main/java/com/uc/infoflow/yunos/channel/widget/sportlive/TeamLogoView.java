/*
 * Stacks a 40 dp square logo over a single-line team name, both centred across the width. setTeam
 * fills the two from a LiveMatchInfo.Team, and updateTheme recolours them. A null team changes
 * nothing, so a reused view keeps the previous team's name and logo.
 */
package com.uc.infoflow.yunos.channel.widget.sportlive;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.match.LiveMatchInfo;

/** A team's logo with its name under it. */
final class TeamLogoView extends LinearLayout {
    private final ImageCardView logoView;
    private final TextView nameView;

    TeamLogoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = ResourceUtil.dpToPx(40.0F);
        this.logoView = new ImageCardView(context);
        // The same 40 dp size is given to the image card and used for its layout params.
        this.logoView.setImageSize(size, size);
        addView(this.logoView, new LinearLayout.LayoutParams(size, size));
        this.nameView = new TextView(context);
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_live_type_text_size));
        // Keeping the name to one line with an end ellipsis holds the view's height fixed whatever
        // the length of the name.
        this.nameView.setMaxLines(1);
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = ResourceUtil.dpToPx(4.0F);
        addView(this.nameView, nameParams);
    }

    final void setTeam(LiveMatchInfo.Team team) {
        // A null team returns at once, leaving the name text and logo as they were.
        if (team != null) {
            this.nameView.setText(team.name);
            this.logoView.loadUrlDefault(team.logoUrl);
        }
    }

    /**
     * Gives the logo card its themed look and sets the name in the current theme's black. Call it
     * after a theme change.
     */
    final void updateTheme() {
        this.logoView.applyTheme();
        this.nameView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
    }
}
