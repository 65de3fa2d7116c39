/*
 * Data access for OWL event records on the owlEvent table, built on CrudDao. It exposes the
 * underlying database, reads up to five rows, and deletes either five rows or the whole table.
 * Each read or delete catches its own exception and returns null, 0 or -1 instead of throwing.
 */
package com.jm.android.eagleeye.store.db;

import android.database.sqlite.SQLiteDatabase;

import com.jm.android.eagleeye.db.dao.CrudDao;
import com.jm.android.eagleeye.db.model.OwlEventRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

@NBSInstrumented
public class OwlEventDao extends CrudDao<OwlEventRecord> {
    
    /**
     * Returns the DAO's own db handle, so callers using it work on the same database as the
     * methods below.
     */
    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * 
     * 刪除所有的 埋點記錄
     * 
     * @return 删除的行数，出错时为 0
     */
    public int deleteAllOwlEvents() {
        // A null where clause deletes every row. Because the start value is 0, a failure cannot be
        // told apart from an empty table.
        int result = 0;
        try {
            result = NBSSQLiteInstrumentation.delete(db, "owlEvent", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public List<OwlEventRecord> getTopOwlEvents() {
        try{
            // Asks for at most five rows, starting at offset 0, using SQLite's "0,5" form; returns
            // null on error.
            return query(null, null, null, null, null, "", "0,5");
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Unlike deleteAllOwlEvents, this reports an error as -1, so 0 here always means no rows were
     * removed.
     */
    public synchronized int deleteTopOwlEvents() {
        int result = -1;
        try{
            // 删除表中前 5 条记录
            result = NBSSQLiteInstrumentation.delete(db, "owlEvent", "_id in(select _id from owlEvent limit 5)", null);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
