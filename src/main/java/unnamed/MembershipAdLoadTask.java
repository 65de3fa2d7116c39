/*
 * Loads the membership-list ads on a worker thread through the memory-cached GET and decides
 * whether the ad area stays. A parsed handler returned in lstJMDeals replaces activity.adHandler.
 * A result field of 1 posts 999 to the data handler, and any other outcome hides the ad layout.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.MoreActivity;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembershipAdLoadTask implements Runnable {
	final MoreActivity activity;

	public MembershipAdLoadTask(MoreActivity moreactivity) {
		activity = moreactivity;
	}

	@Override
	public void run() {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("position", "membership_list");
		mParams.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);

		List<Object> lstJMDeals = new ArrayList<Object>();

		int result = SelreLorConnective.GetRequestAndParseByMemCache(activity,
				"ad/get_ads.json", mParams, activity.adHandler, lstJMDeals, true, 300L, false);

		if (activity.refreshHandler != null && activity != null && !activity.isFinishing()) {
			if (result == 1) {

				if (lstJMDeals.size() > 0) {
					// An empty list keeps the adHandler that was passed in, so its result field is
					// checked instead.
					activity.adHandler = (JMAdHandler) lstJMDeals.get(0);
				}

				if (null != activity.adHandler && 1 == activity.adHandler.result) {
					MoreActivity.getDataHandler(activity).sendEmptyMessage(999);
				} else {
					hideAdLayout();
				}

			} else {
				hideAdLayout();
			}
		}
	}

	/**
	 * The visibility change is wrapped in runOnUiThread because this runs on the worker thread,
	 * not the UI thread.
	 */
	private void hideAdLayout() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MoreActivity.getAdLayout(activity).setVisibility(View.GONE);
			}
		});
	}
}
