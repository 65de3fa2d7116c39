/*
 * Runs ImageTask jobs on a fixed pool of four background threads, created when the singleton is
 * built. Callers push tasks into either a LIFO queue or a normal queue through addTask. Each
 * worker wakes every 50 ms, takes one task under the executor's lock and runs it on its own
 * thread. A worker falls back to the other queue when its preferred queue is empty.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.jumeisdk.LogManager;

import java.util.LinkedList;

public class ImageTaskExecutor {
	private static ImageTaskExecutor instance = new ImageTaskExecutor(4);

	private LinkedList<ImageTask> normalTasks = new LinkedList<ImageTask>(); 
	private LinkedList<ImageTask> lifoTasks = new LinkedList<ImageTask>(); 

	private LinkedList<ThreadUnit> threadUnits = new LinkedList<ThreadUnit>();

	private ImageTaskExecutor(int MaxThreandNum) {
		for (int i = 0; i < MaxThreandNum; i++) {
			ThreadUnit mThreadUnit = new ThreadUnit();
			mThreadUnit.index = i;
			// even-numbered threads prefer the LIFO queue
			mThreadUnit.isLifo = (i % 2 == 0);
			threadUnits.add(mThreadUnit);
			new Thread(mThreadUnit).start();
		}
	}

	public static synchronized ImageTaskExecutor getInstance() {
		return instance ;
	}

	/**
	 * Only queues the task. LinkedList.offer always returns true, so every call returns true.
	 */
	public synchronized boolean addTask(ImageTask task, boolean isLIFO) { 
		boolean bRet;  
		if (isLIFO) { 
			bRet = lifoTasks.offer(task);
		} else { 
			bRet = normalTasks.offer(task);
		} 
		return bRet;
	}

	/**
	 * LIFO tasks come off the tail, newest first, and normal tasks off the head, oldest first.
	 * Example: with lifo [A,B] and normal [C,D], a LIFO-preferring worker gets B, then A, then C.
	 */
	private synchronized ImageTask takeTask(boolean isLIFO) {
		ImageTask task = null;
		try {
			if (isLIFO) {
				if (lifoTasks != null && lifoTasks.size() > 0) task = lifoTasks.removeLast();
				else
				if (normalTasks != null && normalTasks.size() > 0) task = normalTasks.removeFirst();
			}else {
				if (normalTasks != null && normalTasks.size() > 0) task = normalTasks.removeFirst();
				else 
				if (lifoTasks != null && lifoTasks.size() > 0) task = lifoTasks.removeLast(); 
			} 
		} catch (Exception e) {
			LogManager.getInstance().logError("ImageTaskExecutor", "getAndRemoveOneTask:" + e.toString());
		}
		return task;
	}

	/**
	 * Workers notice running=false only at their next loop check, so a task already running
	 * finishes first. Threads are created only in the constructor, so once this runs, no worker
	 * takes any later task.
	 */
	public synchronized void clearTasks() {
		if (threadUnits != null && threadUnits.size() > 0) {
			for (int i = 0; i < threadUnits.size(); i++) {
				threadUnits.get(i).running = false;
			}
			threadUnits.clear();
		}
		if (normalTasks != null) {
			normalTasks.clear();
		}
	}

	class ThreadUnit implements Runnable {
		public int index = -1;
		public boolean running = false; 
		public boolean isLifo = true;
		private ImageTask currentTask = null;

		@Override
		public void run() {
			try {
				running = true;
				while (running) {
					Thread.sleep(50);
					currentTask = takeTask(isLifo);
					if (currentTask != null) {
						// A failing task is logged, or followed by a GC request on
						// OutOfMemoryError, and the loop goes on, so one bad task does not stop
						// the worker.
						try {
							currentTask.execute();
						} catch (OutOfMemoryError o) {
							o.printStackTrace();
							System.gc();
						} catch (Exception e) {
							LogManager.getInstance().logError("Error (task.execute)--> ThreadPool$ThreadUnit.run(): e = " , e.toString());
						} 
					} 
				}
			} catch (Exception e) {
				threadUnits.get(index).running = false;
				LogManager.getInstance().logError("Error --> ThreadPool$ThreadUnit.run(): e = " , e.toString());
			}
		}
	}
}
