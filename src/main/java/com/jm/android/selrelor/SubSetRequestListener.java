/*
 * Reports a SubSetActivity request to handler3 after storing the message text in m_sMessage:
 * success posts 226, failure 333 and error 666.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class SubSetRequestListener implements ApiRequest.ApiWithParamListener {
	final SubSetActivity activity;

	SubSetRequestListener(SubSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse2 apiResponse2) {

		activity.m_sMessage = apiResponse2.getMessage();

		activity.handler3
				.sendMessage(activity.handler3
						.obtainMessage(226));
	}

	@Override
	public void onFail(ApiResponse2 apiResponse2) {
		activity.m_sMessage = apiResponse2.getMessage();

		// Unlike the other SubSet listeners, a failure with any other code hides numImageLayout,
		// so after a failure it is shown only for code 31070.
		if (apiResponse2.getCode() == 31070) {
			activity.numImageLayout.setVisibility(View.VISIBLE);
		} else {
			activity.numImageLayout.setVisibility(View.GONE);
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
