package com.uc.core.data.model.interest.tag;

import com.uc.common.data.feed.tag.model.TagItem;

/**
 * An interest the reader may choose; recommended ones are offered first.
 */
public class InterestTag extends TagItem {
    public boolean recommended;
}
