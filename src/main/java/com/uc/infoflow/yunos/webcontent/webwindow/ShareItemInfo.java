/*
 * Mutable holder of an id, a name and a description, each starting empty.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

public final class ShareItemInfo {
    public String mId;
    String name;
    private String description;

    public ShareItemInfo() {
        this.mId = "";
        this.name = "";
        this.description = "";
    }
}
