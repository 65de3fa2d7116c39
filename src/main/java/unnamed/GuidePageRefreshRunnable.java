/*
 * Runnable that asks the guide page to publish through its static callback entry point.
 */
package unnamed;

import com.jm.android.selrelor.GuidePageActivity;

public class GuidePageRefreshRunnable implements Runnable {

	final GuidePageActivity activity;

	public GuidePageRefreshRunnable(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		GuidePageActivity.publishFromCallback(activity);
	}
}
