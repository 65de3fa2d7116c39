/*
 * Uses the same message scheme as SubSetExRequestListener for ApiResponse2 callbacks: the text
 * goes to m_sMessage, then success posts 224, failure 333 and error 666 to handler3.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class SubSetFailListener implements ApiRequest.ApiWithParamListener {
	final SubSetActivity activity;

	SubSetFailListener(SubSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse2 apiResponse2) {
		activity.m_sMessage = apiResponse2.getMessage();
		activity.handler3
				.sendMessage(activity.handler3
						.obtainMessage(224));

	}

	@Override
	public void onFail(ApiResponse2 apiResponse2) {
		activity.m_sMessage = apiResponse2.getMessage();

		// Code 31070 shows numImageLayout; unlike SubSetRequestListener, other codes leave it as
		// it is.
		if (apiResponse2.getCode() == 31070) {
			activity.numImageLayout.setVisibility(View.VISIBLE);
		}

		activity.handler3
				.sendMessage(activity.handler3
						.obtainMessage(333));
	}

	@Override
	public void onError(ApiRequest.JMError e) {

		activity.m_sMessage = e.getErrorMsg();
		activity.handler3
				.sendMessage(activity.handler3
						.obtainMessage(666));

	}
}
