/*
 * Receives the WeChat payment response through the SDK callback, broadcasts it inside the app
 * under an action chosen by the order's extra data, and then closes itself. onResp lets the base
 * class handle the response first. Pay responses whose extra data starts with "social" broadcast
 * "finish_reward", those starting with "recharge" broadcast "finish_recharge", and any other
 * prefix only finishes. The stopped flag makes the screen close on its next resume after being
 * stopped. The remaining lifecycle overrides wrap the superclass calls with tracing calls.
 */
package com.jm.android.selrelor.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.jm.android.selrelor.paylib.thirdpay.wx.WXPayCallbackActivity;
import com.jm.android.jumeisdk.AppConstants;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

@NBSInstrumented
public class WXPayEntryActivity extends WXPayCallbackActivity implements
		IWXAPIEventHandler {
	/**
	 * Set in onStop and read in onResume; once it is true, every later resume finishes the
	 * activity.
	 */
	boolean stopped = false;

	@Override
	protected String getWechatAppId() {
		return AppConstants.wechatAppId;
	}

	@Override
	public void onReq(BaseReq req) {
		super.onReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
		// Only pay responses are handled here; other response types get only the base class
		// handling above.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			PayResp payResp = (PayResp) resp;
			// The prefix of the extra data attached to the order picks the broadcast, e.g.
			// "recharge_x" sends "finish_recharge".
			String orderType = payResp.extData;
			if (orderType.startsWith("social")) {
				Log.i("cx", "social pay finish");
				Intent intent = new Intent();
				// The SDK error code is forwarded unchanged, so receivers decide between success,
				// cancel and failure.
				intent.putExtra("pay_code", payResp.errCode);
				intent.setAction("finish_reward");
				this.sendBroadcast(intent);
				WXPayEntryActivity.this.finish();
			} else if (orderType.startsWith("recharge")) {
				Intent mIntent = new Intent();
				mIntent.putExtra("pay_code", payResp.errCode);
				mIntent.setAction("finish_recharge");
				this.sendBroadcast(mIntent);
				WXPayEntryActivity.this.finish();
			} else {
				WXPayEntryActivity.this.finish();
			}
		}
	}
	
	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
		// Set after the superclass call, so the next onResume sees it and finishes.
		stopped = true;
	}
	
	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		// A stop followed by a return to the foreground, such as switching apps during payment,
		// closes this screen instead of leaving it shown.
		if (stopped) {
			finish();
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
}
