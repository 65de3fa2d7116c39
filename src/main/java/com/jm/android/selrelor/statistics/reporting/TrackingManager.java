/*
 * Static entry points for URL tracking codes. track forwards a code, together with the application
 * context, to d_2.a on the caller's thread. retryCachedRequests instead queues a
 * RetryCachedRequestsTask on one background thread. Both do nothing until the public enabled flag
 * is set true, and that flag starts false. Exceptions from the calls are caught and logged rather
 * than passed to the caller.
 */
package com.jm.android.selrelor.statistics.reporting;

import android.content.Context;

import com.f.a.d_2;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 秒针统计管理类
 */
public class TrackingManager {

    public static boolean enabled = false;

    /**
     * A single worker runs retry tasks one at a time, in the order they were submitted. The
     * executor creates the thread when the first task arrives, so the factory's log line appears
     * only then.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory());

    private static class NamedThreadFactory implements ThreadFactory {

        /**
         * The counter starts at 1, so the first worker is named mz_statistic_1 and any replacement
         * thread gets the next number.
         */
        static final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            String name = "mz_statistic_" + counter.getAndIncrement();
            Thread thread = new Thread(r, name);
            SelrelorLogManager.getInstance().info("MZStatistics", "秒针统计,新创建了线程:" + name);
            return thread;
        }
    }

    public static void track(String URLTrackingCode) {
        trackInternal(SelreLorApplication.getAppContext(), URLTrackingCode);
    }

    private static void trackInternal(Context context, String URLTrackingCode) {
        try {
            if (enabled) {
                d_2.a(context, URLTrackingCode);
                SelrelorLogManager.getInstance().info("MZStatistics", "onTrack方法调用了,URLTrackingCode=" + URLTrackingCode);
            }
        } catch (Exception e) {
            // A first call that throws is attempted once more with the same arguments. If that
            // attempt also throws, the error is logged with the first exception's message.
            try {
                d_2.a(context, URLTrackingCode);
                SelrelorLogManager.getInstance().info("MZStatistics", "onTrack方法调用了,URLTrackingCode=" + URLTrackingCode);
            } catch (Exception e1) {
                SelrelorLogManager.getInstance().error("MZStatistics", "秒针SDK,onTrack方法错误:" + e.getMessage() + ",URLTrackingCode=" + URLTrackingCode);
                e1.printStackTrace();
            }
        }
    }

    public static void retryCachedRequests(){
        if(enabled) {
            executor.submit(new RetryCachedRequestsTask());
        }
    }
}
