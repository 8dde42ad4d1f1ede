package com.uc.infoflow.yunos.business.subscribe.model;

public final class BadgeInfo
{

    public String avatarUrl;
    public long createTime;
    public String lastMessage;
    public long lastTime;
    public String name;
    public NotifyInfo notifyInfo;
    public int replyCount;
    public String subTitle;
    public int type;
    public int unreadCount;

    public final String getBadgeText()
    {
        // Example: 60 unread and 45 replies give 105, shown as "99+".
        int i = unreadCount + replyCount;
        String s;
        if (i > 99)
        {
            s = "99+";
        } else
        {
            s = String.valueOf(i);
        }
        return s;
    }
}
