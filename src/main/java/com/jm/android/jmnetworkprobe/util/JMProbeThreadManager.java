/*
 * Runs each probe kind on its own background thread. init starts six HandlerThreads, named after
 * the probe process classes, and builds a Handler on each thread's looper. getHandler returns the
 * handler picked by a flag so that callers can post work to it. Work posted to one handler runs in
 * order on its thread, while different kinds run in parallel. The threads and handlers live in
 * static fields. destroy drains and stops them and clears the fields, so init must run again
 * before the handlers can be used.
 */
package com.jm.android.jmnetworkprobe.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.jm.android.jmnetworkprobe.process.JMProbeCommonProcess;
import com.jm.android.jmnetworkprobe.process.JMProbeDNSProcess;
import com.jm.android.jmnetworkprobe.process.JMProbeDigProcess;
import com.jm.android.jmnetworkprobe.process.JMProbeHttpProcess;
import com.jm.android.jmnetworkprobe.process.JMProbePingProcess;
import com.jm.android.jmnetworkprobe.process.JMProbeTraceRouteProcess;

public class JMProbeThreadManager {

    private static HandlerThread mCommonThread;
    private static HandlerThread mDigThread;
    private static HandlerThread mDnsThread;
    private static HandlerThread mHttpThread;
    private static HandlerThread mPingThread;
    private static HandlerThread mTraceRouteThread;

    private static Handler mCommonHandler;
    private static Handler mDigHandler;
    private static Handler mDnsHandler;
    private static Handler mHttpHandler;
    private static Handler mPingHandler;
    private static Handler mTraceRouteHandler;

    /**
     * These flags are their own numbering, separate from the task type constants: DIG is 1 here
     * but 3 as a task type, so pass these values, not task types.
     */
    public static final int COMMON_THREAD_FLAG = 0;
    public static final int DIG_THREAD_FLAG = 1;
    public static final int DNS_THREAD_FLAG = 2;
    public static final int HTTP_THREAD_FLAG = 3;
    public static final int PING_THREAD_FLAG = 4;
    public static final int TRACEROUTE_THREAD_FLAG = 5;

    /**
     * The JVM initializes this holder class on the first getInstance call, which gives one lazily
     * created instance without explicit locking.
     */
    private static class JMProbeThreadManagerINSTANCE {
        private static JMProbeThreadManager instance = new JMProbeThreadManager();
    }

    public static JMProbeThreadManager getInstance() {
        return JMProbeThreadManagerINSTANCE.instance;
    }

    /**
     * Each call starts six new threads and overwrites the fields. getLooper waits until the
     * started thread has prepared its looper, so each Handler is bound to a ready looper.
     */
    public void init() {
        mCommonThread = new HandlerThread(JMProbeCommonProcess.class.getSimpleName());
        mCommonThread.start();
        mCommonHandler = new Handler(mCommonThread.getLooper());

        mDigThread = new HandlerThread(JMProbeDigProcess.class.getSimpleName());
        mDigThread.start();
        mDigHandler = new Handler(mDigThread.getLooper());

        mDnsThread = new HandlerThread(JMProbeDNSProcess.class.getSimpleName());
        mDnsThread.start();
        mDnsHandler = new Handler(mDnsThread.getLooper());

        mHttpThread = new HandlerThread(JMProbeHttpProcess.class.getSimpleName());
        mHttpThread.start();
        mHttpHandler = new Handler(mHttpThread.getLooper());

        mPingThread = new HandlerThread(JMProbePingProcess.class.getSimpleName());
        mPingThread.start();
        mPingHandler = new Handler(mPingThread.getLooper());

        mTraceRouteThread = new HandlerThread(JMProbeTraceRouteProcess.class.getSimpleName());
        mTraceRouteThread.start();
        mTraceRouteHandler = new Handler(mTraceRouteThread.getLooper());
    }

    /**
     * For each kind, pending messages are removed before the looper quits, so queued probes are
     * dropped, but a probe that is already running is not interrupted. The null checks let destroy
     * run before init or run twice.
     */
    public void destroy() {
        if (mCommonHandler != null) {
            mCommonHandler.removeCallbacksAndMessages(null);
        }
        if (mCommonThread != null) {
            mCommonThread.quit();
        }
        // Clearing the fields makes getHandler return null for this kind until init is called
        // again.
        mCommonHandler = null;
        mCommonThread = null;

        if (mDigHandler != null) {
            mDigHandler.removeCallbacksAndMessages(null);
        }
        if (mDigThread != null) {
            mDigThread.quit();
        }
        mDigHandler = null;
        mDigThread = null;

        if (mDnsHandler != null) {
            mDnsHandler.removeCallbacksAndMessages(null);
        }
        if (mDnsThread != null) {
            mDnsThread.quit();
        }
        mDnsHandler = null;
        mDnsThread = null;

        if (mHttpHandler != null) {
            mHttpHandler.removeCallbacksAndMessages(null);
        }
        if (mHttpThread != null) {
            mHttpThread.quit();
        }
        mHttpHandler = null;
        mHttpThread = null;

        if (mPingHandler != null) {
            mPingHandler.removeCallbacksAndMessages(null);
        }
        if (mPingThread != null) {
            mPingThread.quit();
        }
        mPingHandler = null;
        mPingThread = null;

        if (mTraceRouteHandler != null) {
            mTraceRouteHandler.removeCallbacksAndMessages(null);
        }
        if (mTraceRouteThread != null) {
            mTraceRouteThread.quit();
        }
        mTraceRouteHandler = null;
        mTraceRouteThread = null;
    }

    /**
     * Returns null for an unknown flag, and for any flag before init or after destroy, so callers
     * must check the result before posting.
     */
    public Handler getHandler(int flag) {
        Handler handler = null;
        switch (flag) {
            case COMMON_THREAD_FLAG:
                handler = mCommonHandler;
                break;
            case DIG_THREAD_FLAG:
                handler = mDigHandler;
                break;
            case DNS_THREAD_FLAG:
                handler = mDnsHandler;
                break;
            case HTTP_THREAD_FLAG:
                handler = mHttpHandler;
                break;
            case PING_THREAD_FLAG:
                handler = mPingHandler;
                break;
            case TRACEROUTE_THREAD_FLAG:
                handler = mTraceRouteHandler;
                break;
        }
        return handler;
    }
}
