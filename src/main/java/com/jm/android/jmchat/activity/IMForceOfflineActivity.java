/*
 * Shows an undismissable-by-touch confirmation dialog over its own layout when the chat account
 * must go offline. A static flag records whether the screen is up: onCreate sets it and onDestroy
 * clears it. Every dismissal of the dialog finishes the activity, so either button ends the
 * screen. The positive button swaps in a fresh ChatConfig as the shared session and then asks
 * JmChatIM to log in again. The other lifecycle overrides only bracket their super calls with NBS
 * instrumentation.
 */
package com.jm.android.jmchat.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmchat.ChatConfig;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.session.SessionHolder;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 其他设备登录此账号时提示用户，确定后重新登录
 */
@NBSInstrumented
public class IMForceOfflineActivity extends Activity {

    /**
     * This is one flag for the class, not one per instance, so it holds whatever the most recent
     * onCreate or onDestroy of any instance wrote.
     */
    private static boolean showing = false;

    /**
     * Returns true from an instance's onCreate until that instance's onDestroy.
     */
    public static boolean isShowing() {
        return showing;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_force_offline_activity);

		showing = true;
		CustomDialog dialog = new CustomDialog(this);
		// Touches outside the dialog do not close it, so the choice comes from the buttons.
		dialog.setCanceledOnTouchOutside(false);
		// Finishing here ties the activity's lifetime to the dialog, and it leads to onDestroy
		// resetting showing.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				finish();
			}
		});
		dialog
				.setContentText("有其他设备登录此账号，将不能接收私信，确定需要获取私信？")
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						// Cancel only dismisses, so the listener above finishes the activity
						// without any login.
						dialog.dismiss();
						NBSActionInstrumentation.onClickEventExit();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				})
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						// The session is replaced before login runs, so login sees a new
						// ChatConfig rather than the old session's state.
						SessionHolder.session = new ChatConfig();
						// The application context is passed because this activity finishes as soon
						// as the dialog is dismissed on the next line.
						JmChatIM.getInstance(IMForceOfflineActivity.this.getApplicationContext()).login(new Object[0]);
						dialog.dismiss();
						NBSActionInstrumentation.onClickEventExit();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				}).show();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		showing = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// Each lifecycle override keeps the begin call before super and the end call after it, so
		// the instrumentation times the super call.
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
