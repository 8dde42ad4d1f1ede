package com.uc.feed.model.data.content;

import com.uc.feed.model.data.WemediaArticle;

import java.util.List;

/**
 * A wemedia account block: its header and its articles.
 */
public class WemediaData extends SpecialMember {
    public String name;
    public String headerTitle;
    public List<WemediaArticle> articles;
}
