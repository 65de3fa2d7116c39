/*
 * Maps entity classes to rows of one SQLite table by reflection, offering only insert and query.
 * The entity type is the concrete subclass's generic argument. newEntity instantiates it,
 * getTableName reads its @Table name, fillValues turns its @Column fields into ContentValues for
 * insert, and fromCursor copies each cursor row into a fresh entity. Every call reads the shared
 * db field, which must be set before use. A non-null db always passes the instanceof test, so
 * database calls go through the NBSSQLiteInstrumentation wrappers.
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

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通Dao,只提供最基础的操作
 *
 * @param <M>
 *            实体类型
 */
@NBSInstrumented
public abstract class BaseDao<M> {

    /**
     * Database that every operation reads; nothing in this class assigns it, so it must be set
     * before the first insert or query.
     */
    protected SQLiteDatabase db;

    public BaseDao() {
    }


    /**
     * 往数据库插入一条实体记录
     *
     * @param entity 实体
     * @return 新记录的行id，失败返回-1
     */
    public long insert(M entity) {

        // Stays -1 if anything below throws; SQLiteDatabase.insert itself also returns -1 on
        // error, so callers see one failure value.
        long id = -1;
        try {
            ContentValues values = new ContentValues();
            // Auto-increment key fields are left out here, so SQLite picks the new row id that is
            // returned.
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


    /** Every row of the table, or null when no cursor comes back. */
    public List<M> queryAll() {
        // All-null arguments mean all columns, with no WHERE, grouping, ordering or limit.
        return query(null, null, null, null, null, null, null);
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

        // Null only when no cursor is returned; an empty table gives an empty list.
        List<M> list = null;
        if (cursor != null) {
            list = new ArrayList<M>();
            while (cursor.moveToNext()) {
                // A fresh instance per row, so entries in the list never share state.
                M entity = newEntity();
                fromCursor(cursor, entity);
                list.add(entity);
            }
            cursor.close();
        }

        return list;
    }

    private String getTableName() {
        M entity = newEntity();
        Table table = entity.getClass().getAnnotation(Table.class);
        return table != null ? table.name() : "";
    }

    private void fillValues(M entity, ContentValues values) {

        try {
            // getDeclaredFields covers only the entity's own fields, so @Column fields inherited
            // from a superclass are never written.
            Field[] fields = entity.getClass().getDeclaredFields();
            for (Field field : fields) {
                // Needed for private columns such as the row id fields.
                field.setAccessible(true);
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey != null) {
                        // An auto-increment key is omitted so SQLite assigns it; a non-auto key is
                        // always written.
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
                            Object fieldValue = field.get(entity);
                            if (fieldValue != null) {
                                // Every value is stored through toString, e.g. an int 42 becomes
                                // the string "42"; a null value is left out, so the column takes
                                // its default.
                                values.put(columnName, fieldValue.toString());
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
                // -1 when the cursor lacks that column, e.g. a query with a narrower projection;
                // the field then keeps whatever newEntity gave it.
                int index = cursor.getColumnIndex(name);
                if (index < 0) {
                    continue;
                }
                String value = cursor.getString(index);
                // A NULL or non-numeric cell makes parseInt throw NumberFormatException, a
                // subclass of IllegalArgumentException, so it is printed below and the field stays
                // 0.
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
                        // All other field types get the raw string; a field whose type cannot hold
                        // a String makes set throw IllegalArgumentException, which is printed.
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
        // Reads the type argument from the runtime class's direct superclass. For class D extends
        // BaseDao<EventRecord>, getGenericSuperclass is BaseDao<EventRecord> and the argument is
        // EventRecord.class, built with its no-argument constructor. If the direct superclass is
        // not parameterized, null comes back.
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
            }
        }
        return null;
    }

}
