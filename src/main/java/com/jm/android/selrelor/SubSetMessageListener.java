/*
 * Stores the message text in activity.m_sMessage and the result code in SelreLorBaseActivity.code
 * before posting to handler3, since the posted messages carry neither value.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * Success posts 222, and both failure and error post 444. SelreLorBaseActivity.code is static, so
 * every activity sees the same value.
 */
class SubSetMessageListener implements ApiRequest.ApiWithParamListener {
	final SubSetActivity activity;

	SubSetMessageListener(SubSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse2 apiResponse2) {
		activity.m_sMessage = apiResponse2.getMessage();

		SelreLorBaseActivity.code = apiResponse2.getCode();

		activity.handler3
				.sendMessage(activity.handler3
						.obtainMessage(222));

	}

	@Override
	public void onFail(ApiResponse2 apiResponse2) {
		activity.m_sMessage = apiResponse2.getMessage();

		SelreLorBaseActivity.code = apiResponse2.getCode();

		activity.handler3.sendMessage(activity.handler3
				.obtainMessage(444));
	}

	@Override
	public void onError(ApiRequest.JMError e) {

		// On error, both m_sMessage and code come from the JMError rather than from a server
		// response.
		activity.m_sMessage = e.getErrorMsg();
		SelreLorBaseActivity.code = e.getErrorCode();

		activity.handler3.sendMessage(activity.handler3
				.obtainMessage(444));

	}
}
