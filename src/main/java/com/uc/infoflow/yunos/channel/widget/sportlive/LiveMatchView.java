/*
 * Frame layout that shows one match. It has home and away logos in the bottom corners, the match
 * type at the top centre, and a centred score line with a rounded status label under it. bind
 * fills these from a LiveMatchInfo according to its status: 0, 1 or 2, shown with the not-started,
 * playing and ended strings. bind also stores the slot index in mPos and installs a
 * LiveMatchClickListener, which reads listener and mPos when clicked. refreshTheme recolours the
 * texts and re-themes whatever status background bind last set.
 */
package com.uc.infoflow.yunos.channel.widget.sportlive;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.match.LiveMatchInfo;

import java.util.Calendar;

public final class LiveMatchView extends FrameLayout {
    private Context mContext;
    private TeamLogoView homeLogo;
    private TeamLogoView awayLogo;
    private TextView typeView;
    private TextView scoreView;
    private TextView statusView;
    /**
     * Read by LiveMatchClickListener on each click. It may be null, and then clicks do nothing.
     */
    ActionListener listener;
    /**
     * Slot index from the last bind call, reported as the position when the view is clicked.
     */
    int mPos;

    public LiveMatchView(Context context, ActionListener actionListener) {
        super(context);
        this.mContext = context;
        this.listener = actionListener;
        this.homeLogo = new TeamLogoView(this.mContext);
        // The home logo sits at the bottom left and the away logo at the bottom right.
        // Both logos get the same top margin so they line up.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_live_team_margin_top);
        addView(this.homeLogo, params);
        this.awayLogo = new TeamLogoView(this.mContext);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_live_team_margin_top);
        addView(this.awayLogo, params);
        this.typeView = new TextView(this.mContext);
        this.typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_live_type_text_size));
        this.typeView.setMaxLines(1);
        this.typeView.setEllipsize(TextUtils.TruncateAt.END);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addView(this.typeView, params);
        this.scoreView = new TextView(this.mContext);
        this.scoreView.setId(DensityUtil.generateViewId());
        this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_live_score_text_size));
        this.scoreView.setMaxLines(1);
        this.scoreView.setEllipsize(TextUtils.TruncateAt.END);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The score and status share the centre, and only the status's top margin
        // keeps them from overlapping.
        params.gravity = Gravity.CENTER;
        addView(this.scoreView, params);
        this.statusView = new TextView(this.mContext);
        this.statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_live_status_text_size));
        this.statusView.setMaxLines(1);
        this.statusView.setEllipsize(TextUtils.TruncateAt.END);
        this.statusView.setGravity(Gravity.CENTER);
        // The status label has a fixed size from resources, with its text centred inside. bind
        // gives it a pill background whose radius is half this height.
        int statusWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_live_status_width);
        int statusHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_live_status_height);
        LayoutParams layoutParams = new LayoutParams(statusWidth, statusHeight);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_live_team_status_margin_top);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.statusView, layoutParams);
        // Background built from colour 0 and the theme's light grey. It is set only here, and
        // refreshTheme does not rebuild it.
        setBackgroundDrawable(ChannelDrawables.createColorSelector(0, ThemeManager.getInstance().currentTheme.getColor("default_light_grey")));
    }

    /**
     * Builds a filled rounded rectangle in the given colour and passes it once through
     * ResourceUtil.applyTheme. bind uses a radius of half the height, so a label 40 px tall gets
     * 20 px corners and fully round ends.
     */
    private static GradientDrawable createRoundedDrawable(int color, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        ResourceUtil.applyTheme(gradientDrawable);
        return gradientDrawable;
    }

    /**
     * A null info leaves the view as it was, including the old click listener. For a status other
     * than 0, 1 or 2, the logos, type, slot and listener are updated, but the status and score
     * text keep their previous values.
     */
    public final void bind(LiveMatchInfo liveMatchInfo, int position) {
        if (liveMatchInfo != null) {
            this.mPos = position;
            this.homeLogo.setTeam(liveMatchInfo.homeTeam);
            this.awayLogo.setTeam(liveMatchInfo.awayTeam);
            this.typeView.setText(liveMatchInfo.type);
            switch (liveMatchInfo.status) {
                case 0:
                    this.statusView.setText(ResourceUtil.getString(R.string.infoflow_sportlive_status_not_start));
                    // Grey pill. The height is cast to int before halving, so an odd 41 px height
                    // gives radius 20.
                    this.statusView.setBackgroundDrawable(createRoundedDrawable(ThemeManager.getInstance().currentTheme.getColor("default_grey"), ((int) ResourceUtil.getDimension(R.dimen.infoflow_item_live_status_height)) / 2));
                    // In this state the score view shows the start time, so its text size is
                    // switched to the time size. The other two states switch it back, which
                    // matters when a reused view changes state.
                    this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_live_time_text_size));
                    long startTime = liveMatchInfo.startTime;
                    // Reads today's year and day of year, steps one day ahead to read tomorrow's,
                    // then reloads the calendar with the start time. The Calendar fields used are
                    // 1 YEAR, 6 DAY_OF_YEAR and 5 DAY_OF_MONTH.
                    Calendar instance = Calendar.getInstance();
                    int currentYear = instance.get(1);
                    int currentDay = instance.get(6);
                    instance.add(6, 1);
                    int nextYear = instance.get(1);
                    int nextDay = instance.get(6);
                    instance.setTimeInMillis(startTime);
                    // -2: start day is the day after today, -1: start day is today, else the start's day of month
                    int dayLabel = nextYear == instance.get(1) && nextDay == instance.get(6) ? -2 : currentYear == instance.get(1) && currentDay == instance.get(6) ? -1 : instance.get(5);
                    // Example: today is day 121. A start on day 122 of the same year gives -2 (so
                    // does Jan 1 after Dec 31), and a start on day 121 gives -1. Anything else gives the
                    // day of month (field 5). For instance, the 15th shows "15日 " followed by
                    // dateText.
                    switch (dayLabel) {
                        case -2:
                            // Tomorrow: the resource date string, a space, then dateText.
                            this.scoreView.setText(ResourceUtil.getString(R.string.infoflow_sportlive_date) + " " + liveMatchInfo.dateText);
                            break;
                        case -1:
                            // Today: dateText alone.
                            this.scoreView.setText(liveMatchInfo.dateText);
                            break;
                        default:
                            // Any other day, past or more than one day ahead, shows its day of
                            // month in front of dateText. The %d is formatted with the default
                            // locale.
                            this.scoreView.setText(String.format("%d日 %s", new Object[]{Integer.valueOf(dayLabel), liveMatchInfo.dateText}));
                            break;
                    }
                    break;
                case 1:
                    this.statusView.setText(ResourceUtil.getString(R.string.infoflow_sportlive_status_playing));
                    this.statusView.setBackgroundDrawable(createRoundedDrawable(ThemeManager.getInstance().currentTheme.getColor("default_red"), ((int) ResourceUtil.getDimension(R.dimen.infoflow_item_live_status_height)) / 2));
                    this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_live_score_text_size));
                    // scoreFlag 0 means resultText is shown instead of numbers. Otherwise the
                    // scores are read from both teams, so homeTeam and awayTeam must be non-null
                    // here.
                    if (liveMatchInfo.scoreFlag == 0) {
                        this.scoreView.setText(liveMatchInfo.resultText);
                    } else if (StringUtils.isEmpty(liveMatchInfo.homeTeam.score) || StringUtils.isEmpty(liveMatchInfo.awayTeam.score)) {
                        // If either score is missing, for example home "2" and away "", the view
                        // shows "vs" rather than half a score.
                        this.scoreView.setText("vs");
                    } else {
                        // For example, home "2" and away "1" give "2 : 1".
                        this.scoreView.setText(liveMatchInfo.homeTeam.score + " : " + liveMatchInfo.awayTeam.score);
                    }
                    break;
                case 2:
                    this.statusView.setText(ResourceUtil.getString(R.string.infoflow_sportlive_status_end));
                    // Ended matches use the same grey pill as matches that have not started. Only
                    // the playing state is red.
                    this.statusView.setBackgroundDrawable(createRoundedDrawable(ThemeManager.getInstance().currentTheme.getColor("default_grey"), ((int) ResourceUtil.getDimension(R.dimen.infoflow_item_live_status_height)) / 2));
                    this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_item_live_score_text_size));
                    if (liveMatchInfo.scoreFlag == 0) {
                        this.scoreView.setText(liveMatchInfo.resultText);
                    } else {
                        // Scores are joined as they are, home first, so "3" and "0" give "3 : 0".
                        this.scoreView.setText(liveMatchInfo.homeTeam.score + " : " + liveMatchInfo.awayTeam.score);
                    }
                    break;
                default:
                    break;
            }
            // Each non-null bind replaces the previous listener with a new one that captures this
            // info.
            setOnClickListener(new LiveMatchClickListener(this, liveMatchInfo));
        }
    }

    public final void refreshTheme() {
        this.homeLogo.updateTheme();
        this.awayLogo.updateTheme();
        this.typeView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        this.scoreView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        this.statusView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_white"));
        // The status text paint also goes through the theme's applyPaint, a step the other texts
        // do not get.
        TextPaint paint = this.statusView.getPaint();
        ThemeManager.getInstance().currentTheme.applyPaint(paint);
        // The background is null until the first bind with status 0, 1 or 2. After that, the pill
        // set by bind is re-themed here rather than rebuilt.
        if (this.statusView.getBackground() != null) {
            ResourceUtil.applyTheme(this.statusView.getBackground());
        }
    }
}
