/*
 * Builds a boxed, multi-line log message and hands it to SelrelorLogManager's info method under a
 * tag. Each box records the class, method and line of the nearest stack frame outside this logger
 * and TrackerLogger classes, optionally also skipping Statistics classes, plus the current time
 * and any non-empty arguments. One shared instance is used: getInstance resets the statistics
 * filter, and logFiltered sets it before printing a box with no message. getInstance and the
 * synchronized methods lock the same instance, so the flag and the shared SimpleDateFormat, which
 * is not thread-safe, are never used by two threads at once.
 */
package com.jm.android.log;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jm.android.jumeisdk.SelrelorLogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BoxedLogger {

    private static final BoxedLogger instance = new BoxedLogger();

    private BoxedLogger() {
    }

    /**
     * Resetting under the instance lock means a filter left set by an earlier logFiltered call
     * does not apply to callers that obtain the logger afresh.
     */
    public static BoxedLogger getInstance() {
        synchronized (instance) {
            instance.filterStatistics = false;
        }
        return instance;
    }

    /**
     * When true, caller frames whose class names contain Statistics are skipped.
     */
    private boolean filterStatistics;
    private String topBorder = "╔═══════════════════════════════════════════════════════════════════════════════\n";
    private String bottomBorder = "╚═══════════════════════════════════════════════════════════════════════════════\n";
    private String sectionTop = "║ ╭----------------------------------------\n";
    private String sectionBottom = "║ ╰----------------------------------------\n";
    private String bulletPrefix = "║ * ";
    private String bulletItem = "║ ├ ";
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The "ageee" marker is treated by log as no message, so only the caller header box is
     * printed. The flag stays set afterwards until getInstance clears it.
     */
    public synchronized void logFiltered(String tag, boolean filter) {
        this.filterStatistics = filter;
        log(tag, "ageee");
    }

    /**
     * A null or empty tag falls back to "TrackerLogger".
     */
    public synchronized void log(String tag, String... arguments) {
        if (TextUtils.isEmpty(tag)) {
            tag = "TrackerLogger";
        }
        StackTraceElement caller = getCallerElement();
        StringBuilder builder = new StringBuilder();
        builder.append(topBorder);

        builder.append(sectionTop);
        builder.append(bulletItem).append("调用者类:").append(caller.getClassName()).append("\n");
        builder.append(bulletItem).append("调用时间:").append(dateFormat.format(new Date())).append("\n");
        builder.append(bulletItem).append("调用函数:").append(caller.getMethodName()).append("()")
                .append("\n");
        builder.append(bulletItem).append("代码行数:").append(caller.getLineNumber()).append("\n");
        builder.append(sectionBottom);

        // Zero or several arguments always produce an info section with empty entries skipped. For
        // example, ("a", "", "b") gives two bullet lines, and no arguments gives an empty section.
        // A single argument gets a section only if it is non-empty and not the "ageee" marker.
        if (arguments != null) {
            if (arguments.length != 1) {
                builder.append(bulletPrefix).append("信息：").append("\n");
                builder.append(sectionTop);
                for (String argument : arguments) {
                    if (!TextUtils.isEmpty(argument)) {
                        builder.append(bulletItem);
                        builder.append(argument).append("\n");
                    }
                }
                builder.append(sectionBottom);
            } else {
                if (!TextUtils.isEmpty(arguments[0]) && !TextUtils.equals(arguments[0], "ageee")) {
                    builder.append(bulletPrefix).append("信息：").append("\n");
                    builder.append(sectionTop);
                    builder.append(bulletItem);
                    builder.append(arguments[0]).append("\n");
                    builder.append(sectionBottom);
                }
            }
        }

        builder.append(bottomBorder);
        SelrelorLogManager.getInstance().info(tag, builder.toString());
    }


    public StackTraceElement getCallerElement() {
        // The frames of this method and log belong to BoxedLogger, which isValidCaller rejects, so
        // the search passes over them.
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        return findCaller(elements);
    }


    private StackTraceElement findCaller(StackTraceElement[] elements) {
        // Index 2 is the first candidate, so the stack must hold at least three frames. If that
        // frame is rejected, the scan from index 2 returns the first accepted frame. If none is
        // accepted, element 2 is returned anyway.
        StackTraceElement caller = elements[2];
        if (!isValidCaller(caller.getClassName())) {
            for (int i = 0; i < elements.length; i++) {
                if (i >= 2) {
                    StackTraceElement candidate = elements[i];
                    if (isValidCaller(candidate.getClassName())) {
                        return candidate;
                    }
                }
            }
        }
        return caller;
    }

    /**
     * Empty names, this class and TrackerLogger classes are never accepted. Names containing Statistics are
     * rejected only while filterStatistics is set.
     */
    private boolean isValidCaller(String className) {
        return !(TextUtils.isEmpty(className) ||
                className.contains("TrackerLogger") ||
                className.equals(BoxedLogger.class.getName()) ||
                (filterStatistics && (className.contains("SAStatistics") || className.contains("Statistics"))));
    }

}
