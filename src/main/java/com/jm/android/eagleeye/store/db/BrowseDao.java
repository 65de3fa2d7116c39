/*
 * Data access for browse records, built on BaseDao: it reads rows from the browse table and
 * deletes them in batches of five. Both methods catch exceptions, so a failure shows up as a null
 * list or a -1 count, not as a throw.
 */
package com.jm.android.eagleeye.store.db;

import com.jm.android.eagleeye.db.dao.BaseDao;
import com.jm.android.eagleeye.db.model.BrowseRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

/**
 * 浏览记录存储
 */
@NBSInstrumented
public class BrowseDao extends BaseDao<BrowseRecord> {

    public List<BrowseRecord> getTopBrowses() {
        try{
            return query(null, null, null, null, null, "", "");
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Synchronized on this DAO instance, so deletes through the same object do not interleave.
     * Returns the number of rows removed, 0 for an empty table, or -1 on error.
     */
    public synchronized int deleteTopBrowses() {
        int result = -1;
        try{
            // 删除表中前 5 条记录
            result = NBSSQLiteInstrumentation.delete(db, "browse", "_id in(select _id from browse limit 5)", null);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
