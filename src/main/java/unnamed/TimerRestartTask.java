/*
 * Replaces the activity's focus carousel timer. Any existing timer is cancelled, then a new
 * FocusCarouselTimer built with Long.MAX_VALUE and 5000 is started.
 */
package unnamed;

import com.jm.android.selrelor.SpecialTimeSaleActivity;

public class TimerRestartTask implements Runnable {
	final SpecialTimeSaleActivity activity;

	public TimerRestartTask(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.timer != null) {
			activity.timer.cancel();
		}

		activity.timer = new FocusCarouselTimer(activity, Long.MAX_VALUE, 5000);

		activity.timer.start();
	}
}
