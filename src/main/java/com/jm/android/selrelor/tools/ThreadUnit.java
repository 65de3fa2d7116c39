/*
 * Runs as one worker of ImageTaskExecutor. The worker polls the executor's shared mTaskQueue and
 * sleeps WAIT_PERIOD while it is empty. It then removes one task through getAndRemoveOneTask,
 * passing m_isLIFO to choose the order, and executes it. The loop runs until isRunning is cleared
 * or an exception escapes.
 */
package com.jm.android.selrelor.tools;

class ThreadUnit implements Runnable {
	public int index;
	/**
	 * Clearing this stops the loop, but only after the current task or sleep ends.
	 */
	public boolean isRunning;
	public boolean m_isLIFO;
	private ImageTask task;
	final ImageTaskExecutor executor;

	ThreadUnit(ImageTaskExecutor executor) {
		this.executor = executor;
		// The index must be set to this unit's position in executor.mThreadUnitList before run
		// starts, because the failure path looks the unit up by it.
		this.index = -1;
		this.isRunning = false;
		this.m_isLIFO = true;
		this.task = null;
	}

	public void run() {
		try {
			this.isRunning = true;
			while (this.isRunning) {
				//线程循环
				while (this.isRunning && (executor.mTaskQueue != null)
						&& (executor.mTaskQueue.isEmpty()))
				{
					try {
						//队列为空时睡眠 50 ms
						Thread.sleep(ImageTaskExecutor.WAIT_PERIOD);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				//取出一个task 执行
				if (executor.mTaskQueue != null) {
					task = executor.getAndRemoveOneTask(this.m_isLIFO);
					if (task != null)
						try {
							task.execute();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							System.gc();
						} catch (Exception e) {
							SelreLorLogMng.getInstance().e(
									"Error (task.execute)--> ThreadPool$ThreadUnit.run(): e = ",
									e.toString());
						}
				}
			}
		} catch (Exception e) {
			((ThreadUnit) executor.mThreadUnitList.get(this.index)).isRunning = false;
			executor.removeTask(task);
			SelreLorLogMng.getInstance().e(
					"Error --> ThreadPool$ThreadUnit.run(): e = ",
					e.toString());
		}
	}
}
