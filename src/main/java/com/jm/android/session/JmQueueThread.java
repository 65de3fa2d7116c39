/*
 * HandlerThread that, once its looper runs, builds an EventHandler on it and stores it as the
 * tracker's queueHandler, which stays null until then.
 */
package com.jm.android.session;

import android.os.HandlerThread;

class JmQueueThread extends HandlerThread {
    final SessionTracker session;

    JmQueueThread(SessionTracker session, String name) {
        super(name);

        this.session = session;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();

        session.queueHandler = new EventHandler(this, session.jmQueueThread.getLooper());
    }
}
