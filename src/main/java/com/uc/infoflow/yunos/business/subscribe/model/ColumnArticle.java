/*
 * Plain data holder for an article in a column, linked to the column by colId. Values are stored
 * as given, with no checks.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

public final class ColumnArticle
{

    public String colId;
    public String objectId;
    public String subTitle;
    public String title;
    public int displayType;
    public String picUrl;
    public long createTime;
    public String sourceName;
    public String url;
    public long sortOrder;

    public ColumnArticle()
    {
    }
}
