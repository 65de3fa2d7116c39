/*
 * Generic reflective data access for one SQLite table per entity type, adding update, delete and
 * count to insert and query. The entity class comes from the concrete subclass's generic argument
 * via newEntity. getTableName reads its @Table name, fillValues turns @Column fields into string
 * ContentValues, fromCursor fills a fresh entity per row, and getIdValue supplies the key for
 * updates. Update and delete always match the fixed "_id" column. insert, update and delete are
 * synchronized on the DAO instance, while the query methods and count are not.
 */
package com.jm.android.eagleeye.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.eagleeye.db.annotation.Column;
import com.jm.android.eagleeye.db.annotation.PrimaryKey;
import com.jm.android.eagleeye.db.annotation.Table;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用数据访问对象
 *
 * @param <M> 实体类型
 *            <p>
 *            更新和删除按"_id"列匹配记录
 */
@NBSInstrumented
public abstract class CrudDao<M> {

    /**
     * Must be assigned before any method runs; nothing in this class sets it. A non-null value
     * always passes the instanceof tests below, so calls go through NBSSQLiteInstrumentation.
     */
    protected SQLiteDatabase db;

    /**
     * 往数据库插入一条实体记录
     *
     * @param entity 实体
     * @return 新记录的行id，失败返回-1
     */
    public synchronized long insert(M entity) {

        // -1 is kept when anything below throws, the same value SQLiteDatabase.insert returns on
        // error.
        long id = -1;
        try {
            ContentValues values = new ContentValues();
            fillValues(entity, values);
            SQLiteDatabase database = db;
            String tableName = getTableName();
            id = !(database instanceof SQLiteDatabase) ? database.insert(tableName, null, values)
                    : NBSSQLiteInstrumentation.insert(database, tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 根据id更新数据库记录
     *
     * @param entity 实体
     * @return 受影响的行数，失败返回-1
     */
    public synchronized int update(M entity) {

        int rows = -1;
        try {
            ContentValues values = new ContentValues();
            // The auto-increment key is left out of the values, so the update never rewrites the
            // row id.
            fillValues(entity, values);
            SQLiteDatabase database = db;
            String tableName = getTableName();
            // The key comes from the entity's @PrimaryKey field; e.g. an EventRecord whose rowId
            // is 5 gives whereArgs {"5"}, updating the row with _id 5 in table event.
            String[] whereArgs = new String[]{getIdValue(entity)};
            // "_id" is fixed here whatever column name the key field declares; a result of 0 means
            // no row had that id.
            rows = !(database instanceof SQLiteDatabase) ? database.update(tableName, values, "_id=?", whereArgs)
                    : NBSSQLiteInstrumentation.update(database, tableName,
                    values, "_id=?",
                    whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * 根据id删除数据库记录
     *
     * @param id 记录id
     * @return 删除的行数，失败返回-1
     */
    public synchronized int delete(Serializable id) {
        int rows = -1;
        try {
            SQLiteDatabase database = db;
            String tableName = getTableName();
            // A null id throws here, is caught below, and the method returns -1.
            String[] whereArgs = new String[]{id.toString()};
            rows = !(database instanceof SQLiteDatabase) ? database.delete(tableName, "_id=?", whereArgs)
                    : NBSSQLiteInstrumentation.delete(database, tableName,
                    "_id=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;

    }

    /** Every row of the table, or null when no cursor comes back. */
    public List<M> queryAll() {
        // All-null arguments select every column with no filter, grouping, order or limit.
        return query(null, null, null, null, null, null, null);
    }

    /** The number of rows in the table. */
    public long count() {
        // Runs a SELECT COUNT(*) on the table directly, outside the instrumentation wrappers and
        // without the lock the write methods take.
        return android.database.DatabaseUtils.queryNumEntries(db, getTableName());
    }

    /**
     * 按条件查询实体数据
     *
     * @return 实体列表，游标为空时返回null
     */
    public List<M> query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {

        SQLiteDatabase database = db;
        String tableName = getTableName();
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } else {
            cursor = NBSSQLiteInstrumentation.query(database, tableName,
                    columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }

        // Stays null only when no cursor comes back; an empty result gives an empty list.
        List<M> list = null;
        if (cursor != null) {

            list = new ArrayList<M>();
            // The finally closes the cursor even when building an entity throws, and that
            // exception then leaves this method.
            try {
                while (cursor.moveToNext()) {
                    M entity = newEntity();
                    fromCursor(cursor, entity);
                    list.add(entity);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 自定义查询语句，返回需要的结果
     *
     * @param selection     查询条件 ex:type=? and name=?
     * @param selectionArgs 约束参数值 {"3","张三"}
     * @param sortOrder     排序 ex:age desc
     * @return 实体列表
     */
    public List<M> query(String selection, String[] selectionArgs, String sortOrder) {
        // Only WHERE and ORDER BY are used: all columns, with no GROUP BY, HAVING or LIMIT.
        return query(null, selection, selectionArgs, null, null, sortOrder, null);
    }

    private String getTableName() {
        M entity = newEntity();
        Table table = entity.getClass().getAnnotation(Table.class);
        return table != null ? table.name() : "";
    }

    /**
     * A null non-key value is skipped rather than thrown, so one empty field does not drop the
     * fields after it.
     */
    private void fillValues(M entity, ContentValues values) {
        try {
            // Only the entity's own declared fields are seen, not inherited ones; setAccessible
            // lets private columns be read.
            Field[] fields = entity.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey != null) {
                        // Auto-increment keys are omitted, so SQLite assigns them on insert and
                        // update leaves them alone.
                        if (!primaryKey.autoIncrement()) {
                            String columnName = column.name();
                            try {
                                String value = field.get(entity).toString();
                                values.put(columnName, value);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        String columnName = column.name();
                        try {
                            Object obj = field.get(entity);
                            if (null != obj) {
                                // Values are written as text through toString, e.g. an int 7
                                // becomes "7".
                                String value = obj.toString();
                                values.put(columnName, value);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 得到实体主键的值
     *
     * @param entity 实体
     * @return 主键值，没有主键时返回null
     */
    private String getIdValue(M entity) {
        // Returns, as a string, the first @PrimaryKey field met in getDeclaredFields order, with
        // or without @Column; null when the class has none.
        Field[] fields = entity.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
            if (primaryKey != null) {
                try {
                    // An int key 12 comes back as "12".
                    String value = field.get(entity).toString();
                    return value;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 把游标中的数据转换为实体M
     *
     * @param cursor 游标
     * @param entity 实体
     */
    private void fromCursor(Cursor cursor, M entity) {
        Field[] fields = entity.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                String name = column.name();
                // -1 when the result lacks that column, e.g. after a narrower projection; the
                // field keeps its initial value.
                int index = cursor.getColumnIndex(name);
                if (index < 0) {
                    continue;
                }
                String value = cursor.getString(index);
                // parseInt on a NULL or non-numeric cell throws NumberFormatException, an
                // IllegalArgumentException, which is printed and leaves the field at 0; int and
                // long are the only numeric types converted.
                if (field.getType() == int.class) {
                    try {
                        field.set(entity, Integer.parseInt(value));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else if (field.getType() == long.class) {
                    try {
                        field.set(entity, Long.parseLong(value));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Every other field type receives the raw string; one that cannot hold a
                        // String makes set throw IllegalArgumentException, which is printed below.
                        field.set(entity, value);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 按子类的泛型参数创建实体实例
     *
     * @return 实体对象，失败返回null
     */
    @SuppressWarnings("unchecked")
    public M newEntity() {
        // Resolves M from the runtime class's direct generic superclass. For class D extends
        // CrudDao<OwlEventRecord>, the argument is OwlEventRecord.class, created with its
        // no-argument constructor. A failed instantiation, or a superclass that is not
        // parameterized, gives null.
        Class<?> clazz = getClass();
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Class<M> entityClass = (Class<M>) ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
                return entityClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }


}
