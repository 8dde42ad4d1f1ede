package com.uc.feed.model.data.content;

/**
 * A constellation card: the sign's name and its reading.
 */
public class ConstellationData extends SpecialMember {
    public String name;
    public String content;
    public String date;
}
