/*
 * Holds a single shared set of three DAOs for stored records and offers synchronized query, count,
 * update and delete calls on them, plus manual transaction control on the database of the first
 * DAO. init must run before any other method, because every DAO field stays null until then. A
 * failed constructor leaves that DAO and the ones after it null. Every data and transaction method
 * locks the one instance, so these calls run one at a time across threads, and
 * deleteExhaustedEvents can call the other locked methods because Java monitors are reentrant.
 */
package com.jm.android.eagleeye;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.eagleeye.store.db.BrowseDao;
import com.jm.android.eagleeye.store.db.EventDao;
import com.jm.android.eagleeye.store.db.OwlEventDao;
import com.jm.android.eagleeye.db.model.BrowseRecord;
import com.jm.android.eagleeye.db.model.EventRecord;
import com.jm.android.eagleeye.db.model.OwlEventRecord;
import com.jm.android.eagleeye.report.LogUtil;

import java.util.List;

public class EventSessionManager {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static EventSessionManager instance = null;

    public Context context;

    public OwlEventDao owlEventDao;
    public EventDao owlLogDao;
    public BrowseDao owlNetDao;

    private EventSessionManager() {
        // Private constructor of Singleton to prevent being instantiated.
    }

    /**
     * Checks for null outside and again inside the class lock, so the lock is taken only while the
     * instance is still unset.
     */
    public static EventSessionManager getInstance() {
        if (instance == null) {
            synchronized (EventSessionManager.class) {
                if (instance == null) {
                    instance = new EventSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces the context and builds new DAOs from it. DAOs created before an exception
     * stay assigned.
     */
    public void init(Context context) {
        this.context = context;
        try {
            owlEventDao = new OwlEventDao(this.context);
            owlLogDao = new EventDao(this.context);
            owlNetDao = new BrowseDao(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three transaction methods all act on the database behind owlEventDao and are meant to be
     * called in the order begin, mark successful, end.
     */
    public synchronized void beginTransaction2() {
        owlEventDao.getDatabase().beginTransaction();
    }

    public synchronized void setTransactionSuccessful2() {
        owlEventDao.getDatabase().setTransactionSuccessful();
    }

    public synchronized void endTransaction2() {
        owlEventDao.getDatabase().endTransaction();
    }

    public synchronized List<BrowseRecord> getNetRecords() {
        return owlNetDao.queryBrowses();
    }

    @Deprecated
    public synchronized long getNetRecordCount() {
        return owlNetDao.getCount();
    }

    public synchronized List<EventRecord> getLogRecords() {
        return owlLogDao.queryEvents();
    }

    @Deprecated
    public synchronized long getLogRecordCount() {
        return owlLogDao.getCount();
    }

    public synchronized List<OwlEventRecord> getOwlEvents() {
        return owlEventDao.queryOwlEvents();
    }

    /**
     * Selects rows whose owlUploadCount is at least the given value. The value is bound as a query
     * argument rather than written into the SQL text.
     */
    public synchronized List<OwlEventRecord> getOwlEventsByUploadCount(String owlUploadCount) {
        return owlEventDao
                .query("owlUploadCount>=?", new String[]{owlUploadCount},
                        null);
    }

    /**
     * A null or empty count returns -1 without touching the database. Otherwise a record carrying
     * only the row id and the new count is passed to update, and update's result is returned.
     */
    public synchronized int updateRetryCount(int id, String owlUploadCount) {
        if (TextUtils.isEmpty(owlUploadCount)) {
            return -1;
        }
        OwlEventRecord record = new OwlEventRecord();
        record.setRowId(id);
        record.setOwlUploadCount(owlUploadCount);
        return owlEventDao.update(record);
    }

    public synchronized long getOwlEventCount() {
        return owlEventDao.getCount();
    }

    public synchronized int deleteOwlEvent(Integer id) {
        return owlEventDao.delete(id);
    }

    /**
     * 删除重试次数超限的数据
     */
    public synchronized void deleteExhaustedEvents(){
        // The threshold "3" selects every record whose upload count has reached three. Each one is
        // deleted by row id, and the delete result is logged.
        List<OwlEventRecord> list = getOwlEventsByUploadCount("3");
        for (int i = 0; i < list.size(); i++) {
            OwlEventRecord record = list.get(i);
            int id = record.getRowId();
            int deleteId = deleteOwlEvent(id);
            logDebug("deleteOwlEvent: id=" + id + ", deleteId=" + deleteId );
        }
    }

    private synchronized void logDebug(String msg) {
        // All messages from this class share the one fixed tag.
        LogUtil.logDebug("OwlSession", msg);
    }


}
