/*
 * Converts between BadgeInfo entries of the followed list and rows of subscribe_list for the Table
 * base class. The wemedia id lives in name, the display name in subTitle and the pos column in
 * createTime. Each other column maps to a like-named field. readValue and writeValue walk the same
 * nine columns that getPropertyArray lists, matching them by identity.
 */
package com.uc.infoflow.yunos.business.wemedia.subscriber;

import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.Table;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;

/**
 * Maps the followed accounts ({@link BadgeInfo}) to the "subscribe_list" table, one row per
 * wemedia id.
 */
public final class DefaultListFactory extends Table {
    /**
     * This is the only column constructed with true, the single key the class comment names.
     */
    public static ColumnInfo PROPERTY_WM_ID = new ColumnInfo(String.class, true, "wm_id");
    public static ColumnInfo PROPERTY_WM_NAME = new ColumnInfo(String.class, false, "wm_name");
    public static ColumnInfo PROPERTY_AVATAR_URL = new ColumnInfo(String.class, false, "avatar_url");
    public static ColumnInfo PROPERTY_LAST_MESSAGE = new ColumnInfo(String.class, false, "last_message");
    public static ColumnInfo PROPERTY_LAST_TIME = new ColumnInfo(Long.class, false, "last_time");
    public static ColumnInfo PROPERTY_POS = new ColumnInfo(Long.class, false, "pos");
    public static ColumnInfo PROPERTY_TYPE = new ColumnInfo(Integer.class, false, "type");
    public static ColumnInfo PROPERTY_UNREAD = new ColumnInfo(Integer.class, false, "unread_count");
    /**
     * Named COLUMN_ rather than PROPERTY_, but it maps replyCount in both directions like the
     * others.
     */
    public static ColumnInfo COLUMN_REPLY_COUNT = new ColumnInfo(Integer.class, false, "reply_count");
    private ColumnInfo[] columns;

    public DefaultListFactory() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "subscribe_list";
    }

    @Override
    public final ColumnInfo[] getPropertyArray() {
        // Created on the first call and reused for every later one.
        if (columns == null) {
            columns = new ColumnInfo[]{PROPERTY_WM_ID, PROPERTY_WM_NAME, PROPERTY_AVATAR_URL, PROPERTY_LAST_MESSAGE,
                    PROPERTY_LAST_TIME, PROPERTY_POS, PROPERTY_TYPE, PROPERTY_UNREAD, COLUMN_REPLY_COUNT};
        }
        return columns;
    }

    @Override
    public final Object newData() {
        return new BadgeInfo();
    }

    @Override
    public final Object readValue(Object data, ColumnInfo column) {
        BadgeInfo item = (BadgeInfo) data;
        if (column == PROPERTY_WM_ID) {
            // The id column reads from name, not from a field called id.
            return item.name;
        } else if (column == PROPERTY_WM_NAME) {
            return item.subTitle;
        } else if (column == PROPERTY_AVATAR_URL) {
            return item.avatarUrl;
        } else if (column == PROPERTY_LAST_MESSAGE) {
            return item.lastMessage;
        } else if (column == PROPERTY_LAST_TIME) {
            return item.lastTime;
        } else if (column == PROPERTY_POS) {
            return item.createTime;
        } else if (column == PROPERTY_TYPE) {
            return item.type;
        } else if (column == PROPERTY_UNREAD) {
            return item.unreadCount;
        } else if (column == COLUMN_REPLY_COUNT) {
            return item.replyCount;
        }
        // Any other column gives null.
        return null;
    }

    @Override
    public final void writeValue(Object data, ColumnInfo column, Object value) {
        BadgeInfo item = (BadgeInfo) data;
        if (column == PROPERTY_WM_ID) {
            item.name = (String) value;
        } else if (column == PROPERTY_WM_NAME) {
            item.subTitle = (String) value;
        } else if (column == PROPERTY_AVATAR_URL) {
            item.avatarUrl = (String) value;
        } else if (column == PROPERTY_LAST_MESSAGE) {
            item.lastMessage = (String) value;
        } else if (column == PROPERTY_LAST_TIME) {
            // Long and Integer columns are cast directly, so a value of another boxed type throws
            // ClassCastException.
            item.lastTime = (Long) value;
        } else if (column == PROPERTY_POS) {
            // The pos column is stored into createTime, matching readValue.
            item.createTime = (Long) value;
        } else if (column == PROPERTY_TYPE) {
            item.type = (Integer) value;
        } else if (column == PROPERTY_UNREAD) {
            item.unreadCount = (Integer) value;
        } else if (column == COLUMN_REPLY_COUNT) {
            item.replyCount = (Integer) value;
        }
    }
}
