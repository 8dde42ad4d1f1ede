/*
 * Profile of a subscribable account. Its menu buttons and columns are kept in lists that the add
 * methods create on first use. The flag fields are ints that isDefault and isFollowed read as true
 * only for the value 1. isComplete requires name, welcome and wmName all to be non-empty.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

import com.uc.base.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SubscriberInfo
{

    public String avatarUrl;
    public List buttons;
    public List columns;
    public String contact;
    public int defaultFlag;
    public int followed;
    public long timestamp;
    public String tag;
    public String introduction;
    public String location;
    public String name;
    public int status;
    public String userId;
    public String welcome;
    public String wmName;

    public SubscriberInfo()
    {
    }

    public final void addButton(MenuInfo menuinfo)
    {
        if (buttons == null)
        {
            buttons = new ArrayList();
        }
        buttons.add(menuinfo);
    }

    public final void addColumn(SpecialColumn specialcolumn)
    {
        if (columns == null)
        {
            columns = new ArrayList();
        }
        columns.add(specialcolumn);
    }

    public final boolean isComplete()
    {
        // If any one of the three is empty by StringUtils.isEmpty, the profile is incomplete;
        // avatarUrl and userId are not checked.
        return !StringUtils.isEmpty(name) && !StringUtils.isEmpty(welcome) && !StringUtils.isEmpty(wmName);
    }

    public final boolean isDefault()
    {
        return defaultFlag == 1;
    }

    public final boolean isFollowed()
    {
        // Values such as 2 or -1 also read as not followed.
        return followed == 1;
    }

    @Override
    public final String toString()
    {
        // tag, timestamp, defaultFlag and name are left out. buttons and columns print through the
        // List's toString, so each element prints through its own toString.
        return (new StringBuilder("SubscriberInfo{avatar_url='")).append(avatarUrl).append('\'').append(", contact='").append(contact).append('\'').append(", introduction='").append(introduction).append('\'').append(", is_followed=").append(followed).append(", location='").append(location).append('\'').append(", status=").append(status).append(", user_id='").append(userId).append('\'').append(", welcome='").append(welcome).append('\'').append(", wm_name='").append(wmName).append('\'').append(", buttons=").append(buttons).append(", columns=").append(columns).append('}').toString();
    }
}
