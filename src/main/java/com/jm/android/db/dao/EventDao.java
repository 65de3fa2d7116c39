/*
 * Accesses the event table through BaseDao with EventRecord as its entity, reading at most five
 * rows at a time and deleting in batches of five.
 */
package com.jm.android.db.dao;

import android.content.Context;

import com.jm.android.db.base.BaseDao;
import com.jm.android.session.db.entity.EventRecord;

import java.util.List;

/**
 * 数据库表事件表
 * 
 */
public class EventDao extends BaseDao<EventRecord> {

	public EventDao(Context context) {
		super(context);
	}


	public int clearAll() {
		int ret = 0;
		try {
			// Exceptions are dropped silently, leaving ret at 0.
			ret = db.delete("event", null, null);
		} catch (Exception e) {
		}
		return ret;
	}

	public List<EventRecord> getAll() {
		List<EventRecord> list = null;
		try {
			// "0,5" means offset 0 and count 5, so at most five rows come back, with no ordering
			// clause.
			list = query(null, null, null, null, null, "", "0,5");
		} catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public synchronized int deleteOldest() {
		int ret = -1;
		try {
			ret = db.delete("event", "_id in(select _id from event limit 5)", null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
