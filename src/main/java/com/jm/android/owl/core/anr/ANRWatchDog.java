/*
 * Detects a blocked looper thread by posting a probe runnable and timing how long it takes to run.
 * The watch loop calls CheckHandler.startCheck, which records startTime and posts the probe at the
 * front of the queue; running the probe sets isCompleted. If the probe stays unrun for
 * ANR_TIME_OUT ms, the loop sends the stack dumps through LogHooker.sendANR and sets isAnrRecoded.
 * The next probe that runs clears that flag and deletes the process file through LogSender. init
 * must come before startWatch so that context and partialPackageName are set.
 */
package com.jm.android.owl.core.anr;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.LogSender;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.entity.CpuTime;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ANRWatchDog extends Thread {
    public static Context context;
    public static String partialPackageName;
    public static Handler handler;
    public static AtomicBoolean isRunning = new AtomicBoolean(false);
    public static AtomicBoolean isAnrRecoded = new AtomicBoolean(false);
    public static CpuTime cpuTimeBegin;
    public static CpuTime cpuTimeEnd;
    /**
     * Milliseconds the probe may stay unrun before an ANR is reported.
     */
    public static long ANR_TIME_OUT = 5000;
    public static ANRWatchDog watchDog = null;
    AtomicBoolean isCompleted = new AtomicBoolean(true);
    CheckHandler checkHandler;
    /**
     * Sleep between probes while the looper responds; once a probe is overdue, the loop polls
     * every 50 ms instead.
     */
    public long visitInterVal = 4000;
    public volatile boolean isWatching = true;

    public ANRWatchDog(Handler handler) {
        checkHandler = new CheckHandler(handler);
    }

    @Override
    public void run() {
        super.run();

        try {
            long waitTime = visitInterVal;
            checkHandler.startTime = getSysTime();
            while (isWatching) {
                Log.e("ANRWatchDog", "before check");
                checkHandler.startCheck();
                Log.e("ANRWatchDog", "after check");
                Thread.sleep(waitTime);
                Log.e("ANRWatchDog", "after sleep");
                // Worked timing: a probe posted at t=0 is checked at t=4000. If it is still unrun,
                // polling drops to 50 ms steps and cpuTimeBegin is captured once while it is null,
                // so the report fires at the first poll at or after t=5000.
                if (!isCompleted.get() && !isAnrRecoded.get()) {
                    waitTime = 50;
                    if (cpuTimeBegin == null && !isAnrRecoded.get()) {
                        Log.d("ANRWatchDog", "cpuTimeBegin init");
                        cpuTimeBegin = CommonUtils.getCurrentCpuTime();
                    }
                } else {
                    waitTime = visitInterVal;
                }
                //判断是否anr
                if (checkHandler.isOverLock() && !isAnrRecoded.get()) {
                    //捕获anr，保存堆栈及计算cpu，记录log

                    cpuTimeEnd = CommonUtils.getCurrentCpuTime();
                    LogHooker.sendANR(getStackFromThread(Looper.getMainLooper().getThread()), getAllStackFromThread());
                    isAnrRecoded.set(true);
                    // Spins until the blocked thread finally runs the probe, so no new probe is
                    // posted and startTime is not reset while the same block lasts.
                    while (!isCompleted.get()) {

                    }
                    waitTime = visitInterVal;
                    checkHandler.startTime = getSysTime();
                }
                Log.e("ANRWatchDog", "waitTime:" + waitTime + "duration:" + (getSysTime() - checkHandler.startTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static long getSysTime() {
        return SystemClock.uptimeMillis();
    }

    public static void init(Context c) {
        context = c;
        partialPackageName = CommonUtils.getCurProcessPartialName(context);
        handler = new Handler();

    }

    public static void startWatch() {
        // new Handler() binds to the calling thread's Looper, so the probe runs on whichever
        // thread calls startWatch. That thread must have a Looper, or the constructor throws.
        Handler handler1 = new Handler();
        watchDog = new ANRWatchDog(handler1);
        watchDog.setDaemon(true);
        watchDog.start();

    }

    public static void stopWatch() {
        if (null != watchDog) {
            // The loop exits only after its current sleep ends; the thread is a daemon, so it does
            // not keep the process alive.
            watchDog.isWatching = false;
        }
    }

    public class CheckHandler implements Runnable {
        Handler handler;
        public long startTime;

        public CheckHandler(Handler handler) {
            this.handler = handler;
        }

        public void startCheck() {

            // Posts only after the previous probe has run, so at most one probe is queued at a
            // time.
            if (isCompleted.get()) {
                startTime = getSysTime();
                isCompleted.set(false);
                handler.postAtFrontOfQueue(this);
            }
        }

        @Override
        public void run() {
            // The first probe to run after a report shows that the block has ended; this line
            // casts context to Application, so init must receive an Application.
            if (isAnrRecoded.get()) {
                Log.d("ANRWatchDog", " deleteAnrProcessFile " + partialPackageName);
                LogSender.getInstance((Application) context).deleteAnrProcessFile(partialPackageName);
                isAnrRecoded.set(false);
            }
            isCompleted.set(true);
        }

        public boolean isOverLock() {
            // For example, a startTime of 1000 gives true from uptime 6000 onward, but only while
            // the probe is still unrun.
            return (ANR_TIME_OUT + checkHandler.startTime <= getSysTime()) && !isCompleted.get();
        }
    }

    public String getAllStackFromThread() {
        StringBuffer sb = new StringBuffer();
        Map<Thread, StackTraceElement[]> stackTraceMap = Thread.getAllStackTraces();
        Iterator iter = stackTraceMap.keySet().iterator();

        while (iter.hasNext()) {
            Thread key = (Thread) iter.next();
            sb.append(getStackFromThread(key));
        }

        return sb.toString();
    }

    public String getStackFromThread(Thread thread) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("Thread " + thread.getName() + "\n");

        StackTraceElement[] elements = thread.getStackTrace();
        // Keeps at most 100 frames per thread, each on its own line after a "Thread <name>"
        // header.
        int max = 100;
        int i, j;
        i = j = 0;//i:循环变量  j:计数变量
        while (i < elements.length && j < max) {

            StackTraceElement e = elements[i];


            buffer.append(e.toString() + "\n");

            i++;
            j++;
        }

        return buffer.toString();
    }
}
