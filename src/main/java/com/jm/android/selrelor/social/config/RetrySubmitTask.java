/*
 * Runnable that executes one TaskAction. SocialConfigManager.runTask submits it to a newly created
 * executor after the previous one was shut down or terminated.
 */
package com.jm.android.selrelor.social.config;

import com.jm.android.jumeisdk.data.task.TaskAction;

class RetrySubmitTask implements Runnable {

	final SocialConfigManager manager;
	final TaskAction task;

	RetrySubmitTask(SocialConfigManager configmanager, TaskAction taskaction) {
		manager = configmanager;
		task = taskaction;
	}

	@Override
	public void run() {
		task.execute();
	}
}
