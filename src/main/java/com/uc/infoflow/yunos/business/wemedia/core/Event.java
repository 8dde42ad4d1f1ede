/*
 * Base for data events, carrying a numeric code and a text message.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

public abstract class Event {
    public int code;
    public String message;
}
