/*
 * Starts AsyncTask instances with optional parameters, choosing either the shared thread pool or
 * the serial executor. executeTask and executeTaskWithParams both delegate to executeWithPolicy
 * with parallel set to true. executeWithPolicy picks the executor by platform level and hands the
 * launch to NBSAsyncTaskInstrumentation.
 */
package com.jm.android.jumeisdk.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.concurrent.Executor;

@SuppressWarnings("rawtypes")
public class TaskExecutor {

    public static <P, T extends AsyncTask<P, ?, ?>> void executeTask(
            final T task) {
        // Passes a null parameter array, so the task is started with null params.
        executeTaskWithParams(task, (P[]) null);
    }

    public static <P, T extends AsyncTask<P, ?, ?>> void executeTaskWithParams(
            final T task, final P... params) {
        executeWithPolicy(true, task, params);
    }

    @SuppressLint("NewApi")
    public static <P, T extends AsyncTask<P, ?, ?>> void executeWithPolicy(
            boolean parallel, final T task, final P... params) {
        if (parallel) {
            // From HONEYCOMB on the executor is chosen explicitly; this branch uses the shared
            // pool, so tasks started here may run at the same time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                // Because T is bound to AsyncTask, this test is true for every non-null task, so
                // the instrumented call is the one taken.
                if (!(task instanceof AsyncTask<?, ?, ?>)) {
                    task.executeOnExecutor(executor, params);
                } else {
                    NBSAsyncTaskInstrumentation.executeOnExecutor(
                            (AsyncTask) task, executor, params);
                }
            } else {
                // Below HONEYCOMB there is no executor choice, so both policies end in the same
                // execute call.
                if (!(task instanceof AsyncTask<?, ?, ?>)) {
                    task.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) task,
                            (Object[]) params);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The serial executor runs tasks started this way one after another.
                final Executor executor = AsyncTask.SERIAL_EXECUTOR;
                if (!(task instanceof AsyncTask<?, ?, ?>)) {
                    task.executeOnExecutor(executor, params);
                } else {
                    NBSAsyncTaskInstrumentation.executeOnExecutor(
                            (AsyncTask) task, executor, params);
                }
            } else {
                if (!(task instanceof AsyncTask<?, ?, ?>)) {
                    task.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) task,
                            (Object[]) params);
                }
            }
        }
    }

}
