/*
 * Data access for user event records, built on BaseDao: it reads up to five rows from the event
 * table and deletes five rows at a time. Errors are caught and reported as a null list or a -1
 * count.
 */
package com.jm.android.eagleeye.store.db;

import com.jm.android.eagleeye.db.dao.BaseDao;
import com.jm.android.eagleeye.db.model.EventRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

/**
 * 用户事件跟踪存储
 */
@NBSInstrumented
public class EventDao extends BaseDao<EventRecord> {
    
    public List<EventRecord> getTopEvents() {
        try{
            // "0,5" is SQLite's offset,count form: start at row 0 and return at most five rows.
            // This matches the five that deleteTopEvents removes.
            return query(null, null, null, null, null, "", "0,5");
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Synchronized on this instance. The result is the number of rows deleted, or -1 if the delete
     * threw.
     */
    public synchronized int deleteTopEvents() {
        int result = -1;
        try{
            // 删除表中前 5 条记录
            result = NBSSQLiteInstrumentation.delete(db, "event", "_id in(select _id from event limit 5)", null);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
    
}
