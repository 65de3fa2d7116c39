/*
 * Lazily created singleton that runs BlurTask jobs on one background thread, so blurs run one at a
 * time in submission order; getInstance is synchronized so that concurrent first calls share one
 * instance.
 */
package com.jm.android.jmav.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	
	private ExecutorService executor;
	private static TaskExecutor instance;
	
	private TaskExecutor() {
		executor = Executors.newSingleThreadExecutor();
	}
	
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}
	
	public void execute(final BlurTask task) {
		// A shut-down executor rejects work, so a new single-thread executor replaces it before
		// the task is submitted.
		if (executor.isShutdown() || executor.isTerminated()) {
			executor = Executors.newSingleThreadExecutor();
			if (!executor.isShutdown() && !executor.isTerminated()) {
				executor.execute(new Runnable() {

					@Override
					public void run() {
						task.execute();
					}
				});
			}
		} else {
			executor.execute(new Runnable() {

				@Override
				public void run() {
					task.execute();
				}
			});
		}
	}
}
