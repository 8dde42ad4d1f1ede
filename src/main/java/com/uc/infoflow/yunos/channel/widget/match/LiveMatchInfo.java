package com.uc.infoflow.yunos.channel.widget.match;

import com.uc.base.util.text.StringUtils;
import com.uc.sdk.infoflow.core.model.content.LiveContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One live match as the sport cards show it. status: 0 not started, 1 playing, 2 ended. scoreFlag
 * is 1 when both teams have a score, else 0 (resultText is shown instead).
 */
public final class LiveMatchInfo {
    public String id;
    public String type;
    public int status;
    public int scoreFlag;
    public String resultText;
    public String dateText;
    public long startTime;
    public Team homeTeam;
    public Team awayTeam;

    /** A side of the match. */
    public static final class Team {
        public String name;
        public String logoUrl;
        public String score;

        Team(String name, String logoUrl, String score) {
            this.name = name;
            this.logoUrl = logoUrl;
            this.score = score;
        }
    }

    /** A status that is not a number 0-2 counts as not started. */
    public static LiveMatchInfo fromContent(LiveContent content) {
        LiveMatchInfo info = new LiveMatchInfo();
        info.id = content.url;
        info.homeTeam = new Team(content.homeTeam, content.homeLogo, content.homeScore);
        info.awayTeam = new Team(content.awayTeam, content.awayLogo, content.awayScore);
        try {
            info.status = Integer.parseInt(content.status == null ? "" : content.status.trim());
        } catch (NumberFormatException e) {
            info.status = 0;
        }
        if (info.status < 0 || info.status > 2) {
            info.status = 0;
        }
        info.scoreFlag = StringUtils.isEmpty(content.homeScore) || StringUtils.isEmpty(content.awayScore) ? 0 : 1;
        info.resultText = content.homeTeam + " vs " + content.awayTeam;
        info.startTime = content.startTime;
        if (content.startTime > 0) {
            info.dateText = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(content.startTime));
        }
        return info;
    }
}
