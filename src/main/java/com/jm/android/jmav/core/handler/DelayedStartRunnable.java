/*
 * Runnable posted after a host fails to create a room; when run it calls stopLive(0, false) on the
 * activity.
 */
package com.jm.android.jmav.core.handler;

import com.jm.android.jmav.activity.AvActivity;

class DelayedStartRunnable implements Runnable {
	final AvActivityMessageHandler handler;
	final AvActivity activity;

	DelayedStartRunnable(AvActivityMessageHandler handler, AvActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stopLive(0, false);
	}

}
