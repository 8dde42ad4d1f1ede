/*
 * Notification record whose messages list is created on the first addMessage call and stays null
 * until then. BadgeInfo reads this list to adjust its badge count.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

import java.util.ArrayList;
import java.util.List;

public final class NotifyInfo
{

    public long timestamp;
    public String title;
    public int count;
    public long updateTime;
    public List messages;
    public String sourceName;

    public final void addMessage(PushMessage2 pushmessage)
    {
        if (messages == null)
        {
            messages = new ArrayList();
        }
        messages.add(pushmessage);
    }
}
