package com.uc.infoflow.yunos.business.database;

/**
 * A table of the database and how its rows map to objects: each column's value is read from and
 * written to an object of the table (newData). mVersion is the database version that brought the
 * table in.
 */
public abstract class Table {
    public final int mVersion;

    protected Table(int version) {
        mVersion = version;
    }

    /** Schemas build their columns when first asked; there is nothing to set up before that. */
    static void prepare() {
    }

    public abstract String getTableName();

    public abstract ColumnInfo[] getPropertyArray();

    public final ColumnInfo[] getColumns() {
        return getPropertyArray();
    }

    public abstract Object newData();

    public abstract Object readValue(Object data, ColumnInfo column);

    public abstract void writeValue(Object data, ColumnInfo column, Object value);
}
