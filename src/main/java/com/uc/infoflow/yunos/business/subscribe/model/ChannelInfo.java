/*
 * Plain data holder for a channel. items and articles are Lists with no element type and stay null
 * until assigned. No constructor is declared, so every field starts at its default.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

import java.util.List;

public final class ChannelInfo
{

    public String authorId;
    public String avatarUrl;
    public List items;
    public String coverUrl;
    public String description;
    public long expireTime;
    public String id;
    public boolean pinned;
    public String sourceTag;
    public boolean subscribed;
    public String subTitle;
    public String title;
    public String webUrl;
    public long createTime;
    public List articles;
}
