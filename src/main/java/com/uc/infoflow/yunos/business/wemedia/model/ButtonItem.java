/*
 * Holds a button's type text, integer code and url as public fields.
 */
package com.uc.infoflow.yunos.business.wemedia.model;

public final class ButtonItem {
    public String type;
    public int code;
    public String url;
}
