/*
 * Background loader for the home deal list. It fetches "deal/home_deals_v2.json" through the
 * memory-cached GET helper, records the time of the first successful load, decides whether the
 * mobile deal section should show, and tells the activity's handler to load the requested page.
 * The parsed data is published as SpecialSellingHandler's last-data instance. That instance comes
 * from the cache list when the helper filled it, and from the fresh handler otherwise. A failed
 * first attempt is retried once, with the refresh flag and the last argument both set to true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.SpecialSellingHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDealsLoader implements Runnable {

	final boolean refresh;
	final String page;
	final String sort;
	final SpecialTimeSaleActivity activity;

	public HomeDealsLoader(SpecialTimeSaleActivity activity, boolean refresh, String page, String sort) {
		this.activity = activity;
		this.refresh = refresh;
		this.page = page;
		this.sort = sort;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		// Up to 1000 rows are requested here. The page, sort and rows_per_page "10" sent later in
		// message 222 are separate from this request.
		params.put("rows_per_page", "1000");
		SharedPreferences sp = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);

		long first_install_suss_time = sp.getLong("app_first_succ_time", 0);

		// The stored time defaults to 0, which is greater than -1, so is_first_open is "1" unless
		// a value below 0 was stored.
		if (first_install_suss_time > -1)
		{
			params.put("is_first_open", "1");
		} else {
			params.put("is_first_open", "0");
		}

		params.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
		boolean isNeedRefresh = refresh;
		SpecialSellingHandler indexlHandler = new SpecialSellingHandler();
		List cacheList = new ArrayList();
		int result = SelreLorConnective.GetRequestAndParseByMemCache(activity, "deal/home_deals_v2.json", params, indexlHandler, cacheList, isNeedRefresh, 216000L, false);

		long first_install_suss_time1 = sp.getLong("app_first_succ_time", 0);

		// On success the server time is stored as app_first_succ_time, but only while the stored
		// value is still below 1, so later successes keep the first time.
		if (1 == result && first_install_suss_time1 < 1) {
			sp.edit().putLong("app_first_succ_time", SpecialSellingHandler.currentServerTime).commit();
		}

		if (1 != result) {
			// The cache list is emptied before the retry, so any first entry in it comes from the
			// retry.
			cacheList.clear();
			result = SelreLorConnective.GetRequestAndParseByMemCache(activity, "deal/home_deals_v2.json", params, indexlHandler, cacheList, true, 216000L, true);
		}

		if (activity.mSpecialTimeHandler == null || activity == null || activity.isFinishing()) {
			return;
		}

		if (1 == result) {
            if (cacheList.size() > 0) {
                SpecialSellingHandler.setInstanceForLastData((SpecialSellingHandler) cacheList.get(0));
            } else {
                SpecialSellingHandler.setInstanceForLastData(indexlHandler);
            }
			// This runs only while the flag is false. A positive app_track_count_v190 keeps the
			// flag false. Otherwise, with a stored first time above 1, the section shows only when
			// the server time is 0 to 86399 past that time: 3600 past shows it and 90000 past does
			// not. With no stored time the section shows.
			if (!Constant.is_show_mobile_deal) {
				int field_value = sp.getInt("app_track_count_v190", -1);
				boolean appTrackStatus = field_value > 0;

				if (appTrackStatus) {
					Constant.is_show_mobile_deal = false;
				} else if (first_install_suss_time1 > 1) {

					long differ = SpecialSellingHandler.currentServerTime - first_install_suss_time1;

					if (differ < 86400 & differ > -1) {
						Constant.is_show_mobile_deal = true;
					} else {
						Constant.is_show_mobile_deal = false;
					}
				} else {
					Constant.is_show_mobile_deal = true;
				}
			}

			// Message 222 carries the caller's page and sort, with rows_per_page fixed at "10".
			Message msg = activity.mSpecialTimeHandler.obtainMessage();
			Bundle data = new Bundle();
			msg.what = 222;
			data.putString("page", page);
			data.putString("rows_per_page", "10");
			data.putString("sort", sort);
			msg.setData(data);
			activity.mSpecialTimeHandler.sendMessage(msg);
		} else {
			// On failure the prompt text is stored for the handler before 444 is posted.
			activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
			activity.mSpecialTimeHandler.sendMessage(activity.mSpecialTimeHandler.obtainMessage(444));
		}
	}
}
