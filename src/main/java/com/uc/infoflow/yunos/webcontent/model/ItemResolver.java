package com.uc.infoflow.yunos.webcontent.model;

import android.util.SparseArray;

import com.uc.infoflow.yunos.webcontent.bizcustom.BizCustomBwList;
import com.uc.infoflow.yunos.webcontent.bizcustom.BizCustomConfigs;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarData;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarItemData;

/**
 * Gives a page's url the ActionData of its web window: an http(s) page whose host the cloud list
 * BizCustomBwList names gets that page type and the tool bar BizCustomConfigs gives the type; any
 * other url gets none. actionCache keeps the last ActionData resolved for a window type.
 */
public final class ItemResolver {
    public final SparseArray actionCache = new SparseArray();

    public static ActionData resolve(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        String pageType = BizCustomBwList.getInstance().getPageType(url);
        if (pageType == null) {
            return null;
        }
        ActionData data = new ActionData();
        data.pageUrl = url;
        data.pageType = pageType;
        data.toolbarGroup = new ToolbarData();
        data.menuGroup = new ToolbarData();
        String[] ids = BizCustomConfigs.getInstance().getToolbarItems(pageType);
        for (int i = 0; i < ids.length; i++) {
            ToolbarItemData item;
            if ("goto_comment_id".equals(ids[i])) {
                item = ToolbarItemData.createCommentItem();
            } else {
                item = new ToolbarItemData();
                item.mId = ids[i].trim();
            }
            data.toolbarGroup.items.add(item);
        }
        return data;
    }

    public static ActionData resolveAction(String url) {
        return resolve(url);
    }
}
