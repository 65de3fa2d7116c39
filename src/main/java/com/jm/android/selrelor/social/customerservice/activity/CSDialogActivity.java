/*
 * Shows a two-button modal dialog for the customer-service chat, configured entirely from intent
 * extras, and turns a button press into an action chosen by the click-event code the caller
 * passed. initPages reads the extras, registers a receiver for the finish action and then builds
 * and wires the views, so the fields it fills are set before initView reads them. Clicks go
 * through onClick to a per-event handler that finishes the dialog and then either closes the
 * service session or broadcasts a reconnect request. The back key is swallowed, so the dialog ends
 * only through a button, a matching finish broadcast or a direct finish call.
 */
package com.jm.android.selrelor.social.customerservice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

@NBSInstrumented
public class CSDialogActivity extends SelreLorBaseActivity implements View.OnClickListener {
    private static final String TAG = "CService.DialogActivity";
    public static final String EXTRA_DIALOG_TITLE = "EXTRA_DIALOG_TITLE";
    public static final String EXTRA_LEFT_TITLE = "EXTRA_LEFT_TITLE";
    public static final String EXTRA_RIGHT_TITLE = "EXTRA_RIGHT_TITLE";
    public static final String EXTRA_SHOW_BTN_LEFT = "EXTRA_SHOW_BTN_LEFT";
    public static final String EXTRA_SHOW_BTN_RIGHT = "EXTRA_SHOW_BTN_RIGHT";
    /**
     * Int extra selecting which handler runs on click; the buttons act only when it equals one of
     * the EVENT_ constants below.
     */
    public static final String EXTRA_CLICK_EVENT = "EXTRA_CLICK_EVENT";

    public static final int EVENT_MQTT_RETRY_FAILED = 0x01;
    public static final int EVENT_SESSION_INVALID = 0x02;

    /**
     * Broadcast action that closes an open dialog only when the broadcast's EXTRA_CLICK_EVENT
     * value equals that dialog's own click event.
     */
    public static final String ACTION_FINISH_ACTIVITY = "com.jm.android.selrelor.social.customerservice.FINISH_ACTIVITY";

    private JmCSChatIM mCSChatIM;
    private TextView mTitle;
    private Button mBtnLeft;
    private Button mBtnRight;
    private String mDialogTitle;
    private String mLeftTitle;
    private String mRightTitle;
    private int mScreenWidth;
    /**
     * Both buttons are shown unless the intent explicitly passes false for them.
     */
    private boolean mShowBtnLeft = true;
    private boolean mShowBtnRight = true;
    private View mDialogRoot;
    /**
     * Defaults to -1, which matches no EVENT_ constant, so a dialog started without
     * EXTRA_CLICK_EVENT ignores clicks.
     */
    int mClickEvent = -1;

