/*
 * For each queue message, runs one dequeued task on the pool and then blocks the looper thread for
 * a pool permit, so dispatch never gets ahead of the pool size.
 */
package com.jm.android.selrelor.social.image;

import android.os.Handler;
import android.os.Message;

class LooperCallback implements Handler.Callback {
    final LooperThread thread;

    LooperCallback(LooperThread looperThread) {
        this.thread = looperThread;
    }

    public boolean handleMessage(Message msg) {
        this.thread.loader.threadPool.execute(this.thread.loader.dequeue());
        try {
            this.thread.loader.poolSemaphore.acquire();
        } catch (InterruptedException e) {
        }
        return false;
    }
}
