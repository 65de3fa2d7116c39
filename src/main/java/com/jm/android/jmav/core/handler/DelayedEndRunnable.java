/*
 * Runnable posted after a viewer fails to enter a room; when run it calls stopLive(2, false) on
 * the activity.
 */
package com.jm.android.jmav.core.handler;

import com.jm.android.jmav.activity.AvActivity;

class DelayedEndRunnable implements Runnable {
	final AvActivityMessageHandler handler;
	final AvActivity activity;

	DelayedEndRunnable(AvActivityMessageHandler handler, AvActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stopLive(2, false);
	}

}
