/*
 * Builds the item lists for the web page menus and reshapes a page's toolbar data for comment
 * mode. The share list and page menu are fresh lists of ShareItemInfo entries, each pairing an id
 * with an icon or layout name. addCommentMenuItems works in place on an ActionData: it reads the
 * original toolbar items, moves any share item into the menu group, then swaps in the new toolbar
 * list. Its steps must run in that order.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarItemData;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuItemFactory
{

    /**
     * Returns wechat, wechatlines, weibo and more entries, in that order, as a new list on each
     * call.
     */
    public static ArrayList getShareMenuItems()
    {
        ArrayList shareMenuItems = new ArrayList();

        ShareItemInfo shareItem = new ShareItemInfo();
        shareItem.mId = "qq_share";
        shareItem.name = "infoflow_menu_item_qq.xml";

        shareItem = new ShareItemInfo();
        shareItem.mId = "wechat_share";
        shareItem.name = "infoflow_menu_item_wechat.xml";
        shareMenuItems.add(shareItem);

        shareItem = new ShareItemInfo();
        shareItem.mId = "wechatlines_share";
        shareItem.name = "infoflow_menu_item_wechatlines.xml";
        shareMenuItems.add(shareItem);

        shareItem = new ShareItemInfo();
        shareItem.mId = "qzone_share";
        shareItem.name = "infoflow_menu_item_qzone.xml";

        shareItem = new ShareItemInfo();
        shareItem.mId = "weibo_share";
        shareItem.name = "infoflow_menu_item_weibo.xml";
        shareMenuItems.add(shareItem);

        shareItem = new ShareItemInfo();
        shareItem.mId = "more";
        shareItem.name = "infoflow_menu_item_more.xml";
        shareMenuItems.add(shareItem);
        return shareMenuItems;
    }

    /**
     * Display state 0 adds copy and favorite entries first; a core type other than 2 adds night
     * mode; save picture always comes last. For example, state 1 with core type 2 gives only
     * save_pic.
     */
    public static ArrayList getMenuItems(int displayState, String currentUrl)
    {
        ArrayList webpageMenuItems = new ArrayList();

        if(displayState == 0)
        {
            ShareItemInfo copyItem = new ShareItemInfo();
            copyItem.mId = "copy";
            copyItem.name = "infoflow_menu_copy.png";
            webpageMenuItems.add(copyItem);

            ShareItemInfo favoItem = new ShareItemInfo();
            favoItem.mId = "favo";
            // The selected icon needs all three: a non-empty URL, that URL collected, and a
            // logged-in account. State 0 with core type 1, collected but logged out, gives copy,
            // favo with the plain icon, nightmode, save_pic.
            if(!StringUtils.isNotEmpty(currentUrl) || !ChannelEventRegistry.isCollected(currentUrl) || !AccountManager2.getInstance().isLoggedIn())
            {
                favoItem.name = "infoflow_menu_collect.png";
            }
            else
            {
                favoItem.name = "infoflow_menu_collect_select.png";
            }
            webpageMenuItems.add(favoItem);
        }

        boolean isNotSystemWebView = WebView.getCoreType() != 2;
        if(isNotSystemWebView)
        {
            ShareItemInfo nightModelItem = new ShareItemInfo();
            nightModelItem.mId = "nightmode";
            nightModelItem.name = "infoflow_menu_nightmode.png";
            webpageMenuItems.add(nightModelItem);
        }

        ShareItemInfo savePicItem = new ShareItemInfo();
        savePicItem.mId = "save_pic";
        savePicItem.name = "infoflow_menu_pic_save.png";
        webpageMenuItems.add(savePicItem);
        return webpageMenuItems;
    }

    public static void addCommentMenuItems(ActionData actionItems)
    {
        if(actionItems == null || actionItems.toolbarGroup == null || actionItems.toolbarGroup.items == null)
        {
            return;
        }

        // The toolbar items must be an ArrayList, or this cast throws.
        ArrayList items = (ArrayList)actionItems.toolbarGroup.items;
        ToolbarItemData commentToolbarItems[] = new ToolbarItemData[4];
        for(Iterator itemsIterator = items.iterator(); itemsIterator.hasNext();)
        {
            ToolbarItemData item = (ToolbarItemData)itemsIterator.next();
            // On a case-insensitive match, the four slots get this item, a new comment item, a
            // fresh favo_item and a fresh share_item; with several matches, the last one fills
            // them.
            if("add_comment_item".equalsIgnoreCase(item.mId))
            {
                commentToolbarItems[0] = item;
                commentToolbarItems[1] = ToolbarItemData.createCommentItem();
                ToolbarItemData commentFavoItem = new ToolbarItemData();
                commentFavoItem.mId = "favo_item";
                commentToolbarItems[2] = commentFavoItem;
                ToolbarItemData shareItem = new ToolbarItemData();
                shareItem.mId = "share_item";
                commentToolbarItems[3] = shareItem;
            }
        }

        ArrayList copyItems = new ArrayList(4);
        // The slots fill together, so the new toolbar holds all four items or, with no
        // add_comment_item, none.
        for(int i = 0; i < 4; i++)
        {
            if(commentToolbarItems[i] != null)
            {
                copyItems.add(commentToolbarItems[i]);
            }
        }

        // Searched before the toolbar is replaced below, so it finds a share_item from the
        // original toolbar, not the one created above.
        ToolbarItemData shareItem = findShareItem(actionItems);
        if(shareItem != null)
        {
            if(actionItems != null && shareItem != null && actionItems.menuGroup != null && actionItems.menuGroup.items != null)
            {
                actionItems.menuGroup.items.add(shareItem);
            }
        }
        // Replaces the toolbar list last; calling findShareItem after this would pick the newly
        // made share_item instead.
        actionItems.toolbarGroup.items = copyItems;
    }

    /**
     * Returns the first toolbar item whose id is share_item, ignoring case, or null when there is
     * none or when the data or its toolbar is absent.
     */
    private static ToolbarItemData findShareItem(ActionData actionData)
    {
        ToolbarItemData toolbarItemData = null;
        if(actionData == null)
        {
            return toolbarItemData;
        }

        if(actionData.toolbarGroup != null && actionData.toolbarGroup.items != null)
        {
            for(Iterator itemsIterator = actionData.toolbarGroup.items.iterator(); itemsIterator.hasNext();)
            {
                ToolbarItemData item = (ToolbarItemData)itemsIterator.next();
                if("share_item".equalsIgnoreCase(item.mId))
                {
                    toolbarItemData = item;
                    break;
                }
            }
        }

        return toolbarItemData;
    }
}
