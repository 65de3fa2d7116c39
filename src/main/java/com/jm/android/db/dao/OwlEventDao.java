/*
 * Accesses the owlEvent table through CrudDao with OwlEventRecord as its entity. It exposes the
 * shared database handle and adds a full clear, a five-row read and a five-row batch delete.
 */
package com.jm.android.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.db.base.CrudDao;
import com.jm.android.session.db.entity.OwlEventRecord;

import java.util.List;

/**
 * owlEvent日志统计表
 * 
 */
public class OwlEventDao extends CrudDao<OwlEventRecord> {

	public OwlEventDao(Context context) {
		super(context);
	}

	/**
	 * Returns the handle opened by CrudDao, which is null if the context was null or opening
	 * failed.
	 */
	public SQLiteDatabase getDatabase() {
		return db;
	}

    /**
     * 清空日志统计表
     */
	public int clearAll() {
		int ret = 0;
		try {
			ret = db.delete("owlEvent", null, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

    /**
     * 获取日志统计表的前5条记录
     */
	public List<OwlEventRecord> getAll() {
		List<OwlEventRecord> list = null;
		try {
			list = query(null, null, null, null, null, "", "0,5");
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}

    /**
     * 删除最早插入到表的5条记录
     */
	public synchronized int deleteOldest() {
		int ret = -1;
		try {
			// The subquery has no ORDER BY, so which five _id values it picks rests on SQLite's
			// scan order. The method is synchronized together with the inherited writes on this
			// instance.
			ret = db.delete("owlEvent", "_id in(select _id from owlEvent limit 5)", null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
