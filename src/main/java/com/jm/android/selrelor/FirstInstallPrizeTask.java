package com.jm.android.selrelor;

import com.jm.android.selrelor.handler.ShowFirstInstallPrizeHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

/**
 * Fetches the gifts a newly installed app may win, and shows them in the prize dialog.
 */
class FirstInstallPrizeTask implements Runnable {
	final SpecialTimeSaleActivity activity;

	FirstInstallPrizeTask(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final ShowFirstInstallPrizeHandler handler = new ShowFirstInstallPrizeHandler();
		final int result = SelreLorConnective.PostRequestAndParse(activity, ShowFirstInstallPrizeHandler.PATH,
				new HashMap<String, String>(), (BaseJsonData) handler);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				activity.cancelProgressDialog();
				if (result == 1 && "1".equals(handler.getResultInfo())) {
					activity.cardItems = handler.getEntityList();
					activity.showPrizeInfo(activity.cardItems);
				}
			}
		});
	}
}
