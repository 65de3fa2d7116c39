/*
 * Builds a boxed text block that shows where a log call came from, plus optional messages, and
 * sends it through LogManager.logInfo. One shared instance holds a reusable Date and
 * SimpleDateFormat, so every method touching them is synchronized on that instance, and
 * getInstance takes the same lock. getInstance clears skipStatistics while logFloor sets it, so a
 * flag set by logFloor stays in force until the next getInstance call. log asks getCaller for the
 * first stack frame outside this class and, when skipStatistics is set, also outside classes whose
 * names contain the listed statistics and request words.
 */
package com.jm.android.log;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 调用信息打印
 */
public class TrackerLogger {

    private static final TrackerLogger INSTANCE = new TrackerLogger();
    private String topBorder = "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
    private String bottomBorder = "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
    private String sectionTop = "\u2551 \u256d-------------------------------------------------------------\n";
    private String sectionBottom = "\u2551 \u2570-------------------------------------------------------------\n";
    private String bulletPrefix = "║ * ";
    private String itemPrefix = "║ ├ ";
    private SimpleDateFormat dateFormat;
    private Date date;
    /**
     * When true, caller lookup also skips frames from classes that match the statistics and
     * request name fragments in isValidCaller.
     */
    private boolean skipStatistics;

    @SuppressLint("SimpleDateFormat")
    private TrackerLogger() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = new Date();
    }

    public static TrackerLogger getInstance() {
        // Locking INSTANCE uses the same monitor as the synchronized methods, so the reset cannot
        // land in the middle of a log call.
        synchronized (INSTANCE) {
            INSTANCE.skipStatistics = false;
        }
        return INSTANCE;
    }

    public synchronized void logFloor(String tag, boolean isAll_) {
        skipStatistics = isAll_;
        // ageee is a marker: as the only message it adds no info section, so only the caller block
        // is printed.
        log(tag, "ageee");
    }

    public synchronized void log(String tag, String... messages) {
        if (TextUtils.isEmpty(tag)) {
            tag = "TrackerLogger";
        }
        // The shared Date is reset to now instead of being reallocated; the lock keeps concurrent
        // calls from overwriting it while it is formatted.
        date.setTime(System.currentTimeMillis());
        StackTraceElement caller = getCaller();
        StringBuilder sb = new StringBuilder();
        sb.append(topBorder);
        sb.append(sectionTop);
        String cl = caller.getClassName();
        String m = caller.getMethodName();
        int l = caller.getLineNumber();
        String method = cl;
        if (!TextUtils.isEmpty(cl) && cl.contains(".")) {
            int lastIndex = cl.lastIndexOf(".");
            method = cl.substring(lastIndex + 1);
        }
        sb.append(itemPrefix).append("调用者类:").append(cl).append("\n");
        sb.append(itemPrefix).append("调用时间:").append(dateFormat.format(date)).append("\n");
        sb.append(itemPrefix).append("调用函数:").append(m).append("()").append("\n");
        sb.append(itemPrefix).append("代码行数:").append(l).append("\n");
        sb.append(itemPrefix).append("代码链接:").append("\n");
        sb.append(itemPrefix).append("at ").append(cl).append(".").append(m).append("(").append(method).append(".").append("java:").append(l).append(")").append("\n");
        sb.append(sectionBottom);

        // null messages add nothing. An empty varargs array takes the else branch and prints the
        // info header with an empty section. A single message prints only if it is non-empty and
        // not the marker. With several messages, empty entries are skipped.
        if (messages != null) {
            int length = messages.length;
            if (length == 1) {
                if (!TextUtils.isEmpty(messages[0]) && !TextUtils.equals(messages[0],"ageee")) {
                    sb.append(bulletPrefix).append("信息：").append("\n");
                    sb.append(sectionTop);
                    sb.append(itemPrefix).append(messages[0]).append("\n");
                    sb.append(sectionBottom);
                }
            } else {
                sb.append(bulletPrefix).append("信息：").append("\n");
                sb.append(sectionTop);
                for (String msg : messages) {
                    if (!TextUtils.isEmpty(msg)) {
                        sb.append(itemPrefix).append(msg).append("\n");
                    }
                }
                sb.append(sectionBottom);
            }
        }
        sb.append(bottomBorder);
        LogManager.getInstance().logInfo(tag, sb.toString());
    }

    public StackTraceElement getCaller() {
        Thread thread = Thread.currentThread();
        StackTraceElement[] stackTrace = thread.getStackTrace();
        return findCaller(stackTrace);
    }

    private StackTraceElement findCaller(StackTraceElement[] stackTrace) {
        // Frame 2 is tried first. If it is rejected, frames from index 2 upward are scanned for
        // the first accepted one, and if none qualifies, frame 2 is returned anyway. The array
        // needs at least three frames or this index throws.
        StackTraceElement stack = stackTrace[2];
        if (isValidCaller(stack.getClassName())) {
            return stack;
        }
        for (int i = 0; i < stackTrace.length; i++) {
            if (i < 2) {
                continue;
            }
            StackTraceElement caller = stackTrace[i];
            if (isValidCaller(caller.getClassName())) {
                return caller;
            }
        }
        return stack;
    }

    private boolean isValidCaller(String clsName) {
        // Matching is by substring, so any class name containing TrackerLogger is rejected. With
        // skipStatistics set, a name such as FooApiUtils is rejected too. An empty name never
        // qualifies.
        return !TextUtils.isEmpty(clsName)
                && !clsName.contains("TrackerLogger")
                && (!skipStatistics || (!clsName.contains("SAStatistics") && !clsName.contains("Statistics") && !clsName.contains("ApiRequest") && !clsName.contains("NetRequester") && !clsName.contains("ApiBuilder") && !clsName.contains("ApiUtils")));
    }
}