    @Override
    public void initPages() {
        // Fetched up front because closeCustomerServiceSession sends its event message through
        // this instance.
        mCSChatIM = JmCSChatIM.getInstance(getApplicationContext());

        Intent intent = getIntent();
        // Without an intent the field defaults stay: both buttons visible, titles null (replaced
        // by fallback texts in initView) and click event -1.
        if (intent != null) {
            mLeftTitle = intent.getStringExtra(EXTRA_LEFT_TITLE);
            mRightTitle = intent.getStringExtra(EXTRA_RIGHT_TITLE);
            mShowBtnLeft = intent.getBooleanExtra(EXTRA_SHOW_BTN_LEFT, true);
            mShowBtnRight = intent.getBooleanExtra(EXTRA_SHOW_BTN_RIGHT, true);
            mDialogTitle = intent.getStringExtra(EXTRA_DIALOG_TITLE);
            mClickEvent = intent.getIntExtra(EXTRA_CLICK_EVENT, -1);
        }
        CSLog.i(TAG, String.format(Locale.getDefault(), "mDialogTitle:%s; mLeftTitle:%s; mShowBtnLeft:%s; mRightTitle:%s; mShowBtnRight:%s; mClickEvent:%s;",
                mDialogTitle, mLeftTitle, mShowBtnLeft, mRightTitle, mShowBtnRight, mClickEvent));

        // Kept for initView, which derives the dialog's minimum width from it.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;

        IntentFilter filter = new IntentFilter(ACTION_FINISH_ACTIVITY);
        // Registered before the views are built so a finish broadcast can close the dialog from
        // the start; finish removes it again.
        registerReceiver(mBroadcastReceiver, filter);

        // Must run after the extras are read, since initView chooses texts and visibility from
        // them.
        initView();
        initListener();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mBtnLeft = (Button) findViewById(R.id.btn_left);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mDialogRoot = findViewById(R.id.dialog_root);
        // The dialog is at least 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        mDialogRoot.setMinimumWidth((int) (mScreenWidth * 0.8));
        // An empty or missing title falls back to a fixed default text; each button below does the
        // same for its label.
        if (TextUtils.isEmpty(mDialogTitle))
            mTitle.setText("小美提示");
         else
            mTitle.setText(mDialogTitle);

        if (mShowBtnLeft) {
            mBtnLeft.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mLeftTitle)) {
                mBtnLeft.setText("取消");
            } else {
                mBtnLeft.setText(mLeftTitle);
            }
        } else {
            mBtnLeft.setVisibility(View.GONE);
        }

        if (mShowBtnRight) {
            mBtnRight.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mRightTitle)) {
                mBtnRight.setText("确定");
            } else {
                mBtnRight.setText(mRightTitle);
            }
        } else {
            mBtnRight.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click instrumentation's enter and exit calls bracket the dispatch and run on every
        // path through it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The action depends on the dialog's click event, not only on which button was pressed;
        // for any other value, including the default -1, nothing happens and the dialog stays
        // open.
        switch (mClickEvent) {
            case EVENT_MQTT_RETRY_FAILED:
                onMqttRetryFailedClick(v);
                break;

            case EVENT_SESSION_INVALID:
                onSessionInvalid(v);
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMqttRetryFailedClick(View v) {
        // The dialog is finished first, on either button, before the chosen action runs; finish
        // also unregisters the finish receiver.
        finish();
        switch (v.getId()) {
            case R.id.btn_left:
                // 关闭客服会话
                closeCustomerServiceSession();
                break;

            case R.id.btn_right:
                // 重新连接
                sendBroadcast(new Intent("com.jm.android.selrelor.social.customerservice.MQTT_RETRY_CONNECT"));
                break;

        }
    }

    private void onSessionInvalid(View v) {
        // Either button dismisses the dialog, but only the right one also closes the session.
        finish();
        switch (v.getId()) {
            case R.id.btn_right:
                // 关闭客服会话
                closeCustomerServiceSession();
                break;
        }
    }

    /**
     * 关闭客服会话
     */
    private synchronized void closeCustomerServiceSession() {
        CSLog.d(TAG, "closeCustomerServiceSession");
        // The chat IM is told about the close through an event message with a fixed what code, and
        // only then does the manager close the session.
        Message msg = new Message();
        msg.what = 12294;
        mCSChatIM.sendCSEventMsg(msg);
        JmCSManager.getInstance(getApplicationContext()).closeSession();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_FINISH_ACTIVITY)) {
                // A missing extra reads as -2, so a broadcast without it does not close a dialog
                // that was started without a click event (stored as -1).
                int clickIntent = intent.getIntExtra(EXTRA_CLICK_EVENT, -2);
                if (clickIntent == mClickEvent) {
                    CSDialogActivity.this.finish();
                }

            }
        }
    };


    @Override
    public void finish() {
        // Every finishing path (button, broadcast or direct call) comes through here, so the
        // receiver is removed after the activity is finished.
        super.finish();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is no longer
            // registered, as on a second finish call; the catch only prints it.
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setLayoutId() {
        // The layout must provide title, btn_left, btn_right and dialog_root, which initView looks
        // up.
        return R.layout.activity_cs_dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // The back key is consumed, so it never dismisses the dialog; both the passed code and the
        // event's own code are checked.
        if (keyCode == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only wrap the super calls with performance-tracing hooks and
        // add no behaviour of their own.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * Trace unit for the tracing instrumentation; the shown code never reads or assigns it.
     */
    public NBSTraceUnit _nbs_trace;
}
