/*
 * Maps one Table's rows to objects through WemediaDbHelper's handles. Writes (insert, update,
 * delete) are queued on queryExecutor and return at once with no result. Queries are queued there
 * too, and notifyResult posts their list to the ResultCallback through callbackExecutor. Each
 * queued task checks for an open database when it runs, so work queued before open is dropped
 * instead of failing. batchSave and deleteAll run on the calling thread instead. Values move
 * between objects and SQL through the table's readValue and writeValue.
 */
package com.uc.infoflow.yunos.business.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.uc.infoflow.yunos.business.database.order.OrderByBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The rows of one table as objects. Reads and writes run on the query executor; the results of a
 * query go to its callback on the callback executor. Rows are keyed by the table's primary key
 * columns, in their order.
 */
public final class ListController {
    final WemediaDbHelper database;
    final Table table;
    public final Executor queryExecutor;
    final Executor callbackExecutor;
    /**
     * When set, it gives the ORDER BY clause of every query; null leaves the row order to SQLite.
     */
    public OrderByBuilder orderBy;

    public ListController(WemediaDbHelper database, Table table, Executor queryExecutor, Executor callbackExecutor) {
        this.database = database;
        this.table = table;
        this.queryExecutor = queryExecutor;
        this.callbackExecutor = callbackExecutor;
    }

