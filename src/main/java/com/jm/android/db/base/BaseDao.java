/*
 * Maps annotated entity objects to rows of a SQLite table and back by reflection. The subclass's
 * generic type argument picks the entity class: createEntity instantiates it, getTableName reads
 * its Table annotation, fillValues turns its Column fields into ContentValues for insert, and
 * fillEntity copies each cursor row into a fresh entity for query. Each instance opens its own
 * helper and writable database in the constructor, and subclasses use the protected db directly
 * for their own deletes.
 */
package com.jm.android.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.session.db.EagleEyeDbHelper;
import com.jm.android.session.db.annotation.Column;
import com.jm.android.session.db.annotation.PrimaryKey;
import com.jm.android.session.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据原操作基类</br>
 * 用来简化数据操作，暂时没有涉及到对外键的支持
 * 
 * @param <M> Table对应的实体Model类
 */
public abstract class BaseDao<M> {

    /**
     * Writable handle opened once in the constructor and shared by every method here and in
     * subclasses; nothing here closes it.
     */
    protected SQLiteDatabase db;  
    protected Context context;  
    protected EagleEyeDbHelper helper;
      
    public BaseDao(Context context) {  
        this.context = context;  
        helper = new EagleEyeDbHelper(context);  
        db = helper.getWritableDatabase();
    }
  
    /**
     * Returns the new row id, or -1 when reflection or the insert throws, because the exception is
     * only printed.
     */
    public long insert(M entity) {  
        long result = -1;  
        try {  
            ContentValues values = new ContentValues();  
            fillValues(entity, values);  
            result = db.insert(getTableName(), null, values);
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;
    }  
    
    /**
     * Arguments go straight to SQLiteDatabase.query against this DAO's table, and each cursor row
     * becomes a new entity filled by column name. Exceptions from the query itself are not caught
     * here. An empty result gives an empty list.
     */
    public List<M> query(String[] columns, String selection, String[] selectionArgs,  
            String groupBy, String having, String orderBy, String limit) {  
        Cursor cursor = db.query(getTableName(), columns, selection, selectionArgs, groupBy, having,  
                orderBy, limit);
        List<M> items = null;
        if (cursor != null) {
            items = new ArrayList<M>();
            while (cursor.moveToNext()) {
                M entity = createEntity();
                fillEntity(cursor, entity);
                items.add(entity);
            }
            cursor.close();
        }
        return items;  
    }  
    
    /**
     * Builds a throwaway entity only to read its class's Table annotation, so it needs
     * createEntity to return non-null; without the annotation the name is empty.
     */
    private String getTableName() {
        M entity = createEntity();
        Table table = entity.getClass().getAnnotation(Table.class);  
        if (table != null) {
            // 说明存在表注释
            return table.value();
        }
        // 没有注释 -- 说明有问题
        return "";
    }
    
    /**
     * Only fields declared directly on the entity class with a Column annotation are written, each
     * as its toString text under the annotation's column name, so an int field of 7 becomes "7".
     * An autoincrement primary key is left out so SQLite assigns it. Other fields are skipped when
     * null.
     */
    private void fillValues(M entity, ContentValues values) {
        Column column;  
        PrimaryKey primaryKey;  
        try {  
            Class<?> clazz = entity.getClass();
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);  
                column = field.getAnnotation(Column.class);  
                if (column != null) {  
                    primaryKey = field.getAnnotation(PrimaryKey.class);  
                    String columnName = column.value();
                    if(primaryKey != null) {  
                        if (!primaryKey.autoIncrement()) {
                            try {  
                                values.put(columnName, field.get(entity).toString());
                            } catch (IllegalArgumentException  
                                    | IllegalAccessException e) {
                                e.printStackTrace();  
                            }  
                        }  
                    } else {  
                        try {  
                            Object value = field.get(entity);
                            if (value != null) {
                                values.put(columnName, value.toString());
                            }
                        } catch (IllegalArgumentException  
                                | IllegalAccessException e) {  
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
     * Each Column field whose column exists in the cursor is set from the cursor's string value; a
     * missing column leaves the field at its default. int and long fields are parsed, so "42"
     * becomes 42. A null or non-numeric value throws NumberFormatException, a kind of
     * IllegalArgumentException, which is caught and leaves the field unchanged.
     */
    private void fillEntity(Cursor cursor, M entity) {
        Column column;  
        String value;  
        for (Field field : entity.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            column = field.getAnnotation(Column.class);  
            if (column != null) {  
                int index = cursor.getColumnIndex(column.value());
                if (index < 0) {
                    continue;
                }
                value = cursor.getString(index);  
                if(field.getType() == int.class) {  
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
     * Reads the type argument of the runtime class's direct generic superclass, so BrowseDao
     * extends BaseDao<BrowseRecord> creates a BrowseRecord. The entity needs an accessible
     * no-argument constructor; otherwise, or when the superclass is not parameterized, null is
     * returned.
     */
    @SuppressWarnings("unchecked")
    public M createEntity() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Class<M> entityClass = (Class<M>) ((ParameterizedType) type).getActualTypeArguments()[0];
            M entity;
            try {
                entity = entityClass.newInstance();
                return entity;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
