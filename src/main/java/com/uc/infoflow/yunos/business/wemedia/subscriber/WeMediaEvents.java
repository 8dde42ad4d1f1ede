/*
 * Converts between ColumnArticle entries and rows of column_article for the Table base class.
 * getPropertyArray lists ten columns, and newData hands out an empty ColumnArticle. readValue and
 * writeValue move one field per column, matching the column by identity. None of the columns is
 * constructed with true, the flag that the keyed tables set on their id columns.
 */
package com.uc.infoflow.yunos.business.wemedia.subscriber;

import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.Table;
import com.uc.infoflow.yunos.business.subscribe.model.ColumnArticle;

/**
 * Maps the articles of an account's columns ({@link ColumnArticle}) to the "column_article" table.
 * A column's rows are replaced as a whole and read back in the order they were written, so the
 * table has no key.
 */
public final class WeMediaEvents extends Table {
    public static ColumnInfo WEMEDIA_ID = new ColumnInfo(String.class, false, "wm_id");
    /**
     * SOURCE_NAME and WM_ID_PROPERTY are the same object as WEMEDIA_ID, so all three hit the wm_id
     * branch.
     */
    public static ColumnInfo SOURCE_NAME = WEMEDIA_ID;
    public static ColumnInfo WM_ID_PROPERTY = WEMEDIA_ID;
    public static ColumnInfo COLUMN_ID = new ColumnInfo(String.class, false, "col_id");
    public static ColumnInfo OBJECT_ID = new ColumnInfo(String.class, false, "object_id");
    public static ColumnInfo TITLE = new ColumnInfo(String.class, false, "title");
    public static ColumnInfo SUB_TITLE = new ColumnInfo(String.class, false, "sub_title");
    public static ColumnInfo DISPLAY_TYPE = new ColumnInfo(Integer.class, false, "display_type");
    public static ColumnInfo PIC_URL = new ColumnInfo(String.class, false, "pic_url");
    /**
     * pos maps to createTime and sort maps to sortOrder, both as Long.
     */
    public static ColumnInfo POS = new ColumnInfo(Long.class, false, "pos");
    public static ColumnInfo URL = new ColumnInfo(String.class, false, "url");
    public static ColumnInfo SORT = new ColumnInfo(Long.class, false, "sort");
    private ColumnInfo[] columns;

    public WeMediaEvents() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "column_article";
    }

    @Override
    public final ColumnInfo[] getPropertyArray() {
        if (columns == null) {
            // Built once on the first call. If a static column is reassigned later, this array
            // keeps the old object while the identity checks use the new one.
            columns = new ColumnInfo[]{WEMEDIA_ID, COLUMN_ID, OBJECT_ID, TITLE, SUB_TITLE, DISPLAY_TYPE, PIC_URL, POS, URL, SORT};
        }
        return columns;
    }

    @Override
    public final Object newData() {
        return new ColumnArticle();
    }

    @Override
    public final Object readValue(Object data, ColumnInfo column) {
        ColumnArticle item = (ColumnArticle) data;
        if (column == WEMEDIA_ID) {
            // The wemedia id comes from sourceName.
            return item.sourceName;
        } else if (column == COLUMN_ID) {
            return item.colId;
        } else if (column == OBJECT_ID) {
            return item.objectId;
        } else if (column == TITLE) {
            return item.title;
        } else if (column == SUB_TITLE) {
            return item.subTitle;
        } else if (column == DISPLAY_TYPE) {
            return item.displayType;
        } else if (column == PIC_URL) {
            return item.picUrl;
        } else if (column == POS) {
            return item.createTime;
        } else if (column == URL) {
            return item.url;
        } else if (column == SORT) {
            return item.sortOrder;
        }
        // Columns outside the ten give null, and writeValue ignores them.
        return null;
    }

    @Override
    public final void writeValue(Object data, ColumnInfo column, Object value) {
        ColumnArticle item = (ColumnArticle) data;
        if (column == WEMEDIA_ID) {
            item.sourceName = (String) value;
        } else if (column == COLUMN_ID) {
            item.colId = (String) value;
        } else if (column == OBJECT_ID) {
            item.objectId = (String) value;
        } else if (column == TITLE) {
            item.title = (String) value;
        } else if (column == SUB_TITLE) {
            item.subTitle = (String) value;
        } else if (column == DISPLAY_TYPE) {
            // Values are cast straight to Integer and Long, so they must arrive as those boxed
            // types.
            item.displayType = (Integer) value;
        } else if (column == PIC_URL) {
            item.picUrl = (String) value;
        } else if (column == POS) {
            item.createTime = (Long) value;
        } else if (column == URL) {
            item.url = (String) value;
        } else if (column == SORT) {
            // sortOrder is filled from sort as stored; this class does no ordering.
            item.sortOrder = (Long) value;
        }
    }
}
