package com.uc.infoflow.yunos.webcontent.bizcustom;

/**
 * The tool bar of each page type, as "pageType:item,item,...", e.g.
 * "iflow_article:add_comment_item,share_item".
 */
public final class BizCustomConfigs extends BizCustomList {
    private static BizCustomConfigs sInstance;

    private BizCustomConfigs() {
        super("bizcustom_configs");
    }

    public static synchronized BizCustomConfigs getInstance() {
        if (sInstance == null) {
            sInstance = new BizCustomConfigs();
        }
        return sInstance;
    }

    /** The tool bar item ids of pageType, in order; empty when the type has no tool bar. */
    public final String[] getToolbarItems(String pageType) {
        String items = get(pageType);
        return items == null || items.length() == 0 ? new String[0] : items.split(",");
    }
}
