/*
 * Process-wide singleton that holds the three DAOs built by init and exposes synchronized wrappers
 * for reading, updating and clearing tracked records. SessionTracker calls init through
 * initDatabase before anything else, and until then the DAO fields are null. The owl-number DAO
 * also supplies the database whose transaction methods let callers batch updates, as
 * updateOwlNumbers does. Rows with an upload count of 3 or more are then removed by
 * deleteStaleOwlNumbers.
 */
package com.jm.android.session;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.db.dao.BrowseDao;
import com.jm.android.db.dao.EventDao;
import com.jm.android.db.dao.OwlEventDao;
import com.jm.android.session.db.entity.BrowseRecord;
import com.jm.android.session.db.entity.EventRecord;
import com.jm.android.session.db.entity.OwlEventRecord;
import com.jm.android.session.net.JmLog;

import java.util.List;

public class SessionManager {
    private static SessionManager instance = null;


    public OwlEventDao owlNumberDao;
    public EventDao owlEventDao;
    public BrowseDao eagleEyeDao;
    public Context context;

    private SessionManager() {

    }

    /**
     * Lazily creates the single instance under a class lock and checks twice, so later calls skip
     * the lock.
     */
    public static SessionManager getInstance() {
        if (null == instance) {
            synchronized (SessionManager.class) {
                if (null == instance) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // A failing constructor leaves that DAO and any built after it null; the exception is
        // printed and not rethrown.
        try {
            owlNumberDao = new OwlEventDao(context);
            owlEventDao = new EventDao(context);
            eagleEyeDao = new BrowseDao(context);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 数据库操作
     */

    /**
     * begin database transaction, 关于 OwlNumberDao 操作
     */
    public synchronized void beginTransaction2() {
        // Must be paired with endTransaction2 in a finally block, and whether
        // markTransactionSuccessful ran between the two decides if the updates are kept.
        owlNumberDao.getDatabase().beginTransaction();
    }

    /**
     * to finish database transaction, 关于 OwlNumberDao 操作
     */
    public synchronized void markTransactionSuccessful() {
        owlNumberDao.getDatabase().setTransactionSuccessful();
    }

    /**
     * End a transaction. 关于 OwlNumberDao 操作
     */
    public synchronized void endTransaction2() {
        owlNumberDao.getDatabase().endTransaction();
    }

    // EagleEye 的操作

    /**
     * Get all EagleEyeRecord in EagleEye table
     */
    public synchronized List<BrowseRecord> getEagleEyeEvents() {
        return eagleEyeDao.getAll();
    }

    @Deprecated
    public synchronized long getEagleEyeCount() {
        // Returns the result of the browse DAO's clearAll; checkAppVersion calls this, together
        // with the other two clearing wrappers, when the app version changes.
        return eagleEyeDao.clearAll();
    }

    // OwlEvent 的操作

    /**
     * Get all OwlEventRecord in OwlEvent table
     */
    public synchronized List<EventRecord> getOwlEvents() {
        return owlEventDao.getAll();
    }

    @Deprecated
    public synchronized long getOwlEventCount() {
        return owlEventDao.clearAll();
    }

    // OwlNumber （ 上传次数） 的操作

    /**
     * Get all OwlNumber in OwlNumber table
     */
    public synchronized java.util.List<OwlEventRecord> getOwlNumbers() {
        return owlNumberDao.getAll();
    }

    public synchronized java.util.List<OwlEventRecord> getOwlNumbersByUploadCount(String uploadCount) {
        // The count is bound as a query argument, so deleteStaleOwlNumbers passing "3" selects
        // rows whose owlUploadCount is at least 3.
        return owlNumberDao.queryWhere("owlUploadCount>=?", new String[]{uploadCount}, null);
    }


    /**
     * 更新的是上传的次数记录表，一个唯一id + 上传的次数的记录
     * @param id
     * @param uploadCount
     * @return result of the update or -1 if uploadCount is empty
     */
    public synchronized int insertOwlNumber(int id, String uploadCount) {
        // Example: id 7 with "2" sends an update setting row 7's count to "2" and returns the
        // DAO's update result. A null or empty count skips the DAO and returns -1.
        int updateId = -1;
        if (!TextUtils.isEmpty(uploadCount)) {
          OwlEventRecord eventRecord = new OwlEventRecord();
            eventRecord.setId(id);
            eventRecord.setOwlUploadCount(uploadCount);
            updateId = owlNumberDao.update(eventRecord);
        }
        return updateId;
    }

    public synchronized long countOwlNumbers() {
        return owlNumberDao.clearAll();
    }


    /**
     * Delete OwlNumber row by ID
     * @param id
     */
    public synchronized int deleteOwlNumber(Integer id) {
        return owlNumberDao.delete(id);
    }


    /**
     * 删除 "上传次数" 大于等于3的项
     */
    public synchronized void deleteStaleOwlNumbers() {

        // Rows are fetched first and then deleted one by one by ID; the nested synchronized calls
        // reuse the lock this method already holds.
        List<OwlEventRecord> owlNumberList = getOwlNumbersByUploadCount("3");
        for (int i = 0; i < owlNumberList.size(); i++) {
            int deleteID = owlNumberList.get(i).getId();

            int deleteId = deleteOwlNumber(deleteID);
           logDebug("deleteOwlEvent: id=" + deleteID + ", deleteId=" + deleteId);
        }

    }


    private synchronized void logDebug(String msg) {
        JmLog.debug("SelrelorSession", msg);
    }
}
