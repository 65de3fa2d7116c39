/*
 * Receives the result of the current-site request started from the city list and, on every path,
 * posts message 0 to the city activity's handler.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class CitySelectRequestListener implements ApiRequest.ApiWithParamListener {
	final CitySelectItemClickListener citySelect;

	CitySelectRequestListener(CitySelectItemClickListener citySelect) {
		this.citySelect = citySelect;
	}

	@Override
	public void onSuccess(ApiResponse2 apiResponse2) {
		// On success the message is posted only while the handler is set and the activity is not
		// finishing; failure and error post without these checks.
		if (citySelect.activity.handler!=null&&citySelect.activity
				!= null && !citySelect.activity.isFinishing()) {
			if (1 == citySelect.activity.siteHandler.result) {
				citySelect.activity.handler.sendMessage(citySelect.activity
						.handler.obtainMessage(0));
			} else {
				citySelect.activity.handler.sendMessage(citySelect.activity
						.handler
						.obtainMessage(0));
			}
		}

	}

	@Override
	public void onFail(ApiResponse2 t) {
		citySelect.activity.handler
				.sendMessage(citySelect.activity.handler
						.obtainMessage(0));

	}

	@Override
	public void onError(ApiRequest.JMError e) {
		citySelect.activity.handler
				.sendMessage(citySelect.activity.handler
						.obtainMessage(0));

	}
}
