package com.uc.infoflow.yunos.business.database;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.business.database.order.OrderByBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;

/**
 * The rows of a table as objects: keyed replace, update, delete and order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListControllerTest {
    static final ColumnInfo ID = new ColumnInfo(String.class, true, "id");
    static final ColumnInfo TEXT = new ColumnInfo(String.class, false, "text");
    static final ColumnInfo TIME = new ColumnInfo(Long.class, false, "time");

    /** A letter: id, text and time. */
    static final class Letters extends Table {
        Letters() {
            super(1);
        }

        @Override
        public String getTableName() {
            return "letters";
        }

        @Override
        public ColumnInfo[] getPropertyArray() {
            return new ColumnInfo[]{ID, TEXT, TIME};
        }

        @Override
        public Object newData() {
            return new String[3];
        }

        @Override
        public Object readValue(Object data, ColumnInfo column) {
            String[] row = (String[]) data;
            return column == TIME ? (Object) Long.valueOf(row[2]) : row[column == ID ? 0 : 1];
        }

        @Override
        public void writeValue(Object data, ColumnInfo column, Object value) {
            ((String[]) data)[column == ID ? 0 : column == TEXT ? 1 : 2] = String.valueOf(value);
        }
    }

    private ListController store;
    private final List<String> rows = new ArrayList<String>();
    private final ResultCallback collect = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            rows.clear();
            for (Object row : (List) result) {
                rows.add(Arrays.toString((String[]) row));
            }
        }
    };

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        WemediaDbHelper db = new WemediaDbHelper();
        db.open(Arrays.asList(new Letters()), null, 1);
        Executor now = new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        };
        store = new ListController(db, new Letters(), now, now);
        store.orderBy = new OrderByBuilder(new ColumnInfo[]{TIME}, new Boolean[]{false});
    }

    @Test
    public void rowsAreReplacedByKeyUpdatedAndDeleted() {
        store.insertAll(Arrays.asList(new String[]{"a", "hi", "1"}, new String[]{"b", "yo", "2"}));
        store.insert(new String[]{"a", "hello", "3"});
        store.queryAll(collect);
        assertEquals("[[a, hello, 3], [b, yo, 2]]", rows.toString());

        store.update(new ColumnInfo[]{TEXT}, new String[]{"sent"}, "b");
        store.query(new ColumnInfo[]{TEXT}, new String[]{"sent"}, collect);
        assertEquals("[[b, sent, 2]]", rows.toString());

        store.remove("a");
        store.queryAll(collect);
        assertEquals("[[b, sent, 2]]", rows.toString());
        store.clearAll();
        store.queryAll(collect);
        assertEquals("[]", rows.toString());
    }

    @Test
    public void anOrderOfNoColumnsLeavesTheTableOrder() {
        store.orderBy = new OrderByBuilder(new ColumnInfo[0], new Boolean[0]);
        store.insertAll(Arrays.asList(new String[]{"x", "1", "5"}, new String[]{"y", "2", "9"}));
        store.queryAll(collect);
        assertEquals("[[x, 1, 5], [y, 2, 9]]", rows.toString());
    }
}
