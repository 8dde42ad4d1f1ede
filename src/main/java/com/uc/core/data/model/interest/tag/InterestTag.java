package com.uc.core.data.model.interest.tag;

/**
 * An interest the reader may choose; recommended ones are offered first.
 */
public class InterestTag {
    public String name;
    public boolean recommended;
}
