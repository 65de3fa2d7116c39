/*
 * Runs on the looper supplied with JmQueueThread and stores queued tracking records one message at
 * a time. EventRecord messages go to the owlEventDao and BrowseRecord messages go to the
 * eagleEyeDao, so the inserts happen off the thread that posted them.
 */
package com.jm.android.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.session.db.entity.BrowseRecord;
import com.jm.android.session.db.entity.EventRecord;
import com.jm.android.session.net.SessionLog;

class EventHandler extends Handler {
    final JmQueueThread owner;

    EventHandler(JmQueueThread queueThread, Looper looper) {
        super(looper);
        this.owner = queueThread;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what == 2 carries an EventRecord, what == 3 a BrowseRecord; both are stored in the database
        switch (msg.what) {
            case 2:
                // A wrong obj type raises ClassCastException and a failed insert throws; both are
                // printed and swallowed so the looper keeps handling later messages.
                try {
                    EventRecord event = (EventRecord) msg.obj;
                    SessionLog.info("AppSession", "jmQueueHandler run event:" + event.getId());
                    SessionLog.info("AppSession", "InsertData2SQlite: eventDaoImpl.insert->jmEventInsert: " + SessionManager.getInstance().owlEventDao.insert(event));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                try {
                    BrowseRecord browse = (BrowseRecord) msg.obj;
                    SessionLog.info("AppSession", "jmQueueHandler run browse:" + browse.getId());
                    SessionLog.info("AppSession", "InsertData2SQlite: browseDaoImpl.insert->jmBrowseInsert: " + SessionManager.getInstance().eagleEyeDao.insert(browse));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Any other what value is ignored without logging.
            default:
                return;
        }
    }
}
