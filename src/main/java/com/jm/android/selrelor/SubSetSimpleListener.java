/*
 * Handles only success: it stores the message and code and then posts 891 to handler3. Failure and
 * error do nothing, so no message is posted for them.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class SubSetSimpleListener implements ApiRequest.ApiWithParamListener {
	final SubSetActivity activity;

	SubSetSimpleListener(SubSetActivity activity) {
		this.activity = activity;
	}

	@Override
public	void onSuccess(ApiResponse2 apiResponse2) {
		activity.m_sMessage = apiResponse2.getMessage();
		SelreLorBaseActivity.code = apiResponse2.getCode();
		activity.handler3
				.sendMessage(activity.handler3
						.obtainMessage(891));
	}

	@Override
	public void onFail(ApiResponse2 t) {
	}

	@Override
	public void onError(ApiRequest.JMError e) {
	}
}
