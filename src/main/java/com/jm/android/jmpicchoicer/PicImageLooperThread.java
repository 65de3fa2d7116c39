/*
 * Prepares a looper on a background thread, creates loaderHandler there, releases looperReady so a
 * waiting enqueue can proceed, then loops to handle task signals.
 */
package com.jm.android.jmpicchoicer;

import android.os.Looper;

import com.jm.android.jumeisdk.DelayedTaskRunner;

class PicImageLooperThread extends Thread {
    final PicImageLoader loader;

    PicImageLooperThread(PicImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Looper.prepare();
        loader.loaderHandler = new DelayedTaskRunner(new PicImageTaskHandler(this));
        loader.looperReady.release();
        Looper.loop();
    }
}
