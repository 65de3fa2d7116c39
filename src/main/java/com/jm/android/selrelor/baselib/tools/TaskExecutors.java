/*
 * Builds four com.lzh.a.g instances once, at class load, each given a name string ("IO", "cache",
 * "calculator", "file") and its own LoggingTaskCallback, which writes to the log under the tag
 * "DefaultCallback". Only the "IO" instance is handed out, through getIoExecutor.
 */
package com.jm.android.selrelor.baselib.tools;

import android.util.Log;

/**
 * 主要用于并发
 */
public class TaskExecutors {

    private static final com.lzh.a.g ioExecutor =
            com.lzh.a.g.a_2.a(6).a("IO").b(7).a(new LoggingTaskCallback()).c();
    private static final com.lzh.a.g cacheExecutor =
            com.lzh.a.g.a_2.a().a("cache").a(new LoggingTaskCallback()).c();
    private static final com.lzh.a.g calculatorExecutor =
            com.lzh.a.g.a_2.a(4).a("calculator").b(10).a(new LoggingTaskCallback()).c();
    private static final com.lzh.a.g fileExecutor =
            com.lzh.a.g.a_2.a(4).a("file").b(3).a(new LoggingTaskCallback()).c();

    public static com.lzh.a.g getIoExecutor() {
        return ioExecutor;
    }

    /**
     * 输出日志
     */
    public static class LoggingTaskCallback implements com.lzh.a.c {

        @Override
        public void a(String group, Throwable t) {
            // Only the throwable's message is logged, not its stack trace, and the group string
            // fills the thread slot in every message.
            Log.e("DefaultCallback", String
                    .format("Task with thread %s has occurs an error: %s", group,
                            t.getMessage()));
        }

        @Override
        public void a(String group) {
            Log.d("DefaultCallback", String.format("Task with thread %s completed", group));
        }

        @Override
        public void b(String group) {
            Log.d("DefaultCallback", String.format("Task with thread %s start running!", group));
        }
    }


}
