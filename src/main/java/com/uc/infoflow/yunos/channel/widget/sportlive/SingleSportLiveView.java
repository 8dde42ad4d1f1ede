/*
 * Relative layout for one match on its own card. A centred title sits at the top, with home and
 * away logos below it at the left and right edges. Below the title are a centred time line and
 * score row, with a status label under the score row. The card writes the package-visible fields
 * and decides visibility. This class builds the layout, sends a click action and recolours. status
 * and item are shared with the card, and ScoreView reads status when themed.
 */
package com.uc.infoflow.yunos.channel.widget.sportlive;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.match.LiveMatchInfo;

public final class SingleSportLiveView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    TeamLogoView awayTeam;
    TeamLogoView homeTeam;
    /**
     * Match status from the last bind: 0 not started, 1 playing, 2 ended. It is read by
     * refreshTheme here and in ScoreView.
     */
    int status;
    /**
     * Null until the first successful bind. Clicks are ignored while it is null.
     */
    LiveMatchInfo item;
    ScoreView scoreView;
    TextView statusView;
    TextView timeView;
    TextView titleView;
    private ActionListener listener;

    public SingleSportLiveView(Context context, ActionListener actionListener) {
        super(context);
        this.mContext = context;
        this.listener = actionListener;
        this.titleView = new TextView(this.mContext);
        int titleWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_title_width);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_title_size));
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The generated id lets the logos, time and score be placed below the title.
        this.titleView.setId(DensityUtil.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(titleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout rule 14 is CENTER_HORIZONTAL, 3 is BELOW, 9 is ALIGN_PARENT_LEFT and 11
        // is ALIGN_PARENT_RIGHT.
        layoutParams.addRule(14);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_title_margin_top);
        addView(this.titleView, layoutParams);
        this.homeTeam = new TeamLogoView(this.mContext);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_margin_out);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_margin_top);
        layoutParams.addRule(3, this.titleView.getId());
        layoutParams.addRule(9);
        addView(this.homeTeam, layoutParams);
        this.awayTeam = new TeamLogoView(this.mContext);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_margin_out);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_team_margin_top);
        layoutParams.addRule(3, this.titleView.getId());
        layoutParams.addRule(11);
        addView(this.awayTeam, layoutParams);
        this.timeView = new TextView(this.mContext);
        this.timeView.setId(DensityUtil.generateViewId());
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_time_text_size));
        this.timeView.setMaxLines(1);
        this.timeView.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Time and score take the same centred spot below the title, each with its own top margin.
        // The card shows only one of them at a time.
        layoutParams.addRule(3, this.titleView.getId());
        layoutParams.addRule(14);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_time_margin_top);
        addView(this.timeView, layoutParams);
        // Its constructor themes itself from this view's status, which is still 0 here.
        this.scoreView = new ScoreView(this, this.mContext);
        this.scoreView.setId(DensityUtil.generateViewId());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(3, this.titleView.getId());
        layoutParams.addRule(14);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_score_margin_top);
        addView(this.scoreView, layoutParams);
        this.statusView = new TextView(this.mContext);
        this.statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_status_text_size));
        this.statusView.setMaxLines(1);
        this.statusView.setEllipsize(TextUtils.TruncateAt.END);
        this.statusView.setGravity(Gravity.CENTER);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_status_margin_top);
        // The status label is anchored below the score row, so the score row's id has to be set
        // first.
        layoutParams.addRule(3, this.scoreView.getId());
        layoutParams.addRule(14);
        addView(this.statusView, layoutParams);
        // The whole view is the click target.
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null && this.item != null) {
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.ITEM_ID, this.item.id);
            // Position is always 0 because the card holds one match. LiveMatchView, by contrast,
            // reports its own slot index. The action code 102 is the same.
            bundle.put(EventKeys.POSITION, 0);
            this.listener.handleAction(102, bundle, null);
            bundle.recycle();
        }
    }

    public final void refreshTheme() {
        // Background and bottom padding are rebuilt on every call, and so on every bind, since the
        // card calls this after binding.
        setBackgroundDrawable(ChannelDrawables.createColorSelector(0, ThemeManager.getInstance().currentTheme.getColor("default_light_grey")));
        setPadding(0, 0, 0, (int) ResourceUtil.getDimension(R.dimen.infoflow_item_top_bottom_padding));
        this.homeTeam.updateTheme();
        this.awayTeam.updateTheme();
        this.titleView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        this.titleView.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_single_sportlive_title_bg.png"));
        int titlePadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_single_sport_live_title_padding);
        this.titleView.setPadding(0, titlePadding, 0, titlePadding);
        // Time text always uses the not-started colour, the only state in which the card shows it.
        this.timeView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("infoflow_item_single_spotlive_not_start_text_color"));
        // This must run after status is updated, since ScoreView picks its colours from status.
        this.scoreView.refreshTheme();
        int color;
        // Status 0 leaves the status label colour unchanged; the card hides that label in that
        // state.
        switch (this.status) {
            case 1:
                color = ThemeManager.getInstance().currentTheme.getColor("infoflow_item_single_spotlive_common_text_color");
                this.statusView.setTextColor(color);
                return;
            case 2:
                color = ThemeManager.getInstance().currentTheme.getColor("default_black");
                this.statusView.setTextColor(color);
                return;
            default:
                return;
        }
    }
}
