/*
 * Completes a praise request for SocialDetailPresenter: a parsed success stores the response on
 * the presenter and sends message 1001 to its message handler with the copper amount in arg1,
 * while errors and failures only dismiss the progress dialog.
 */
package com.jm.android.selrelor.social.action;

import android.os.Message;

import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SocialPraiseCallback extends ApiCallback {
	final SocialDetailPresenter owner;

	SocialPraiseCallback(SocialDetailPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ApiResponse res) {
		super.onSuccess(res);
		SocialPraiseHandler praiseHandler = (SocialPraiseHandler) (getRsp(res));
		// Without a parsed body no message is sent and the dialog is not dismissed here.
		if (praiseHandler != null) {
			owner.praiseHandler = praiseHandler;
			Message msg = new Message();
			msg.arg1 = owner.praiseHandler.copper;
			msg.what = 1001;
			owner.messageHandler2.sendMessage(msg);
		} 

	}

	@Override
	public void onError(RequestError requestError) {
		super.onError(requestError);
		owner.activity11.cancelProgressDialog();
	}

	@Override
	public void onFailed(ApiResponse arg0) {
		super.onFailed(arg0);
		owner.activity11.cancelProgressDialog();
	}
}
