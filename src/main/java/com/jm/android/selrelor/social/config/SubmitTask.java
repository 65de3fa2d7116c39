/*
 * Runnable wrapper that executes one TaskAction on SocialConfigManager's executor while that
 * executor is running.
 */
package com.jm.android.selrelor.social.config;

import com.jm.android.jumeisdk.data.task.TaskAction;

class SubmitTask implements Runnable {

	final SocialConfigManager manager;
	final TaskAction task;

	SubmitTask(SocialConfigManager configmanager, TaskAction taskaction) {
		manager = configmanager;
		task = taskaction;
	}

	@Override
	public void run() {
		task.execute();
	}
}
