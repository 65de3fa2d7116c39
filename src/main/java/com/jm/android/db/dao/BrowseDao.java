/*
 * Accesses the browse table through BaseDao with BrowseRecord as its entity, adding an unfiltered
 * read and bulk deletes run directly on the shared db.
 */
package com.jm.android.db.dao;

import android.content.Context;

import com.jm.android.db.base.BaseDao;
import com.jm.android.session.db.entity.BrowseRecord;

import java.util.List;

/**
 * 数据库表浏览记录表
 *
 */
public class BrowseDao extends BaseDao<BrowseRecord> {

	public BrowseDao(Context context) {
		super(context);
	}


	public int clearAll() {
		int ret = 0;
		try {
			ret = db.delete("browse", null, null);
		} catch (Exception e) {
		}
		return ret;
	}

	public List<BrowseRecord> getAll() {
		List<BrowseRecord> list = null;
		try {
			// Empty order and limit strings add no clause, so every row is returned.
			list = query(null, null, null, null, null, "", "");
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public synchronized int deleteOldest() {
		int ret = -1;
		try {
			// Removes the rows whose _id is among the first five the unordered subquery returns.
			ret = db.delete("browse", "_id in(select _id from browse limit 5)", null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
