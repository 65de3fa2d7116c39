/*
 * Starts the owl queue looper. Once the looper is prepared on the new thread, an OwlQueueHandler
 * is created on it and stored as the tracker's owlHandler, which is null before then.
 */
package com.jm.android.session;

import android.os.HandlerThread;

// 猫头鹰 Owl 的 HandlerThread，Looper 准备好后创建对应的 Handler
class OwlQueueThread extends HandlerThread {
    final SessionTracker session;

    OwlQueueThread(SessionTracker session, String name) {
        super(name);
        this.session = session;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        session.owlHandler = new OwlQueueHandler(this, session.owlQueueThread.getLooper());
    }
}
