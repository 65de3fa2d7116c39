/*
 * Activity that the GeTui SDK can start to wake the app; GeTuiKeepAliveStrategy registers it
 * through PushManager's registerPushActivity. On creation it hands itself to GTServiceManager and
 * reports a "push_wake_up" event through PushCore's failure listener, naming the intent data that
 * started it. Every lifecycle callback is logged through LogManager, and the NBS instrumentation
 * calls bracket the framework calls.
 */
package com.jm.android.jmpush.keepalive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.igexin.sdk.GTServiceManager;
import com.jm.android.jmpush.LogManager;
import com.jm.android.jmpush.PushCore;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

/**
 * 个推保活拉起的Activity，上报拉起事件
 */
@NBSInstrumented
public class GeTuiA1 extends Activity {
	
	private final static String logTag = GeTuiA1.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and is closed by activityCreateEndIns as the last
		// step, so the trace spans the whole method.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		GTServiceManager.getInstance().onActivityCreate(this);
        LogManager.getLogger().log(logTag, "onCreate");

        // The wake name records what started the activity: intent data "abc" gives "getui_abc",
        // while a missing intent or missing data leaves plain "getui".
        String wakeName = "getui";
        Intent currentIntent = getIntent();
        if (currentIntent != null && currentIntent.getData() != null) {
            wakeName = wakeName + "_" + currentIntent.getData();
        }
        PushCore.FailureListener saEventListener = PushCore.getInstance().getFailureListener();
        Log.d(logTag, "oncreate saEventListener=" + saEventListener);
        // With no listener set, nothing is reported; only the debug log above shows the null.
        if (saEventListener != null) {
            HashMap<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("push_wake_name", wakeName);
            eventParams.put("pullup_type", "act");
            eventParams.put("pullup_act_name", this.getClass().getSimpleName());
			// The wake-up is reported through onStartFailed with event name "push_wake_up";
			// pullup_type "act" and the simple class name mark it as an activity pull-up.
			saEventListener.onStartFailed("push_wake_up", eventParams);
        }

		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onStart() {
		// Started and stopped states go to the NBS monitor before the framework calls, pairing
		// with the call in onStop.
		NBSApplicationStateMonitor.getInstance().activityStarted(
				getClass().getName());
		super.onStart();
		LogManager.getLogger().log(logTag, "onStart");
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		LogManager.getLogger().log(logTag, "onResume");
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogManager.getLogger().log(logTag, "onPause");
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				getClass().getName());
		super.onStop();
        LogManager.getLogger().log(logTag, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        LogManager.getLogger().log(logTag, "onDestroy");
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation
				.activityRestartBeginIns(getClass().getName());
		super.onRestart();
        LogManager.getLogger().log(logTag, "onRestart");
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 按键
		NBSActionInstrumentation.onKeyDownAction(keyCode,
				getClass().getName());
		return super.onKeyDown(keyCode, event);
	}	
	
}
