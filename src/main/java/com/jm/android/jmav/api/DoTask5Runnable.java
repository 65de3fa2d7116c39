/*
 * A Runnable that logs the held request under the AvApi tag with marker 5, then calls dispatch on
 * the held RequestDispatcher; the request itself is only logged.
 */
package com.jm.android.jmav.api;

import com.jm.android.jmav.util.Logger;
import com.jm.android.jumeisdk.http.HttpRequest;
import com.jm.android.jumeisdk.http.RequestDispatcher;

final class DoTask5Runnable implements Runnable {

	final HttpRequest task;
	final RequestDispatcher callback;

	DoTask5Runnable(HttpRequest task, RequestDispatcher callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public void run() {
		Logger.log("AvApi", "[dotask] 5:" + this.task);
		this.callback.dispatch();
	}
}
