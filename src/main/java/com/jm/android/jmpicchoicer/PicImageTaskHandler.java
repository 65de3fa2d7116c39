/*
 * On each queue signal, gives one dequeued task to the pool and then takes a slot, so the looper
 * thread blocks once threadCount tasks hold slots.
 */
package com.jm.android.jmpicchoicer;

import android.os.Handler;
import android.os.Message;

class PicImageTaskHandler implements Handler.Callback {
    final PicImageLooperThread thread;

    PicImageTaskHandler(PicImageLooperThread thread) {
        this.thread = thread;
    }

    @Override
    public boolean handleMessage(Message msg) {
        thread.loader.executor.execute(thread.loader.dequeue());
        try {
            thread.loader.taskSlots.acquire();
        } catch (InterruptedException e) {
        }
        return false;
    }
}
