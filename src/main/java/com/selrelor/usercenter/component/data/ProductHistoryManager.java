/*
 * Keeps a product history in the SQLite table DBTables.TBL_HISTORY, opened through
 * SQLiteHistoryHelper. Save, delete and clear are wrapped in Runnables and handed to productPool.
 * Query, count, queryAll and queryPage run directly on the caller's thread. Saving a product
 * already present only refreshes its update_time; otherwise a new row is inserted. After each
 * save, the table is cut back to the 100 newest rows once count() exceeds 100. Reads sort by
 * update_time in descending order, and cursorToEntity maps four columns into ScanJsonEntity
 * objects.
 */
package com.selrelor.usercenter.component.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.selrelor.baselib.tools.TaskExecutors;
import com.selrelor.usercenter.component.pojo.ScanJsonEntity;
import com.lzh.a.g;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ProductHistoryManager {

    /**
     * Rows per page in queryPage; used for both LIMIT and the offset arithmetic.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Created lazily in get() with double-checked locking and shared by all callers of get().
     */
    private static ProductHistoryManager manager;
    private SQLiteHistoryHelper sqLiteHelper;

    private Context context;
    private g productPool = g.a_2.b().a("productHistory").a(new TaskExecutors.LoggingTaskCallback()).c();
    /**
     * Every statement in this class uses this table.
     */
    private String table = DBTables.TBL_HISTORY;

    public ProductHistoryManager(Context context) {
        this.context = context;
        sqLiteHelper = SQLiteHistoryHelper.getInstance(context);
    }

    public static ProductHistoryManager get(Context context) {
        if (manager == null) {
            synchronized (ProductHistoryManager.class) {
                if (manager == null) {
                    // Holds the application context rather than the caller's context, because the
                    // instance is kept for the life of the process.
                    manager = new ProductHistoryManager(context.getApplicationContext());
                }
            }
        }
        return manager;
    }

    /**
     * 保存商品到db
     *
     * @param item_id
     * @param product_id
     */
    public synchronized void saveToHistory(final String item_id, final String product_id, final String type) {
        // The whole lookup, write and trim run inside the Runnable. Any Throwable is printed and
        // swallowed, so the caller never sees a failure.
        productPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues values = new ContentValues();

                    SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
                    String[] columns = {"_id"};
                    String selection = "product_id = ?";
                    String[] selectionArgs = {String.valueOf(product_id)};

                    Cursor cursor = NBSSQLiteInstrumentation.query(db, table, columns, selection, selectionArgs,
                            null, null, null);
                    String update_time = "" + System.currentTimeMillis() / 1000;
                    // Match found: only update_time changes. The row keeps its original itemId and
                    // type, so the item_id and type passed to this call are ignored.
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        cursor.close();
                        // save update time
                        values.put(DBColumns.COLUMN_UPDATE_TIME, update_time);
                        db = sqLiteHelper.getWritableDatabase();
                        // Built from the integer _id read from the cursor above, so no selection
                        // arguments are needed.
                        String whereClause = "_id = " + id;
                        NBSSQLiteInstrumentation.update(db, table, values, whereClause, null);
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        values.put(DBColumns.COLUMN_ITEM_ID, item_id);
                        values.put(DBColumns.RODUCT_ID, product_id);
                        values.put(DBColumns.COLUMN_TYPE, type);
                        // save update time
                        values.put(DBColumns.COLUMN_UPDATE_TIME, update_time);
                        db = sqLiteHelper.getWritableDatabase();
                        NBSSQLiteInstrumentation.insert(db, table, null, values);
                    }

                    // count() reads the whole table. With 101 rows this queues a trim, so the
                    // table can hold more than 100 rows until that trim runs.
                    if (count() > 100) {
                        clearPastHistory();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 保留100条，删除多余的
     */
    private synchronized void clearPastHistory() {

        productPool.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
                // Deletes every row whose _id is not among the 100 with the largest update_time.
                // For example, 103 rows lose their 3 oldest.
                String del = "DELETE FROM "
                        + table
                        + " WHERE "
                        + DBColumns._ID
                        + " NOT IN "
                        + " ( SELECT "
                        + DBColumns._ID
                        + " FROM "
                        + table
                        + " ORDER BY "
                        + DBColumns.COLUMN_UPDATE_TIME
                        + " DESC LIMIT 100"
                        + ")";
                NBSSQLiteInstrumentation.execSQL(db, del);
            }
        });

    }

    /**
     * 清除全部的历史记录
     */
    public void clearAllHistory() {

        // Removes every row in the history table.
        productPool.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
                String del = "DELETE FROM "
                        + table ;
                NBSSQLiteInstrumentation.execSQL(db, del);
            }
        });
    }

    /**
     * 关闭数据库
     */
    public synchronized void close() {
        SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
        db.close();
    }

    /**
     * 返回查询结果
     */
    public synchronized Cursor query() {
        // The caller must close the returned cursor. count() and cursorToEntity do so.
        SQLiteDatabase db = SQLiteHistoryHelper.getInstance(context).getReadableDatabase();
        String sql = "SELECT * FROM " + table + " ORDER BY "
                + DBColumns.COLUMN_UPDATE_TIME + " DESC";

        return NBSSQLiteInstrumentation.rawQuery(db, sql, null);
    }

    /**
     * 返回保存商品信息的个数
     */
    public synchronized int count() {
        // Stays 0 if the query throws, so an error looks the same as an empty table.
        int result = 0;
        try {
            Cursor cursor = query();
            result = cursor.getCount();
            cursor.close();
        } catch (Throwable t) {
            // count stays 0 on failure
        }
        return result;
    }

    /**
     * 删除数据表中指定itemId的数据
     *
     * @param itemId
     */
    public void delete(final String itemId) {
        productPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deletes every row whose itemId equals the argument, since the column is not
                    // assumed to be unique here.
                    String whereClause = String.format("%s=?", DBColumns.COLUMN_ITEM_ID);

                    SQLiteHistoryHelper helper = SQLiteHistoryHelper.getInstance(context);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    NBSSQLiteInstrumentation.delete(db, table, whereClause, new String[]{String.valueOf(itemId)});
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 删除数据表中指定productId的数据
     */
    public void deleteByProductId(final String productId) {
        productPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deletes every row with this product_id, using the same column that
                    // saveToHistory matches on.
                    String whereClause = String.format("%s=?", DBColumns.RODUCT_ID);

                    SQLiteDatabase db = SQLiteHistoryHelper.getInstance(context).getWritableDatabase();
                    NBSSQLiteInstrumentation.delete(db, table, whereClause, new String[]{String.valueOf(productId)});
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public List<ScanJsonEntity> queryAll() {
        List<ScanJsonEntity> list = new ArrayList<>();
        try {
            // Rows come back newest first, and cursorToEntity closes the cursor. If anything
            // throws, the empty list created above is returned.
            Cursor cursor = query();
            list = cursorToEntity(cursor);
        } catch (Throwable e) {
            // fall back to an empty list
        }

        return list;
    }

    /**
     * Only itemId, product_id, type and update_time are mapped, by column name; other columns are
     * ignored. The cursor is closed here.
     */
    private List<ScanJsonEntity> cursorToEntity(Cursor cursor) {
        List<ScanJsonEntity> listMap = new ArrayList<>();
        // An empty result skips the loop and returns an empty list, and the cursor is still
        // closed.
        if (cursor.moveToFirst()) {
            do {
                ScanJsonEntity entity = new ScanJsonEntity();
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    String columnName = cursor.getColumnName(i);
                    // Reads every column as text, including _id, but only the four names in the
                    // switch are kept.
                    String value = cursor.getString(i);
                    switch (columnName) {
                        case DBColumns.COLUMN_ITEM_ID:
                            entity.setItem_id(value);
                            break;
                        case DBColumns.RODUCT_ID:
                            entity.setProduct_id(value);
                            break;
                        case DBColumns.COLUMN_TYPE:
                            entity.setType(value);
                            break;
                        case DBColumns.COLUMN_UPDATE_TIME:
                            entity.setUpdate_time(value);
                            break;
                    }
                }

                listMap.add(entity);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return listMap;
    }


    public List<ScanJsonEntity> queryPage(int pageIndex, int offset) {
        List<ScanJsonEntity> list = new ArrayList<>();
        try {
            // Skips pageIndex * PAGE_SIZE - offset rows. For example, pageIndex 2 with offset 3
            // skips 37 rows and returns up to 20. Page 0 with offset 0 starts at the newest row.
            String query = String.format("SELECT * FROM %s ORDER BY %s DESC LIMIT %s OFFSET %s",
                    table, DBColumns.COLUMN_UPDATE_TIME, PAGE_SIZE, "" + (pageIndex * PAGE_SIZE - offset));

            SQLiteDatabase db = SQLiteHistoryHelper.getInstance(context).getReadableDatabase();
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, query, null);
            list = cursorToEntity(cursor);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return list;
    }


    public void delAll() {

        productPool.execute(new Runnable() {
            @Override
            public void run() {
                // A delete with a null where-clause removes every row, the same result as
                // clearAllHistory.
                SQLiteDatabase db = SQLiteHistoryHelper.getInstance(context).getReadableDatabase();
                NBSSQLiteInstrumentation.delete(db, table, null, null);
            }
        });
    }

}
