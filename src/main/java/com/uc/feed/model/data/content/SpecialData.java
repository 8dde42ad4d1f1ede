package com.uc.feed.model.data.content;

import java.util.List;

/**
 * A special: its header rows, members of any kind, badge, footer and hint.
 */
public class SpecialData extends SpecialMember {
    public List<SpecialMember> headers;
    public List<SpecialMember> members;
    public String badge;
    public String footer;
    public String hint;
}
