/*
 * Turns the outcome of a SubSetActivity request into a handler3 message after storing the server
 * or error text in m_sMessage: success posts 224, failure 333 and error 666.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SubSetExRequestListener extends BaseRequestListener {
	final SubSetActivity activity;

	SubSetExRequestListener(SubSetActivity activity,
			Context mContext) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void onExSuccess(ApiResponse apiResponse) {
		// The posted messages carry no payload, so the text is passed through m_sMessage, which is
		// set before each send.
		activity.m_sMessage = apiResponse.getRequestParams()
				.getDefaultJsonData().getMessage();
		activity.handler3
				.sendMessage(activity.handler3
						.obtainMessage(224));

	}

	@Override
	public void onExFailed(ApiResponse response) {
		activity.m_sMessage = response.getRequestParams()
				.getDefaultJsonData().getMessage();

		// Failure code 31070 shows numImageLayout; other codes leave its visibility unchanged.
		if (response.getRequestParams().getDefaultJsonData().getCode() == 31070) {
			activity.numImageLayout.setVisibility(View.VISIBLE);
		}
		activity.handler3
				.sendMessage(activity.handler3
						.obtainMessage(333));

	}

	@Override
	public void onExError(RequestError requestError) {

		activity.m_sMessage = requestError.getErrorMsg();
		activity.handler3
				.sendMessage(activity.handler3
						.obtainMessage(666));

	}
}
