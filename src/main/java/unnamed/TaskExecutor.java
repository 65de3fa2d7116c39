package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Task executor which wraps a thread pool for execution of tasks.
 */
public class TaskExecutor {

	private static TaskExecutor instance = null;

	protected ExecutorService executor = null;

	/**
	 * Three worker threads. Further tasks wait in the pool's queue.
	 */
	private TaskExecutor() {
		executor = Executors.newFixedThreadPool(3);
	}

	/**
	 * Get the instance of the Task Executor.
	 * 
	 * @return The TaskExecutor.
	 */
	public static synchronized TaskExecutor getInstance() {
		// Created on first call. Synchronized so that concurrent first callers share one instance.
		if (instance == null) {
			instance = new TaskExecutor();
		}

		return instance;
	}

	/**
	 * Execute a task.
	 * 
	 * @param runnableEntry
	 *            Task to execute.
	 */
	public void execute(Runnable runnableEntry) {
		this.executor.execute(runnableEntry);
	}
}
