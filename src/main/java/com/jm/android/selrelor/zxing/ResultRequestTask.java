/*
 * Posts the scanned code, plus the static key when it is non-empty, to the surprise endpoint,
 * parsing into a fresh BarCodePlayHandler. It then maps the request status and parsed result to
 * result code 1, 6 or 2, copies the parsed message, and sends that code as the message what to the
 * activity's handler.
 */
package com.jm.android.selrelor.zxing;

import com.jm.android.selrelor.handler.BarCodePlayHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

class ResultRequestTask implements Runnable
{
	final CodeResultActivity activity;

	ResultRequestTask(CodeResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.barCodePlayHandler = new BarCodePlayHandler();
		activity.path = "magic_box/surprise.json";
		if (!CodeResultActivity.key.equals("")) {
			activity.param.put("key", CodeResultActivity.key);
		}
		activity.param.put("code", activity.code);
		int responseData = SelreLorConnective.PostRequestAndParse(activity, activity.path, activity.param, activity.barCodePlayHandler);
		if (activity.barCodePlayHandler == null || activity == null || activity.isFinishing()) {
			return;
		}
		// result codes: 1 = success, 6 = failed, 2 = error
		if (responseData == 1) {
			if (1 == activity.barCodePlayHandler.result) {
				activity.result = 1;
				activity.m_sMessage = activity.barCodePlayHandler.message;
			} else {
				activity.result = 6;
				activity.m_sMessage = activity.barCodePlayHandler.message;
			}
		} else {
			activity.result = 2;
			activity.m_sMessage = activity.barCodePlayHandler.message;
		}
		// Both fields are set before this send, so ResultHandler sees them when the message
		// arrives.
		activity.barCodeHandle.sendEmptyMessage(activity.result);
	}
}
