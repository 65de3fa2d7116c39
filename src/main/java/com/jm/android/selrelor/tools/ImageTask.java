/*
 * Base for image jobs that carry an id and a load callback. Subclasses supply execute, which the
 * ImageTaskExecutor workers call, and two tasks count as equal when their taskId strings match.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.jumeisdk.request.ImageLoadCallback;

public abstract class ImageTask {
	public String taskId = "";		
	
	protected ImageLoadCallback downloadListener = null;
	
	public ImageTask(String taskId, ImageLoadCallback downloadListener) {
		this.taskId = taskId;
		this.downloadListener = downloadListener;
		
	}
	
	
	public String getTaskId() {
		return this.taskId;
	}	
	
	@Override
	public boolean equals(Object o) {
		ImageTask obj = (ImageTask) o;
		return (this.taskId.equals(obj.getTaskId()));
	}
	
	public abstract void execute();
}
