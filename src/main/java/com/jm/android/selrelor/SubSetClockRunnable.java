/*
 * Runs a countdown for SubSetActivity on its own thread and posts a tick message to handler3 about
 * once a second while needCode is true.
 */
package com.jm.android.selrelor;

class SubSetClockRunnable implements Runnable {
	final SubSetActivity activity;

	SubSetClockRunnable(SubSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		// ticks once per second until the countdown reaches zero
		while (activity.needCode) {
			long now = System.currentTimeMillis();
			if ((now - start) > 1000) {
				// At zero it posts the finish message, resets countdownSeconds to 60 and clears
				// needCode, which ends the loop.
				if (activity.countdownSeconds < 1) {
					activity.handler3.sendMessage(activity.handler3
							.obtainMessage(1404081616));
					activity.countdownSeconds = 60;
					activity.needCode = false;
					start = now;
					continue;
				}
				activity.handler3.sendMessage(activity.handler3
						.obtainMessage(1404081617));
				activity.countdownSeconds -= 1;
				start = now;
			}
		}
	}
}
