/*
 * Holds one match's two teams, their logos and scores as strings, its status, link and start time.
 */
package com.uc.sdk.infoflow.core.model.content;

/**
 * One live match.
 */
public class LiveContent {
    public String homeTeam;
    public String awayTeam;
    public String homeLogo;
    public String awayLogo;
    public String homeScore;
    public String awayScore;
    public String status;
    public String url;
    public long startTime;
}
