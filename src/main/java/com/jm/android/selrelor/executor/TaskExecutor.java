package com.jm.android.selrelor.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private static TaskExecutor instance = null;

	/** Executor */
	protected ExecutorService executor = null;

	private TaskExecutor() {
		/** create a thread pool contain three threads **/
		executor = Executors.newFixedThreadPool(3);
	}

	/**
	 * Lazily created under the class lock. Every caller shares one three-thread pool, so extra
	 * tasks queue.
	 */
	public synchronized static TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}

		return instance;
	}

	/**
	 * execute task.
	 * 
	 * @param r
	 */
	public void execute(Runnable r) {
		executor.execute(r);
	}
}
