/*
 * Owns the background execution for the anti-hijack work. start lazily creates a Handler on the
 * calling thread for delays, a cached pool of daemon threads, and one upload thread that drains
 * the upload manager's queue; stop tears all three down. runOnThreadPoolDelay waits on the Handler
 * and then hands the task to the pool. Before start or after stop, both helpers drop the work
 * without running it.
 */
package com.selrelor.h5.container.manager.antihijack;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AntiHijackThreadManager implements IAntiHijackManager {
    private ExecutorService threadPool;
    private UploadThread uploadThread;
    private Handler mHandler;

    AntiHijackThreadManager() {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void start() {

        if (mHandler == null) {
            // new Handler() binds to the Looper of the thread calling start, so start must run on
            // a thread that has one, and delayed tasks are timed on that thread.
            mHandler = new Handler();
        }

        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
                // Counter for thread names, giving AntiHijackManager-1, AntiHijackManager-2 and so
                // on.
                private int i = 1;

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "AntiHijackManager-" + i++);
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }

        if (uploadThread == null) {
            uploadThread = new UploadThread();
            uploadThread.start();
        }
    }

    @Override
    public void stop() {
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }

        if (uploadThread != null) {
            uploadThread.stopRun();
            // The flag alone would not wake the thread while it is blocked in the queue's take;
            // the interrupt makes upload return false, which ends the loop.
            uploadThread.interrupt();
            uploadThread = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void runOnThreadPool(Runnable runnable) {
        if (this.threadPool != null && runnable != null) {
            this.threadPool.execute(runnable);
        }
    }

    public void runOnThreadPoolDelay(final Runnable runnable, long delay) {
        if (this.mHandler != null && runnable != null) {
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnThreadPool(runnable);
                }
            }, delay);
        }
    }

    //--------上传数据--------
    private class UploadThread extends Thread {

        private boolean isStop;

        public UploadThread() {
            super("AntiHijackManager-UploadThread");
            setDaemon(true);
        }

        public void stopRun() {
            isStop = true;
        }

        @Override
        public void run() {
            while (true) {
                // upload blocks until a page is queued and returns true to keep going; the loop
                // ends once stop was requested or upload returns false.
                if (!isStop && AntiHijackManager.getInstance().getUploadManager().upload()) {
                    continue;
                }
                break;
            }
        }
    }
}
