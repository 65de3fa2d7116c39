/*
 * Turns the message request's outcome into messages queued on the loader: code 101 on failure, and
 * code 100 on success once the parsed MsgRsp is stored in loader.msgRsp.
 */
package com.jm.android.selrelor.social.action;

import android.os.Message;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.MsgRsp;
import com.jm.android.jumeisdk.http.ApiResponse;

class MsgRspCallback extends ApiCallback {

	final MessageHandler loader;

	MsgRspCallback(MessageHandler loader) {
		this.loader = loader;
	}

	@Override
	public void onFailed(ApiResponse response) {
		super.onFailed(response);
		loader.sendMessageDelayed(Message.obtain(null, 101), 0);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		loader.msgRsp = (MsgRsp) getRsp(response);
		// A response that parses to null queues nothing, so neither code is sent.
		if (loader.msgRsp != null) {
			loader.sendMessageDelayed(Message.obtain(null, 100), 0);
		}
	}

}
