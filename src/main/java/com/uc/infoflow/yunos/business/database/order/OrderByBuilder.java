package com.uc.infoflow.yunos.business.database.order;

import com.uc.infoflow.yunos.business.database.ColumnInfo;

/**
 * Helper class for composing correspondent order by statement associated with
 * queries. For example, a typical result of "order by" clause is
 * "ORDER BY columnDate ASC,columnTime DESC". And correspondent ascendant to each column
 * specified in ORDER BY is stored in order-indexed array of argument.
 *
 */
public final class OrderByBuilder {
    private final ColumnInfo[] columns;
    private final Boolean[] ascending;

    /**
     * Constructs a new {@link OrderByBuilder} instance.
     *
     * @param columns columns that specify the table schema, controls the column which result
     *            set will be sort based on, cannot be null and its length should be same with
     *            {@code ascending}.
     * @param ascending whether the result set will be sort ascending based on the column, cannot be
     *            null and its length should be same with {@code columns}
     */
    public OrderByBuilder(ColumnInfo[] columns, Boolean[] ascending) {
        // Both arrays are stored as given. Their lengths are checked only when orderByClause runs.
        this.columns = columns;
        this.ascending = ascending;
    }

    /**
     * Builds {@code ORDER BY} statement with provided columns & respective sequential.
     *
     * @return the resulted {@code ORDER BY} statement.
     */
    public final String orderByClause() {
        // A length mismatch throws on every call, and nothing is built.
        if (columns.length != ascending.length) {
            throw new RuntimeException("Length is error!");
        }
        StringBuilder sb = new StringBuilder().append("ORDER BY").append(' ');
        int length = columns.length;
        for (int i = 0; i < length; i++) {
            // A null entry in ascending throws a NullPointerException when it is unboxed. Example:
            // date and time with {true, false} give "ORDER BY date ASC,time DESC".
            sb.append(columns[i].columnName).append(' ').append(ascending[i] ? "ASC" : "DESC");
            if (i < length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }
}
