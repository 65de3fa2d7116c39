/*
 * Handles a tap on the city list: for a row that is not an index row it saves the row's address
 * code and name as HTTP-header settings and the code as a postcode cookie. It then shows loading
 * and asks for the current site, and CitySelectRequestListener receives the answer and posts
 * message 0 to the activity's handler.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jmconnection.cookie.CookieStore;
import com.jm.android.selrelor.pojo.Province;
import com.jm.android.selrelor.usercenter.api.OtherApi;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CitySelectItemClickListener implements AdapterView.OnItemClickListener {
	final CitySelectActivity activity;

	CitySelectItemClickListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The cast assumes every entry of activity.provinces is a Province and that the list
		// position indexes that list directly.
		Province province = (Province) activity.provinces
				.get(position);

		// index rows only group the list and select nothing
		if (!province.isIndexItem) {
			SettingsManager settingsManager = new SettingsManager(activity)
					.useType(SettingsRegistry.SettingType.HTTPHEAD);
			settingsManager.put("postcode",
					String.valueOf(province.addressCode));
			settingsManager
					.put("city_name", province.addressName);

			// The same postcode string goes to the cookie store as well as to the header settings,
			// before the site request starts.
			CookieStore.getInstance().putCookie("postcode",
					String.valueOf(province.addressCode));

			requestCurrentSite();
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	private void requestCurrentSite() {

		activity.showLoading();

		OtherApi.getCurrentSite(activity.siteHandler,
				new CitySelectRequestListener(this));
	}
}
