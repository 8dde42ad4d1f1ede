package com.uc.infoflow.yunos.business.database;

/** Represents a column in a SQLite database. */
public final class ColumnInfo {

    /** Convenience flag for checking if a column is a primary key. */
    public final boolean primaryKey;

    /** SQLite type of this column. */
    public String columnType;

    /** Name of this column under database. */
    public final String columnName;

    /** Java type of this column. */
    public final Class type;

    /**
     * Constructs a new ColumnInfo instance.
     *
     * @param type type of the column, cannot be null.
     * @param primaryKey whether it is a primary key.
     * @param name name of the column under database.
     */
    public ColumnInfo(Class type, boolean primaryKey, String name) {
        // A null type throws a NullPointerException at the first equals call.
        this.type = type;
        this.primaryKey = primaryKey;
        this.columnName = name;
        // Maps the Java type to a SQLite type. Only these five classes are accepted. The array
        // check matches boxed Byte[] only, so byte[] falls through and throws.
        if (this.type.equals(Long.class)) {
            this.columnType = "BIGINT";
        } else if (this.type.equals(Double.class)) {
            this.columnType = "DOUBLE";
        } else if (this.type.equals(String.class)) {
            this.columnType = "TEXT";
        } else if (this.type.equals(Byte[].class)) {
            this.columnType = "BLOB";
        } else if (this.type.equals(Integer.class)) {
            this.columnType = "INTEGER";
        } else {
            throw new RuntimeException("Not support this type!");
        }
    }
}
