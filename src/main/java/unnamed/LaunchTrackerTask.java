/*
 * Background task that reports the launch number, which is the given count plus one, to
 * "tracker/launch.json". It then saves that number as app_track_count in the private "httphead"
 * preferences.
 */
package unnamed;

import android.content.Context;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.DefaultSimpleHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class LaunchTrackerTask implements Runnable {
	final SpecialTimeSaleActivity activity;
	final int launchCount;

	public LaunchTrackerTask(SpecialTimeSaleActivity activity, int launchCount) {
		this.activity = activity;
		this.launchCount = launchCount;
	}

	@Override
	public void run() {
		int currentCount = launchCount + 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("launch_times", Integer.toString(currentCount));

		DefaultSimpleHandler handler = new DefaultSimpleHandler();

		int result = SelreLorConnective.PostRequestAndParse(activity, "tracker/launch.json", params, handler);

		// Only the first launch is retried, up to three more times. Before each retry the task
		// sleeps (tryTime + 1)² × 10000 ms, which gives 10000, 40000 and then 90000 ms.
		if (1 == currentCount) {

			int tryTime = 0;

			while ((1 != result) && (tryTime < 3)) {

				try {
					Thread.sleep((tryTime + 1) * 10000 * (tryTime + 1));
					result = SelreLorConnective.PostRequestAndParse(activity, "tracker/launch.json", params, handler);
					tryTime++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// The first launch is saved only when both the request and the server result equal 1.
		// Later launches are saved whatever the outcome.
		if ((1 == result) && (1 == handler.result)) {
			activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putInt("app_track_count", currentCount).commit();
		} else if (currentCount > 1) {
			activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putInt("app_track_count", currentCount).commit();
		}
	}
}
