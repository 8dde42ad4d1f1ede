/*
 * Data for one tab: an id and the title createTab shows, which falls back to "unknown" when empty.
 */
package com.uc.infoflow.yunos.channel.widget.download;

public final class TabItem {
    public long id;
    public String title;
}