    /** Gives the callback its result on the callback executor. */
    static void notifyResult(ListController store, final ResultCallback callback, final Object result) {
        // A null callback gets nothing, but the query has still run.
        if (callback != null) {
            store.callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    private SQLiteDatabase db() {
        return database.writableDb;
    }

    /**
     * The primary key columns in getColumns order, built again on each call. The key arguments of
     * update and remove must follow this order.
     */
    private ColumnInfo[] keyColumns() {
        ArrayList keys = new ArrayList();
        for (ColumnInfo column : table.getColumns()) {
            if (column.primaryKey) {
                keys.add(column);
            }
        }
        return (ColumnInfo[]) keys.toArray(new ColumnInfo[keys.size()]);
    }

    /**
     * Concatenates two arrays: copyOf pads first with nulls to the combined length, then second
     * fills the tail. For example, {"a"} and {"7"} give {"a", "7"}.
     */
    private static String[] join(String[] first, String[] second) {
        String[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /**
     * Reuses the where clause as a SET list by turning each " and " into a comma, so its
     * placeholders take the values in the same order.
     */
    private static String setClause(ColumnInfo[] columns) {
        return SqlBuilder.whereClause(columns).replace(" and ", ",");
    }

    /** Runs the statement in the background; nothing is done before the database is open. */
    private void write(final String sql, final String[] args) {
        queryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The handle is read when the task runs, not when it is queued, so a write queued
                // before open runs only if the database is open by then.
                if (db() != null) {
                    db().execSQL(sql, args);
                }
            }
        });
    }

    public final void insert(Object data) {
        insertAll(Arrays.asList(data));
    }

    public final void store(Object data) {
        insert(data);
    }

    /** Puts the objects in, each replacing the row of its key. */
    public final void insertAll(List items) {
        // Copied so that changes the caller makes to the list after this call don't reach the
        // queued task.
        final ArrayList copy = new ArrayList(items);
        queryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = db();
                if (db == null) {
                    return;
                }
                ColumnInfo[] columns = table.getColumns();
                SQLiteStatement statement = db.compileStatement(SqlBuilder.createInsertOrReplaceSql(table.getTableName(), columns));
                // All rows go in one transaction. If any insert throws, setTransactionSuccessful
                // is never reached and endTransaction rolls every row back; the statement is
                // closed either way.
                db.beginTransaction();
                try {
                    for (Object item : copy) {
                        statement.clearBindings();
                        for (int i = 0; i < columns.length; i++) {
                            // SQLite parameters count from 1, and columns are bound in the same
                            // getColumns order the SQL was built from.
                            bind(statement, i + 1, table.readValue(item, columns[i]));
                        }
                        statement.executeInsert();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    statement.close();
                }
            }
        });
    }

    public final void saveAll(List items) {
        insertAll(items);
    }

    /**
     * Picks the binding by runtime type: a Double binds as real, any other Number as its
     * longValue, a byte[] as a blob, and anything else as its String.valueOf text.
     */
    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Number && !(value instanceof Double)) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Double) {
            statement.bindDouble(index, (Double) value);
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            statement.bindString(index, String.valueOf(value));
        }
    }

    /** Sets the columns to the values in the row of the key. */
    public final void update(ColumnInfo[] columns, String[] values, String... key) {
        // The arguments are the SET values followed by the key, matching the placeholders' order.
        // For example, columns [title], values ["a"] and key ["7"] give args ["a", "7"].
        write("UPDATE " + table.getTableName() + " SET " + setClause(columns) + " WHERE " + SqlBuilder.whereClause(keyColumns()),
                join(values, key));
    }

    public final void updateFields(ColumnInfo[] columns, String[] values, String... key) {
        update(columns, values, key);
    }

    /** Deletes the rows whose columns have the values. */
    public final void delete(ColumnInfo[] columns, String[] values) {
        write("DELETE FROM " + table.getTableName() + " WHERE " + SqlBuilder.whereClause(columns), values);
    }

    public final void remove(String... key) {
        delete(keyColumns(), key);
    }

    public final void deleteMessage(String... key) {
        remove(key);
    }

    /** Sets the columns to the values in every row; false when that can't be done. */
    final boolean batchSave(ColumnInfo[] columns, String[] values) {
        if (db() == null) {
            return false;
        }
        db().execSQL("UPDATE " + table.getTableName() + " SET " + setClause(columns), values);
        return true;
    }

    /**
     * Also runs on the calling thread; with no open database it does nothing and reports nothing.
     */
    final void deleteAll() {
        if (db() != null) {
            db().execSQL("DELETE FROM " + table.getTableName());
        }
    }

    public final void clearAll() {
        queryExecutor.execute(new DeleteAllTask(this, null));
    }

    /** The rows whose columns have the values, in the table's order, as objects. */
    public final void query(final ColumnInfo[] columns, final String[] values, final ResultCallback callback) {
        queryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                notifyResult(ListController.this, callback, queryNow(columns, values));
            }
        });
    }

    public final void queryAll(ResultCallback callback) {
        // Empty arrays mean no WHERE, so queryNow selects every row.
        query(new ColumnInfo[0], new String[0], callback);
    }

    final List queryNow(ColumnInfo[] where, String[] values) {
        ArrayList result = new ArrayList();
        // Before the database is open the result is an empty list, not null.
        if (database.readableDb == null) {
            return result;
        }
        String order = orderBy == null ? "" : orderBy.orderByClause();
        // An order of no columns is no order.
        order = order.trim().equals("ORDER BY") ? null : order;
        // order may be null here after the check above; an empty where array picks the unfiltered
        // select.
        String sql = where.length == 0 ? SqlBuilder.selectFrom(table.getTableName(), order)
                : SqlBuilder.selectWhere(table.getTableName(), where, order);
        Cursor cursor = database.readableDb.rawQuery(sql, values);
        try {
            ColumnInfo[] columns = table.getColumns();
            while (cursor.moveToNext()) {
                Object data = table.newData();
                for (ColumnInfo column : columns) {
                    int index = cursor.getColumnIndex(column.columnName);
                    // Columns the cursor lacks (index -1) and NULL values are left as newData set
                    // them.
                    if (index >= 0 && !cursor.isNull(index)) {
                        table.writeValue(data, column, valueOf(cursor, index, column.type));
                    }
                }
                result.add(data);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Reads by the column's declared type: Long, Integer and Double as numbers, Byte[] as the
     * blob, and any other type as a string.
     */
    private static Object valueOf(Cursor cursor, int index, Class type) {
        if (type == Long.class) {
            return cursor.getLong(index);
        } else if (type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == Byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }
}
