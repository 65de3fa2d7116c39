/*
 * Thread that owns the loader's dispatch Looper. It prepares the Looper, publishes threadHandler,
 * and only then releases threadReady, so a waiting enqueue always sees the handler. It then loops
 * for the rest of its life.
 */
package com.jm.android.selrelor.social.image;

import android.os.Looper;

import com.jm.android.jumeisdk.DelayedTaskRunner;

class LooperThread extends Thread {
    final ImageLoader loader;

    LooperThread(ImageLoader loader) {
        this.loader = loader;
    }

    public void run() {
        Looper.prepare();
        this.loader.threadHandler = new DelayedTaskRunner(new LooperCallback(this));
        this.loader.threadReady.release();
        Looper.loop();
    }
}
