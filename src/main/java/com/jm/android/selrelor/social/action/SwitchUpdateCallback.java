/*
 * Reports the switch update result to SocialSettingPresenter: every outcome dismisses the progress
 * dialog, then success sends code 1, failure code 2 and error code 3, matching the cases in its
 * handleMessage.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SwitchUpdateCallback extends ApiCallback {
	
	final SocialSettingPresenter presenter;

	SwitchUpdateCallback(SocialSettingPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onFailed(ApiResponse response) {
		super.onFailed(response);
		presenter.activity.cancelProgressDialog();
		// Codes 2 and 3 both make the presenter flip the pending switch back.
		presenter.notifyMessage(2);
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		presenter.activity.cancelProgressDialog();
		presenter.notifyMessage(1);
	}
	
	@Override
	public void onError(RequestError error) {
		super.onError(error);
		presenter.activity.cancelProgressDialog();
		presenter.notifyMessage(3);
	}

}
