/*
 * Row of two fixed-size score boxes with a thin divider between them, used by SingleSportLiveView.
 * setScores writes both scores and picks narrow or wide boxes from the text length. refreshTheme
 * colours the text and divider from the owner's status, so that status must be set before
 * refreshTheme runs. The constructor already calls refreshTheme while the owner is still being
 * built, when its status is 0.
 */
package com.uc.infoflow.yunos.channel.widget.sportlive;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class ScoreView extends LinearLayout {
    private View divider;
    TextView awayScore;
    LinearLayout.LayoutParams awayScoreParams;
    TextView homeScore;
    LinearLayout.LayoutParams homeScoreParams;
    /**
     * Back reference whose status field chooses the colours in refreshTheme.
     */
    final SingleSportLiveView owner;

    /**
     * Static helper. If either text is null or empty nothing changes, and the boxes keep their
     * previous scores and widths. SingleSportLiveCard passes "--" in that case.
     */
    static void setScores(ScoreView scoreView, String homeText, String awayText) {
        if (!StringUtils.isEmpty(homeText) && !StringUtils.isEmpty(awayText)) {
            scoreView.homeScore.setText(homeText);
            scoreView.awayScore.setText(awayText);
            int smallWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_score_width_small);
            int largeWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_score_width_large);
            // Scores longer than two characters get the wider boxes
            if (homeText.length() <= 2 && awayText.length() <= 2) {
                scoreView.homeScoreParams.width = smallWidth;
                scoreView.awayScoreParams.width = smallWidth;
            } else {
                scoreView.homeScoreParams.width = largeWidth;
                scoreView.awayScoreParams.width = largeWidth;
            }
            // The params objects are changed in place and then set again so the new width is
            // applied.
            scoreView.homeScore.setLayoutParams(scoreView.homeScoreParams);
            scoreView.awayScore.setLayoutParams(scoreView.awayScoreParams);
        }
    }

    public ScoreView(SingleSportLiveView singleSportLiveView, Context context) {
        super(context);
        this.owner = singleSportLiveView;
        setOrientation(HORIZONTAL);
        int scoreHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_score_height);
        // Both boxes start at the small width until setScores decides otherwise.
        int scoreWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_score_width_small);
        this.homeScore = new TextView(this.mContext);
        this.homeScore.setId(DensityUtil.generateViewId());
        this.homeScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_score_text_size));
        this.homeScore.setMaxLines(1);
        this.homeScore.setGravity(Gravity.CENTER);
        this.homeScore.setEllipsize(TextUtils.TruncateAt.END);
        this.homeScoreParams = new LinearLayout.LayoutParams(scoreWidth, scoreHeight);
        addView(this.homeScore, this.homeScoreParams);
        this.divider = new View(this.mContext);
        int dividerHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_score_divider_height);
        int dividerWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_score_divider_width);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
        // Equal left and right margins keep the divider centred between the boxes, and vertical
        // centring puts it at mid-height of the taller boxes.
        layoutParams.leftMargin = layoutParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_score_divider_margin);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.divider, layoutParams);
        this.awayScore = new TextView(this.mContext);
        this.awayScore.setId(DensityUtil.generateViewId());
        this.awayScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_score_text_size));
        this.awayScore.setMaxLines(1);
        this.awayScore.setGravity(Gravity.CENTER);
        this.awayScore.setEllipsize(TextUtils.TruncateAt.END);
        this.awayScoreParams = new LinearLayout.LayoutParams(scoreWidth, scoreHeight);
        addView(this.awayScore, this.awayScoreParams);
        refreshTheme();
    }

    public final void refreshTheme() {
        // Status 0 and any unknown status fall back to the common text colour, the same colour as
        // playing. Only ended (2) uses black.
        int color = ThemeManager.getInstance().currentTheme.getColor("infoflow_item_single_spotlive_common_text_color");
        switch (this.owner.status) {
            case 1:
                color = ThemeManager.getInstance().currentTheme.getColor("infoflow_item_single_spotlive_common_text_color");
                break;
            case 2:
                color = ThemeManager.getInstance().currentTheme.getColor("default_black");
                break;
        }
        this.homeScore.setTextColor(color);
        // The box backgrounds are fetched again on each call, and the divider takes the same
        // colour as the text.
        this.homeScore.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_single_sportlive_score_bg.png"));
        this.divider.setBackgroundColor(color);
        this.awayScore.setTextColor(color);
        this.awayScore.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_single_sportlive_score_bg.png"));
    }
}
