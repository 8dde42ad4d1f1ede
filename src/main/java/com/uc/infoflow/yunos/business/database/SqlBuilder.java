package com.uc.infoflow.yunos.business.database;

import java.util.ArrayList;
import java.util.List;

/** Builder for various SQL commands. */
public final class SqlBuilder {

    /**
     * Builds SQL to create our table.
     *
     * @param tableName name of the table.
     * @param columns array of {@link ColumnInfo} to specify the table schema.
     * @return the resulted SQL, null if {@code columns} is null or empty.
     */
    public static String createTableSql(String tableName, ColumnInfo[] columns) {
        if (columns == null || columns.length <= 0) {
            return null;
        }
        // The primary key count decides the form: one column gets an inline PRIMARY KEY, and two
        // or more get a combined constraint.
        List<ColumnInfo> primaryColumns = new ArrayList<ColumnInfo>();
        for (ColumnInfo ci : columns) {
            if (ci.primaryKey) {
                primaryColumns.add(ci);
            }
        }

        // Example: id(Long, key) and name(String) give "CREATE TABLE IF NOT EXISTS t (id BIGINT
        // PRIMARY KEY,name TEXT)".
        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        sb.append("IF NOT EXISTS ").append(tableName).append(" ");
        sb.append("(");
        int length = columns.length;
        for (int i = 0; i < length; i++) {
            ColumnInfo ci = columns[i];
            sb.append(ci.columnName).append(" ").append(ci.columnType);
            if (primaryColumns.size() == 1 && ci.primaryKey) {
                sb.append(" PRIMARY KEY");
            }
            if (i < length - 1) {
                sb.append(",");
            }
        }
        // several primary key columns form one combined key
        if (primaryColumns.size() > 1) {
            // The last column has no trailing comma, so one is needed before the constraint. Key
            // columns a and b add ",CONSTRAINT DEFAULT_COMBINED_ID PRIMARY KEY (a,b)".
            sb.append(",");
            sb.append("CONSTRAINT DEFAULT_COMBINED_ID PRIMARY KEY (");
            length = primaryColumns.size();
            for (int i = 0; i < length; i++) {
                sb.append(primaryColumns.get(i).columnName);
                if (i < length - 1) {
                    sb.append(",");
                }
            }
            sb.append(")");
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Builds SQL to insert or replace data.
     *
     * @param tableName name of the table.
     * @param columns array of {@link ColumnInfo} to specify the table schema.
     * @return the resulted SQL with one placeholder per column.
     */
    public static String createInsertOrReplaceSql(String tableName, ColumnInfo[] columns) {
        // Example: columns a and b give INSERT OR REPLACE INTO t ("a","b") VALUES (?,?). Bind
        // values must follow the column order. Replacing depends on the table's primary key.
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE INTO ").append(tableName).append(" (");
        appendQuotedColumns(sql, columns);
        sql.append(") VALUES (");
        appendPlaceholders(sql, columns.length);
        sql.append(")");
        return sql.toString();
    }

    /**
     * Builds SELECT statement to query all from the given table, while {@code end} is appended to
     * the end of the statement.
     *
     * @param from named table
     * @param end appendix of the statement, may be null.
     * @return the resulted SQL
     */
    public static String selectFrom(String from, String end) {
        // Example: selectFrom("t", "ORDER BY a ASC") gives "SELECT * FROM t ORDER BY a ASC".
        StringBuilder sb = new StringBuilder("SELECT * FROM").append(' ').append(from);
        if (end != null) {
            sb.append(' ').append(end);
        }
        return sb.toString();
    }

    /**
     * Builds SELECT statement to query all from the given table with specific {@code columns} as
     * the condition, while {@code end} is appended to the end of the statement.
     *
     * @param from named table
     * @param columns condition columns in the statement
     * @param end appendix of the statement, may be null.
     * @return SQL from {@link #selectFrom(String, String)} followed by "WHERE col=? and ..."
     */
    public static String selectWhere(String from, ColumnInfo[] columns, String end) {
        // Example: columns a and b with a null end give "SELECT * FROM t WHERE a=? and b=?".
        StringBuilder sb = new StringBuilder(selectFrom(from, null));
        sb.append(" WHERE ")
                .append(whereClause(columns));
        if (end != null) {
            sb.append(' ').append(end);
        }
        return sb.toString();
    }

    /**
     * Builds the "where" clause, one "column=?" per column joined by "and".
     *
     * @param columns The columns in the where clause
     * @return The "where" clause
     */
    public static String whereClause(ColumnInfo[] columns) {
        StringBuilder sb = new StringBuilder();
        // An empty array gives an empty string, and a null array throws a NullPointerException.
        int columnCount = columns.length;
        for (int i = 0; i < columnCount; i ++) {
            sb.append(columns[i].columnName).append("=?");
            if (i < columnCount - 1) {
                sb.append(" and ");
            }
        }

        return sb.toString();
    }

    /**
     * Column names are double-quoted here but not in createTableSql.
     */
    private static StringBuilder appendQuotedColumns(StringBuilder sb, ColumnInfo[] columns) {
        int length = columns.length;
        for (int i = 0; i < length; i++) {
            sb.append('"').append(columns[i].columnName).append('"');
            if (i < length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Writes one "?" per column, comma-separated. A count of 3 gives "?,?,?" and a count of 0
     * gives nothing.
     */
    private static StringBuilder appendPlaceholders(StringBuilder sb, int count) {
        for (int i = 0; i < count; i++) {
            if (i < count - 1) {
                sb.append("?,");
            } else {
                sb.append('?');
            }
        }
        return sb;
    }
}
