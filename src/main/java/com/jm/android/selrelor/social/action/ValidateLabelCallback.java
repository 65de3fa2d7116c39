/*
 * Reports label validation to PersonalTagPresenter by storing the parsed response and passing one
 * of its validate message codes, which handleMessage uses to dismiss the dialog and clear the
 * validating flag.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.ValidateLabelRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ValidateLabelCallback extends ApiCallback {
	final PersonalTagPresenter owner;

	ValidateLabelCallback(PersonalTagPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ApiResponse res) {
		ValidateLabelRsp data = (ValidateLabelRsp) getRsp(res);
		// A success with no parsed body passes no code, so the dialog and validating flag stay
		// set.
		if (data != null) {
			owner.validateResult = data;
			owner.hasPendingMessage(owner.MSG_VALIDATE_OK);
		} 
	}

	@Override
	public void onError(RequestError requestError) {
		owner.hasPendingMessage(owner.MSG_VALIDATE_ERROR);
	}

	@Override
	public void onFailed(ApiResponse apiRsp) {
		owner.hasPendingMessage(owner.MSG_VALIDATE_FAILED);
	}
}
