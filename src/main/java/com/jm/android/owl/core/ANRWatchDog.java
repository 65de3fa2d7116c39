/*
 * A daemon watchdog thread checks whether a Handler's thread keeps handling messages. Each round
 * CheckHandler clears isCompleted and posts itself at the front of the handler's queue, and the
 * watchdog then sleeps. If the post has still not run ANR_TIME_OUT ms after it was posted, the
 * watchdog gathers the main looper thread's stack and every thread's stack and passes both to
 * LogHooker.sendANR. The watchdog thread and the handler's thread share isCompleted, which
 * CheckHandler sets false when it posts and true when it runs.
 */
package com.jm.android.owl.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jm.android.owl.core.Utils.OwlSwitcher;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ANRWatchDog extends Thread{
    /**
     * Milliseconds that a posted check may stay unrun before it is reported.
     */
    public static long ANR_TIME_OUT = 5000;

    CheckHandler checkHandler;

    /**
     * Starts true so that the first startCheck posts.
     */
    AtomicBoolean isCompleted = new AtomicBoolean(true);

    /**
     * Sleep in ms between rounds whose check has already run.
     */
    public long visitInterVal = 4000;

    public ANRWatchDog(Handler mHandler){
        checkHandler = new CheckHandler(mHandler);
    }

    @Override
    public void run() {
        super.run();
        checkHandler.startTime = System.currentTimeMillis();
        long waitTime = visitInterVal;
        while(true) {
            checkHandler.startCheck();
            try {
                Thread.sleep(waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // While a check is pending the loop polls every 500 ms. Example: a post at t=0 is
            // still pending at 4000, so the loop checks again at 4500 and reports at 5000.
            if (!isCompleted.get()) {
                waitTime = 500;
            } else {
                waitTime = visitInterVal;
            }

            // The pending check is not reposted, so a block that persists is reported again on
            // each later 500 ms pass.
            if (checkHandler.isOverLock()) {
                String stack = getStackFromThread(Looper.getMainLooper().getThread());
                String allStack = getAllStackFromThread();
                LogHooker.sendANR(stack, allStack);
            }
            Log.e("ANRWatchDog", "waitTime:" + waitTime);
        }
    }

    public class CheckHandler implements Runnable {
        public long startTime;

        Handler handler;

        public CheckHandler(Handler handler) {
            this.handler = handler;
        }

        /**
         * Posts only when the previous post has run, so at most one check is pending and startTime
         * marks that post.
         */
        public void startCheck(){
            if(isCompleted.get()){
                startTime = System.currentTimeMillis();
                isCompleted.set(false);
                // Front of the queue, so other queued messages don't add to the measured delay.
                handler.postAtFrontOfQueue(this);
            }
        }

        @Override
        public void run() {
            isCompleted.set(true);
        }

        public boolean isOverLock(){
            long cur = System.currentTimeMillis();
            if(startTime + ANR_TIME_OUT <= cur && !isCompleted.get()){
                Log.e("ANRWatchDog", "duration:" + (System.currentTimeMillis() - startTime));
                return true;
            }
            return false;
        }
    }

    public static void startWatch(){
        if(OwlSwitcher.isOpenCatchANR()) {
            Handler mainHandler = new Handler();
            ANRWatchDog dog = new ANRWatchDog(mainHandler);
            dog.setDaemon(true);
            dog.start();
        }
    }

    public String getAllStackFromThread(){
        StringBuffer stack = new StringBuffer();
        // The map also holds the main thread, so its stack appears in both strings.
        Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
        for(Thread t : stackTraces.keySet()){
            stack.append(getStackFromThread(t));
        }
        return stack.toString();
    }

    public String getStackFromThread(Thread t){
        StringBuffer stack = new StringBuffer();
        stack.append("Thread " + t.getName() + "\n");

        StackTraceElement[] stackTraceElements = t.getStackTrace();
        int allSize = 0;

        // Each thread's dump is capped at 100 frames.
        for(int i=0; i<stackTraceElements.length && allSize < 100; i++,allSize++){
            stack.append(stackTraceElements[i].toString()+"\n");
        }

        return stack.toString();
    }

}
