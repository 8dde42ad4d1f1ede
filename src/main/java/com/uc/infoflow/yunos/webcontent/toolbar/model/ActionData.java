package com.uc.infoflow.yunos.webcontent.toolbar.model;

/**
 * What a page's url gives its web window (see ItemResolver): the page type, the items of its tool
 * bar and the items of its menu.
 */
public final class ActionData {
    public String pageUrl;
    public String pageType;
    public ToolbarData toolbarGroup;
    public ToolbarData menuGroup;
}
