/*
 * Process-wide access point that serialises calls to three DAOs through synchronized methods:
 * browse records, pending events and Owl event records, plus manual transaction control on the Owl
 * event DAO's database. The DAO fields are public and start null, so they must be assigned before
 * any method that uses them is called. A transaction is driven by calling beginTransaction2, then
 * markTransactionSuccessful once the work has succeeded, then endTransaction2.
 */
package com.jm.android.eagleeye;

import android.text.TextUtils;

import com.jm.android.eagleeye.store.db.BrowseDao;
import com.jm.android.eagleeye.store.db.EventDao;
import com.jm.android.eagleeye.store.db.OwlEventDao;
import com.jm.android.eagleeye.db.model.BrowseRecord;
import com.jm.android.eagleeye.db.model.EventRecord;
import com.jm.android.eagleeye.db.model.OwlEventRecord;
import com.jm.android.eagleeye.report.LogUtil;

import java.util.List;

public class EagleEyeSession {
    private static EagleEyeSession instance = null;
    public BrowseDao reportDao;
    public OwlEventDao dbHelper;
    public EventDao eventDao;

    private EagleEyeSession() {
    }

    public static EagleEyeSession getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that both passed the first check from each building an instance.
        if (instance == null) {
            synchronized (EagleEyeSession.class) {
                if (instance == null) {
                    instance = new EagleEyeSession();
                }
            }
        }
        return instance;
    }


    public synchronized void beginTransaction2() {
        dbHelper.getDatabase().beginTransaction();
    }

    public synchronized void markTransactionSuccessful() {
        dbHelper.getDatabase().setTransactionSuccessful();
    }

    public synchronized void endTransaction2() {
        dbHelper.getDatabase().endTransaction();
    }

    public synchronized List<BrowseRecord> getRecords() {
        return reportDao.queryAll();
    }


    public synchronized List<EventRecord> getPendingEvents() {
        return eventDao.queryAll();
    }

    public synchronized List<OwlEventRecord> getAllEvents() {
        return dbHelper.queryAll();
    }

    /**
     * The count is bound through the ? placeholder instead of being concatenated into the clause.
     */
    public synchronized List<OwlEventRecord> getEventsByUploadCount(String maxCount) {
        String selection = "owlUploadCount>=?";
        String[] selectionArgs = new String[]{maxCount};
        return dbHelper.query(selection, selectionArgs, null);
    }

    /**
     * Returns -1 without touching the database when uploadCount is null or empty; otherwise it
     * updates from a record that holds only the row id and the new count, and returns what the DAO
     * reports.
     */
    public synchronized int updateRetryCount(int id, String uploadCount) {
        int count = -1;
        if (!TextUtils.isEmpty(uploadCount)) {
            OwlEventRecord record = new OwlEventRecord();
            record.setRowId(id);
            record.setOwlUploadCount(uploadCount);

            count = dbHelper.update(record);
        }

        return count;
    }

    public synchronized long getEventCount() {
        return dbHelper.count();
    }

    public synchronized int deleteEvent(Integer id) {
        return dbHelper.delete(id);
    }

    public synchronized void deleteAllEvents() {
        // Each record returned is deleted by its row id, and the DAO's return value is logged next
        // to the id. The nested synchronized calls re-enter the lock this method already holds,
        // which is allowed because Java monitors are reentrant.
        List<OwlEventRecord> owlEventList = getEventsByUploadCount("");
        for (int i = 0; i < owlEventList.size(); i++) {
            final OwlEventRecord owlEvent = owlEventList.get(i);
            final int id = owlEvent.getRowId();
            int deleteId = deleteEvent(id);
            logMessage("deleteOwlEvent: id=" + id + ", deleteId=" + deleteId);

        }
    }

    private synchronized void logMessage(String message) {
        LogUtil.logDebug("SelrelorSession", message);
    }


}
