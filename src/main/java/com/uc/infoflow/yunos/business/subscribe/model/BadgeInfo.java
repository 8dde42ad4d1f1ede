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
        // Example: 60 unread and 45 replies with a pending notification give 104, shown as "99+".
        int count = unreadCount + replyCount;
        // A pending notification is already counted once, so it is left out of the badge
        if (notifyInfo != null && notifyInfo.messages != null && notifyInfo.messages.size() > 0 && count > 0)
        {
            // The count > 0 check keeps the count from dropping below 0.
            count--;
        }
        String text;
        if (count > 99)
        {
            text = "99+";
        } else
        {
            text = String.valueOf(count);
        }
        return text;
    }
}
