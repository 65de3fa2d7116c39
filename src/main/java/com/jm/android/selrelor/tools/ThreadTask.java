/*
 * Abstract task that carries a tag and an image load callback for subclasses; two tasks are equal
 * when their tags are equal.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.jumeisdk.request.ImageLoadCallback;

public abstract class ThreadTask {
	public abstract void execute();

	public String tag = "";
	protected ImageLoadCallback callback = null;
	
	public ThreadTask(String tag, ImageLoadCallback callback) {
		this.tag = tag;
		this.callback = callback;
	}
	
	public String getTag() {
		return tag;
	}

	@Override
	public boolean equals(Object other) {
		return tag.equals(((ThreadTask) other).getTag());
	}
}
