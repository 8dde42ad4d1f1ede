package com.uc.feed.model.data.content;

import com.uc.feed.core.sdk.model.content.VideoInfo;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.lib.feed.core.model.article.AdContent;

import java.util.List;

/**
 * The content of a row as the server sends it, filled by FeedHelper from the keys of the same
 * names. The subclasses are the kinds of content; a special lists members of any kind.
 */
public class SpecialMember {
    public String id;
    public String url;
    public String title;
    public String subtitle;
    public String summary;
    public Integer order;
    /** The special this member belongs to. */
    public String specialId;
    public boolean showUrl;
    public int layout;
    public String cover;
    public String tag;
    public String tagColor;
    public String iconUrl;
    public boolean showMore;
    public boolean showTime;
    public int count;
    public String authorIcon;
    public String authorName;
    public String avatarUrl;
    public boolean top;
    public boolean enabled = true;
    public boolean clickable = true;
    public int itemType;
    public int styleType;
    public int cardType;
    public String recoId;
    public String itemKey;
    public String extraKey;
    public String buttonText;
    public String downloadUrl;
    public String fileType;
    public String likeTrackUrl;
    public String dislikeTrackUrl;
    public String impressionUrl;
    public String showStatUrl;
    public String subUrl;
    public String weMediaId;
    public int displayType;
    public String playId;
    public List<ChannelItem> channelItems;
    public List<SpecialMember> subItems;
    public List<VideoInfo> videos;
    public AdContent adInfo;
}
