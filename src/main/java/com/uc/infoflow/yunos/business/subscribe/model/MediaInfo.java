/*
 * Plain holder for a media item's type, size and address, filled field by field.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

public final class MediaInfo
{

    public String mimeType;
    public long size;
    public String url;

    public MediaInfo()
    {
    }
}
