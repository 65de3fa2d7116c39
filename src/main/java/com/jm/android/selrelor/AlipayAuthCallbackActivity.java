/*
 * Handles the return from Alipay authorisation by reading the authCode query parameter from the
 * launching URI. When the code is present, it wraps it as a JSON object {"code": authCode} and
 * hands that string to EXTLoginTool.getBindUser with the "alipay" type. A missing or empty code
 * closes the screen at once. The remaining lifecycle overrides only add performance tracing around
 * the base calls.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.selrelor.login.EXTLoginTool;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.json.JSONObject;

@NBSInstrumented
public class AlipayAuthCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(com.selrelor.share.R.layout.auth_callback);
		Uri uri = getIntent().getData();
		// The code comes from the data URI set on the launching intent; only its authCode
		// parameter is read.
		String authCode = uri.getQueryParameter("authCode");
		if (TextUtils.isEmpty(authCode)) {
			finish();
			// The create-end trace is also closed on this early exit, so it stays paired with the
			// startTracing call above.
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		JSONObject ext_infObject = new JSONObject();
		String ext_inf = "";
		try {
			ext_infObject.put("code", authCode);
			if (!(ext_infObject instanceof JSONObject)){
				ext_inf = ext_infObject.toString();
			}else {
				// Produces the string form of the JSON object, e.g. {"code":"abc"} for code abc.
				ext_inf = NBSJSONObjectInstrumentation.toString(ext_infObject);
			}
		} catch (Exception e) {
		}
		// If building the JSON throws, the error is dropped and ext_inf stays "", which is still
		// passed on. The activity is not finished here; getBindUser receives this activity.
		EXTLoginTool.getBindUser("alipay", ext_inf, this);
		NBSAppInstrumentation.activityCreateEndIns();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
