/*
 * Feed card for a single live match. bindCard checks the article type, turns the first content
 * into a LiveMatchInfo and writes it into the package-visible fields of one SingleSportLiveView.
 * It sets the status, both team logos, the title (from resultText), and which of the time line,
 * score row and status label is visible. It then calls the view's refreshTheme, whose colours
 * depend on the status just set, and stores the info as the view's click item.
 */
package com.uc.infoflow.yunos.channel.widget.sportlive;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.card.BaseCardWidget;
import com.uc.infoflow.yunos.channel.widget.match.LiveMatchInfo;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.model.article.SportLiveItem;
import com.uc.sdk.infoflow.core.model.content.LiveContent;

import java.util.Calendar;

public final class SingleSportLiveCard extends BaseCardWidget {
    private SingleSportLiveView view;

    public SingleSportLiveCard(Context context) {
        super(context);
    }

    @Override
    public final void init(Context context) {
        this.view = new SingleSportLiveView(context, this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The view is added through addCardView at full width and wrapped height.
        addCardView(this.view, layoutParams);
        this.defaultStyleEnabled = false;
    }

    @Override
    public final void bindCard(int position, ArticleBase articleBase) {
        super.bindCard(position, articleBase);
        // Same check as the double card, for the single-live type. A mismatch, or a bind before
        // init, throws after super.bindCard has already run.
        if (this.view == null || !(articleBase != null && articleBase instanceof SportLiveItem && ChannelTypes.SINGLE_SPORT_LIVE == articleBase.getDataType())) {
            throw new RuntimeException("Invalid card data or article widget is null. DataType:" + (articleBase == null ? "null" : String.valueOf(articleBase.getDataType())) + " CardType:" + ChannelTypes.SINGLE_SPORT_LIVE);
        }
        SportLiveItem sportLiveItem = (SportLiveItem) articleBase;
        // Only the first content is used. Extra contents are ignored, and an empty list leaves the
        // view untouched.
        if (sportLiveItem.getContents().size() > 0) {
            LiveMatchInfo matchInfo = LiveMatchInfo.fromContent((LiveContent) sportLiveItem.getContents().get(0));
            SingleSportLiveView singleSportLiveView = this.view;
            // If either team is missing, nothing is updated, not even the status or the click
            // item, so the view keeps the previous match.
            if (matchInfo.homeTeam != null && matchInfo.awayTeam != null) {
                // Status is written first because refreshTheme below reads it for the score and
                // status colours.
                singleSportLiveView.status = matchInfo.status;
                singleSportLiveView.homeTeam.setTeam(matchInfo.homeTeam);
                singleSportLiveView.awayTeam.setTeam(matchInfo.awayTeam);
                singleSportLiveView.titleView.setText(matchInfo.resultText);
                switch (singleSportLiveView.status) {
                    case 0:
                        // A not-started match shows only the time.
                        singleSportLiveView.statusView.setVisibility(View.GONE);
                        singleSportLiveView.timeView.setVisibility(View.VISIBLE);
                        singleSportLiveView.scoreView.setVisibility(View.GONE);
                        // Without dateText, the time view is still made visible but keeps its old
                        // text.
                        if (matchInfo.dateText != null) {
                            long startTime = matchInfo.startTime;
                            Calendar instance = Calendar.getInstance();
                            // Moves to tomorrow so the comparison below also works across a year.
                            instance.add(6, 1);
                            int currentYear = instance.get(1);
                            int currentDay = instance.get(6);
                            instance.setTimeInMillis(startTime);
                            // True only when the start is on the day after today.
                            // For example, today day 120 and start day 121 gives true. Dec 31 to
                            // Jan 1 also gives true.
                            boolean isNextDay = currentYear == instance.get(1) && currentDay == instance.get(6);
                            // For example, a match tomorrow with dateText "20:00" becomes the date
                            // string, a space, "20:00", a space, then the start string. Any other
                            // day drops the date prefix, and today is not told apart from later
                            // days.
                            String str = matchInfo.dateText;
                            if (isNextDay) {
                                str = ResourceUtil.getString(R.string.infoflow_sportlive_date) + " " + str;
                            }
                            str = str + " " + ResourceUtil.getString(R.string.infoflow_sportlive_start);
                            singleSportLiveView.timeView.setText(str);
                        }
                        break;
                    case 1:
                        singleSportLiveView.timeView.setVisibility(View.GONE);
                        singleSportLiveView.scoreView.setVisibility(View.VISIBLE);
                        singleSportLiveView.statusView.setVisibility(View.VISIBLE);
                        singleSportLiveView.statusView.setText(ResourceUtil.getString(R.string.infoflow_sportlive_status_playing));
                        // When both scores are present they go to setScores as they are. Otherwise
                        // "--" is shown on each side, which also selects the small box width.
                        if (!StringUtils.isEmpty(matchInfo.homeTeam.score) && !StringUtils.isEmpty(matchInfo.awayTeam.score)) {
                            ScoreView.setScores(singleSportLiveView.scoreView, matchInfo.homeTeam.score, matchInfo.awayTeam.score);
                            break;
                        }
                        ScoreView.setScores(singleSportLiveView.scoreView, "--", "--");
                        break;
                    // Same visibility as playing; only the status text differs, and refreshTheme
                    // later colours it black.
                    case 2:
                        singleSportLiveView.timeView.setVisibility(View.GONE);
                        singleSportLiveView.scoreView.setVisibility(View.VISIBLE);
                        singleSportLiveView.statusView.setVisibility(View.VISIBLE);
                        singleSportLiveView.statusView.setText(ResourceUtil.getString(R.string.infoflow_sportlive_status_end));
                        if (!StringUtils.isEmpty(matchInfo.homeTeam.score) && !StringUtils.isEmpty(matchInfo.awayTeam.score)) {
                            ScoreView.setScores(singleSportLiveView.scoreView, matchInfo.homeTeam.score, matchInfo.awayTeam.score);
                            break;
                        }
                        ScoreView.setScores(singleSportLiveView.scoreView, "--", "--");
                        break;
                    // An unknown status leaves visibility and texts as the previous bind left
                    // them.
                    default:
                        break;
                }
                // Recolours for the new status, so it must come after the status and views are
                // set.
                singleSportLiveView.refreshTheme();
                // Set last: onClick ignores taps until an item is present.
                singleSportLiveView.item = matchInfo;
            }
        }
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final int getCardType() {
        return ChannelTypes.SINGLE_SPORT_LIVE;
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        if (this.view != null) {
            this.view.refreshTheme();
        }
    }
}
