/*
 * Sends tracking codes to d.a, gated by the static enabled flag, and logs each call through
 * SelreLorLogManager. The track method runs on the caller's thread and, if the first attempt
 * throws, makes one more attempt before logging the failure. The retryCachedRequests method
 * instead hands its d.a call to a private single-thread executor, so the caller returns at once.
 */
package com.jm.android.selrelor.statistics.mz;

import android.content.Context;

import com.e.a.d;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.SelreLorLogManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class MzStatistics {

    /**
     * A single worker thread means submitted tasks run one at a time, in the order they were
     * submitted.
     */
    private static ExecutorService executor
            = Executors.newSingleThreadExecutor(new MzThreadFactory());

    /**
     * Starts false, so both track and retryCachedRequests do nothing until some code sets it to
     * true.
     */
    public static boolean enabled = false;


    /**
     * Runs synchronously on the calling thread, using the application context.
     */
    public static void track(String URLTrackingCode) {
        trackInternal(SelreLorApplication.getAppContext(), URLTrackingCode);
    }

    private static void trackInternal(Context context, String URLTrackingCode) {
        try {
            if (enabled) {
                d.a(context, URLTrackingCode);
                SelreLorLogManager.getInstance().info("MZStatistics", "onTrack方法调用了,URLTrackingCode=" + URLTrackingCode);
            }
        } catch (Exception e) {
            // the first call failed, try it once more
            try {
                // Reached only after the first attempt threw, which can only happen inside the
                // enabled branch.
                d.a(context, URLTrackingCode);
                SelreLorLogManager.getInstance().info("MZStatistics", "onTrack方法调用了,URLTrackingCode=" + URLTrackingCode);
            } catch (Exception ee) {
                // The message logged is the first failure's, while the stack trace printed is the
                // second's.
                SelreLorLogManager.getInstance().error("MZStatistics", "秒针SDK,onTrack方法错误:" + e.getMessage() + ",URLTrackingCode=" + URLTrackingCode);
                ee.printStackTrace();
            }
        }
    }

    /**
     * The enabled flag is checked when the task is submitted, not when it runs.
     */
    public static void retryCachedRequests() {
        if (enabled) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = SelreLorApplication.getAppContext();
                        // A null context skips the d.a call, but the info line below is still
                        // logged.
                        if (context != null) {
                            d.a(SelreLorApplication.getAppContext());
                        }
                        SelreLorLogManager.getInstance().info("MZStatistics","retryCachedRequests方法调用了");
                    } catch (Exception e) {
                        SelreLorLogManager.getInstance().error("MZStatistics","retryCachedRequests方法错误:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The counter is static and starts at 1, so threads are named mz_statistic_1, then
     * mz_statistic_2, and so on.
     */
    private static class MzThreadFactory implements ThreadFactory {
        final static AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            String threadName = "mz_statistic_" + counter.getAndIncrement();
            Thread thread = new Thread(r, threadName);
            SelreLorLogManager.getInstance().info("MZStatistics", "秒针统计,新创建了线程:" + threadName);
            return thread;
        }
    }
}
