/*
 * Runs on the owl queue thread and writes owl records to the database one message at a time, so
 * the inserts happen off the thread that calls SessionTracker.enqueueOwlRecord.
 */
package com.jm.android.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.db.dao.OwlEventDao;
import com.jm.android.session.db.entity.OwlEventRecord;
import com.jm.android.session.net.JmLog;

// 在 OWLQueueThread 中把猫头鹰事件写入数据库
class OwlQueueHandler extends Handler {
    final OwlQueueThread thread;
    OwlQueueHandler(OwlQueueThread owlQueueThread, Looper looper){
        super(looper);
        thread = owlQueueThread;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        {
            // Only what 1 is handled, which is the value enqueueOwlRecord sends; other messages
            // are ignored.
            switch (msg.what) {
                case 1:
                    try {
                        final OwlEventRecord owlEventRecord = (OwlEventRecord) msg.obj;
                        JmLog.info("SelrelorSession", "OWLQueueThread run owlEvent:" + owlEventRecord.getOwlId());
                        OwlEventDao owlDaoImp = SessionManager.getInstance().owlNumberDao;
                        // owlNumberDao is null if SessionManager.init failed or has not run, and
                        // then the record is dropped. Any exception, including a bad cast of
                        // msg.obj, is logged and the looper keeps running.
                        if (owlDaoImp != null)
                        {
                            long ret = owlDaoImp.insert(owlEventRecord);
                            JmLog.info("SelrelorSession", "InsertData2Sqlite: owlDaoImp.insert->owlNumberInsert:" + ret);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        JmLog.warn("SelrelorSession", "owlQueueHandler handleMessage owlEvent Exception:" + e);
                    }
                    break;
            }
        }
    }
}
