/*
 * Converts between EncodedValue chat letters and rows of the private_letter table for the Table
 * base class. getPropertyArray lists the eight columns, and newData supplies an empty EncodedValue
 * to fill. readValue pulls one field per column, and writeValue pushes one column value back into
 * the item. Columns are matched by object identity, so a caller must pass these exact ColumnInfo
 * instances.
 */
package com.uc.infoflow.yunos.business.wemedia.model.subscriber;

import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.Table;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.subscribe.model.FieldType;

/**
 * Maps the private letters of a chat ({@link EncodedValue}) to the "private_letter" table, keyed by
 * wemedia id and letter id. The text is stored encrypted, as it travels.
 */
public final class LetterTable extends Table {
    public static ColumnInfo COLUMN_SOURCE_NAME = new ColumnInfo(String.class, true, "wm_id");
    /**
     * WEMEDIA_ID and WM_ID_PROPERTY hold the same object as COLUMN_SOURCE_NAME, so each of the
     * three names matches the wm_id branch of the identity checks below.
     */
    public static ColumnInfo WEMEDIA_ID = COLUMN_SOURCE_NAME;
    public static ColumnInfo WM_ID_PROPERTY = COLUMN_SOURCE_NAME;
    public static ColumnInfo COLUMN_ID = new ColumnInfo(String.class, true, "id");
    public static ColumnInfo COLUMN_CONTENT = new ColumnInfo(String.class, false, "content");
    /**
     * Whatever its name says, this column carries the item's enabledFlag as a String in both
     * directions.
     */
    public static ColumnInfo COLUMN_IS_MINE = new ColumnInfo(String.class, false, "is_mine");
    public static ColumnInfo COLUMN_STATUS = new ColumnInfo(Integer.class, false, "status");
    public static ColumnInfo COLUMN_TYPE = new ColumnInfo(String.class, false, "type");
    public static ColumnInfo COLUMN_TIME = new ColumnInfo(Long.class, false, "time");
    /**
     * The pos column carries updateTime, not a position field of the item.
     */
    public static ColumnInfo COLUMN_POS = new ColumnInfo(Long.class, false, "pos");
    private ColumnInfo[] columns;

    public LetterTable() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "private_letter";
    }

    @Override
    public final ColumnInfo[] getPropertyArray() {
        // Built on the first call and then reused. The array keeps the objects the static fields
        // held at that moment, while readValue and writeValue compare against their current
        // values.
        if (columns == null) {
            columns = new ColumnInfo[]{COLUMN_SOURCE_NAME, COLUMN_ID, COLUMN_CONTENT, COLUMN_IS_MINE, COLUMN_STATUS,
                    COLUMN_TYPE, COLUMN_TIME, COLUMN_POS};
        }
        return columns;
    }

    @Override
    public final Object newData() {
        return new EncodedValue();
    }

    @Override
    public final Object readValue(Object data, ColumnInfo column) {
        EncodedValue item = (EncodedValue) data;
        if (column == COLUMN_SOURCE_NAME) {
            return item.sourceName;
        } else if (column == COLUMN_ID) {
            return item.id;
        } else if (column == COLUMN_CONTENT) {
            // Content is handed out as encryptedValue as it stands; this method encrypts nothing.
            return item.encryptedValue;
        } else if (column == COLUMN_IS_MINE) {
            return item.enabledFlag;
        } else if (column == COLUMN_STATUS) {
            return item.status;
        } else if (column == COLUMN_TYPE) {
            return item.type;
        } else if (column == COLUMN_TIME) {
            return item.timestamp;
        } else if (column == COLUMN_POS) {
            return item.updateTime;
        }
        // A column not among the eight gives null.
        return null;
    }

    @Override
    public final void writeValue(Object data, ColumnInfo column, Object value) {
        EncodedValue item = (EncodedValue) data;
        if (column == COLUMN_SOURCE_NAME) {
            item.sourceName = (String) value;
        } else if (column == COLUMN_ID) {
            item.id = (String) value;
        } else if (column == COLUMN_CONTENT) {
            // Content goes back through setValue tagged TYPE_ENCRYPTED rather than straight into
            // encryptedValue, so whatever setValue does for that type runs on every load.
            item.setValue((String) value, FieldType.TYPE_ENCRYPTED);
        } else if (column == COLUMN_IS_MINE) {
            item.enabledFlag = (String) value;
        } else if (column == COLUMN_STATUS) {
            item.status = (Integer) value;
        } else if (column == COLUMN_TYPE) {
            item.type = (String) value;
        } else if (column == COLUMN_TIME) {
            item.timestamp = (Long) value;
        } else if (column == COLUMN_POS) {
            item.updateTime = (Long) value;
        }
    }
}
