/*
 * Does the same reflection-based mapping between annotated entities and one SQLite table, on the
 * database from OwlEventDbHelper, and adds update, delete, a where-clause query shortcut and a
 * primary-key lookup. The subclass's type argument selects the entity class, and getTableName and
 * the fill methods read its annotations. query builds one entity per cursor row. insert, update
 * and delete are synchronized on the DAO instance, while query is not.
 */
package com.jm.android.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.session.db.OwlEventDbHelper;
import com.jm.android.session.db.annotation.Column;
import com.jm.android.session.db.annotation.PrimaryKey;
import com.jm.android.session.db.annotation.Table;
import com.jm.android.session.net.JmLog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据原操作基类</br>
 * 用来简化数据操作，暂时没有涉及到对外键的支持
 * @param <M> Table对应的实体Model类
 * 
 */
public abstract class CrudDao<M> {

	protected SQLiteDatabase db;
	protected OwlEventDbHelper helper;
	protected Context context;

    /**
     * With a null context nothing is opened, and an open failure is only logged, so construction
     * never throws and db may stay null.
     */
    public CrudDao(Context con) {
        this.context = con;
        if (con == null) return;
        try{
            helper = new OwlEventDbHelper(con);
            db = helper.getWritableDatabase();
        }catch (Exception e){
            JmLog.error("", e.getMessage());
        }
    }

    /**
     * 插入一条数据
     */
	public synchronized long insert(M entity) {
		// Stays -1 when filling values, the insert or a null db throws, since the exception is
		// only printed.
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
     * 更新一条数据
     */
	public synchronized int update(M entity) {
		// Values come from fillValues, so an autoincrement key is not among the columns written;
		// -1 means an exception was printed.
		int result = -1;
		try {
			ContentValues values = new ContentValues();
			fillValues(entity, values);
			result = db.update(getTableName(), values, "", new String[]{getPrimaryKeyValue(entity)});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * 删除一条数据
     */
	public synchronized int delete(Serializable id) {
		int result = -1;
		try {
			// The id is passed as text via toString, and a null id throws inside the try, giving
			// -1.
			result = db.delete(getTableName(), "", new String[]{id.toString()});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * 基本查询
     */
	public List<M> query(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		// Not inside a try, so a null db or invalid SQL throws to the caller.
		Cursor cursor = db.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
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
     * 按条件查询对应表的数据
     * @param columns 查询条件
     */
    public List<M> queryWhere(String columns, String []conditionField, String orderByField) {
        // The first argument becomes the selection clause and the array its bound arguments, with
        // all columns returned in orderByField order.
        return query(null,  columns, conditionField,
                null, null, orderByField, null);
    }

	/**
	 * Creates an entity only to read its Table annotation, and returns an empty name when the
	 * annotation is absent.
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
	 * Writes each Column field's toString under its column name, skipping an autoincrement key and
	 * any other null field.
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
     * Returns the toString of the first declared field carrying PrimaryKey, or null when there is
     * none or it cannot be read. A null key value throws NullPointerException out of this method.
     */
    private String getPrimaryKeyValue(M entity) {
        PrimaryKey primaryKey;
        Class<?> clazz = entity.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            primaryKey = field.getAnnotation(PrimaryKey.class);
            if (primaryKey != null) {
                try {
                    return field.get(entity).toString();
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
     * int and long columns are parsed from the cursor string. A parse failure is caught and leaves
     * the field at its default, and other types receive the raw String.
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
	@SuppressWarnings("unchecked")
	public M createEntity() {
		// Resolved from the direct generic superclass, so OwlEventDao yields an OwlEventRecord.
		// Any failure, including a constructor exception, is printed and gives null.
		Type type = getClass().getGenericSuperclass();
		if(type instanceof ParameterizedType) {
			Class<M> entityClass = (Class<M>) ((ParameterizedType)type).getActualTypeArguments()[0];
			M entity;
			try {
				entity = entityClass.newInstance();
				return entity;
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
