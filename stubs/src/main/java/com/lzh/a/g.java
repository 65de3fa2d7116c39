// Stand-in for the thread-pool helper (com.lzh.a): a named thread pool that reports each task to its callback; built by g.a_2.
package com.lzh.a;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class g implements Executor {

    private final ExecutorService pool;
    private final String name;
    private final c callback;

    private g(ExecutorService pool, String name, c callback) {
        this.pool = pool;
        this.name = name;
        this.callback = callback;
    }

    /** Runs the task on the pool; the callback hears of its start, its end or its failure. */
    @Override
    public void execute(final Runnable task) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                String group = Thread.currentThread().getName();
                if (callback != null) {
                    callback.b(group);
                }
                try {
                    task.run();
                } catch (Throwable t) {
                    if (callback != null) {
                        callback.a(group, t);
                    }
                    return;
                }
                if (callback != null) {
                    callback.a(group);
                }
            }
        });
    }

    /** Builds a pool: fixed size, cached or single, with a name, a thread priority and a callback. */
    public static class a_2 {

        private final int size;
        private String name = "pool";
        private int priority = Thread.NORM_PRIORITY;
        private c callback;

        private a_2(int size) {
            this.size = size;
        }

        /** A pool of the given number of threads. */
        public static a_2 a(int size) {
            return new a_2(Math.max(1, size));
        }

        /** A pool that grows as needed. */
        public static a_2 a() {
            return new a_2(0);
        }

        /** A pool of one thread. */
        public static a_2 b() {
            return new a_2(1);
        }

        public a_2 a(String name) {
            this.name = name;
            return this;
        }

        /** Priority of the pool's threads, kept within Thread's bounds. */
        public a_2 b(int priority) {
            this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
            return this;
        }

        public a_2 a(c callback) {
            this.callback = callback;
            return this;
        }

        public g c() {
            final String prefix = name;
            final int threadPriority = priority;
            ThreadFactory factory = new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
                    thread.setPriority(threadPriority);
                    return thread;
                }
            };
            ExecutorService pool = size == 0 ? Executors.newCachedThreadPool(factory)
                    : Executors.newFixedThreadPool(size, factory);
            return new g(pool, name, callback);
        }
    }
}
