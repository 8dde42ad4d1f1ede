package com.uc.feed.model.data.content;

import com.uc.sdk.infoflow.core.model.content.LiveContent;

import java.util.List;

/**
 * Live sport: one or two matches.
 */
public class SportLiveData extends SpecialMember {
    public List<LiveContent> contents;
}
