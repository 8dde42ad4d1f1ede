/*
 * One node of a menu tree; each entry may hold child entries in subMenuList, which hasSubMenus
 * checks for null or empty.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

import java.util.List;

public final class MenuInfo
{

    public String menuKey;
    public int index;
    public int level;
    public String name;
    public List subMenuList;
    public String type;
    public String url;

    public MenuInfo()
    {
        index = 0;
        level = 0;
    }

    public final boolean hasSubMenus()
    {
        return subMenuList != null && !subMenuList.isEmpty();
    }

    @Override
    public final String toString()
    {
        // index, level and menuKey are left out of the text. subMenuList prints through the List's
        // toString, with each element printed by its own toString.
        return (new StringBuilder("MenuInfo{name='")).append(name).append('\'').append(", type='").append(type).append('\'').append(", url='").append(url).append('\'').append(", subMenuList=").append(subMenuList).append('}').toString();
    }
}
