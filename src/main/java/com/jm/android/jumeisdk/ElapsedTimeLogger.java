package com.jm.android.jumeisdk;

/** Logs how long a labelled step of the calling thread took, from start to stop. */
public class ElapsedTimeLogger {
    private static final ThreadLocal<String> LABEL = new ThreadLocal<>();
    private static final ThreadLocal<Long> START = new ThreadLocal<>();

    public static void start(String label) {
        LABEL.set(label);
        START.set(System.currentTimeMillis());
    }

    public static void stop() {
        Long start = START.get();
        if (start == null) {
            return;
        }
        LogManager.getInstance().logDebug("ElapsedTimeLogger", LABEL.get() + ": " + (System.currentTimeMillis() - start) + "ms");
        START.remove();
        LABEL.remove();
    }
}
