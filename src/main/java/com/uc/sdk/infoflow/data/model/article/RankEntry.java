package com.uc.sdk.infoflow.data.model.article;

/**
 * One row of a ranking.
 */
public class RankEntry {
    public String rank;
    public String name;
    public String desc;
}
